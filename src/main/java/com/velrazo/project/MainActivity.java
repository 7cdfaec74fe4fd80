/*
 * Shows the main layout and, when the profession image is tapped, logs the BleController
 * connection state and starts a device scan unless already connected.
 */
package com.velrazo.project;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velrazo.project.ble.BleController;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_7506);

        findViewById(R.id.activity_home_iv_profession).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick",""+ BleController.getInst().getConnectState());
                // Any state other than CONNECT_SUCCEED triggers scanDevice, so a tap while
                // connected only logs.
                if(BleController.getInst().getConnectState() != BleController.CONNECT_SUCCEED){
                    BleController.getInst().scanDevice();
                }
            }
        });
    }
}

/*
 * Runs the whole first set-up of a 7517 chair under Robolectric. A ChairAccessPoint is registered
 * in the rig's cloud as offline under its MAC, and it takes the cloud's markOnline as a callback.
 * System properties point the app at the access point's local port. The test then walks the app
 * from the no-device dialog through joining the chair's network and entering the home network's
 * password. Finally it waits for the stored SN, a live MQTT connection and the chair's device-off
 * state.
 */
package com.melrirex.a7517;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brinevan.softaplib.wifi.PhoneWifi;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.chairstub.ap.ChairAccessPoint;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.fragment.WifiNetFragment;
import com.melrirex.a7517.mqtt.MqttManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSetUpTest {

    /**
     * Changes the phone's current network, then idles so the app's network listeners have run
     * before the test goes on.
     */
    private static void joinWifi(String ssid) {
        PhoneWifi.join(ssid);
        Chair7517Rig.idle();
    }

    /** With no chair the no-device dialog leads to Wi-Fi set-up over the chair's access point; then MQTT connects. */
    @Test
    public void noDeviceLeadsToWifiSetUpThenConnects() throws Exception {
        byte[] mac = {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6};
        try (Chair7517Rig rig = new Chair7517Rig();
             ChairAccessPoint ap = new ChairAccessPoint(0, mac, rig.cloud::markOnline)) {
            // false registers the chair as offline, so the app cannot find it and offers Wi-Fi
            // set-up.
            rig.cloud.addChair(Chair7517Rig.SN, ap.getMac(), false);
            System.setProperty("chair.ap.ip", "127.0.0.1");
            System.setProperty("chair.ap.port", String.valueOf(ap.getPort()));
            // Clears the WiFiManager singleton so that one left over from an earlier test is not
            // reused.
            ReflectionHelpers.setStaticField(WiFiManager.class, "sInstance", null);
            rig.open(null, false);
            // Power with no chair shows the no-device dialog, and its positive button leads to the
            // Wi-Fi page.
            rig.click(R.id.iv_power);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Chair7517Rig.idle();
            WifiNetFragment wifi = (WifiNetFragment) rig.page();
            joinWifi("OGAWATECH-WIFI");
            // Joining the chair's network brings up two confirm dialogs in turn, and each is
            // confirmed.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
            // The home network is offered with a WPA2 capability string, so the app asks for a
            // password.
            wifi.onItemClick(PhoneWifi.network("HomeNet", "[WPA2-PSK-CCMP][ESS]"));
            ((EditText) wifi.getView().findViewById(R.id.et_wifi_psw)).setText("password1");
            rig.click(R.id.iv_confirm);
            WifiManager system = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
            // Once the system WifiManager lists a configured network, the app has finished this
            // step, and the access point is then checked for the credentials.
            Chair7517Rig.await(() -> !system.getConfiguredNetworks().isEmpty());
            assertEquals("HomeNet", ap.getSsid());
            assertEquals("password1", ap.getPassword());
            joinWifi("HomeNet");
            // After the phone is back on the home network, the app finds the chair and stores its
            // SN under CHAIR_SN_7517.
            Chair7517Rig.await(() -> Chair7517Rig.SN.equals(new PreferenceWrapper().getStringValue("CHAIR_SN_7517", "")));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
            Chair7517Rig.await(() -> MqttManager.getInstance().isConnect()
                    && com.melrirex.a7517.bean.MassageArmchair.getInstance().getDeviceOffBean() != null);
        }
    }
}

package com.velrazo.project;

import android.app.Application;
import android.net.ConnectivityManager;

import com.clj.fastble.BleManager;
import com.melrirex.base.utils.NetUtil;
import com.telleno.skautils.utilcode.util.SkaUtils;

/**
 * The application: gives the shared parts the context and callbacks they expect to be ready.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkaUtils.init(this);
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .registerDefaultNetworkCallback(NetUtil.Companion.getInstance());
        BleManager.getInstance().init(this);
    }
}

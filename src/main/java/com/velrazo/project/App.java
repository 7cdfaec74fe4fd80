package com.velrazo.project;

import android.app.Application;

import com.telleno.skautils.utilcode.util.SkaUtils;

/**
 * The application: gives the shared parts the context and callbacks they expect to be ready.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkaUtils.init(this);
    }
}

package com.jalroza.sple_learning;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate below has run.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.Builder builder = new Fabric.Builder(this).kits(new Crashlytics());
        builder.debuggable(true);
        Fabric.with(builder.build());
        // Set only after crash reporting is initialised.
        instance = this;
    }
}

package com.peldevo.pdfedit;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import g.a.b;

import l.g.i_2;

import org.litepal.LitePal;

public class PdfEditApplication extends Application {
    public static Context appContext;
    public static PdfEditApplication instance;

    public static PdfEditApplication getInstance() {
        return instance;
    }
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed before the superclass attaches the base context.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        b.a(this);
        LitePal.initialize(this);
        i_2.a.f(this);
        // Both statics stay null until the library setup above has finished.
        appContext = getApplicationContext();
        instance = this;
    }

}

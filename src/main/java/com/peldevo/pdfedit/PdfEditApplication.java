/*
 * Application subclass that installs MultiDex, starts the dialog, LitePal database and xUtils
 * libraries at launch, and exposes itself and its application context through static fields.
 */
package com.peldevo.pdfedit;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.kongzue.dialogx.DialogX;

import org.litepal.LitePal;
import org.xutils.x;

public class PdfEditApplication extends Application {
    public static Context appContext;
    /**
     * Both static fields stay null until onCreate runs. They are set only after the libraries are
     * initialised.
     */
    public static PdfEditApplication instance;

    public static PdfEditApplication getInstance() {
        return instance;
    }
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed after the superclass attaches the base context.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        DialogX.init(this);
        LitePal.initialize(this);
        x.Ext.init(this);
        appContext = getApplicationContext();
        instance = this;
    }

}

// Stand-in for xUtils3 (org.xutils), which no registry here serves: only the members this app calls.
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;
    private static HttpManager httpManager;

    private x() {
    }

    /** The Application given to Ext.init. */
    public static Application app() {
        if (app == null) throw new IllegalStateException("x.Ext.init(app) was not called");
        return app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) httpManager = new HttpManager();
        return httpManager;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}

/*
 * Application subclass whose startup only defers to the platform default.
 */
package cn.belrovo.iconpacktemplate;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

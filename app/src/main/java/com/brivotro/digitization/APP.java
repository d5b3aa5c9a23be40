/*
 * At process start, stores the application context that Requester uses and loads URL.HOST and
 * URL.KEY from string resources.
 */
package com.brivotro.digitization;

import android.app.Application;
import android.content.Context;

import com.brivotro.digitization.requester.URL;

public class APP extends Application {

    public static Context GCONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        GCONTEXT = getApplicationContext();
        URL.HOST = getString(R.string.server_url);
        URL.KEY = getString(R.string.sign_key);
    }
}

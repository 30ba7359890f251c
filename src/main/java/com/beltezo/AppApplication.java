/*
 * Sets up app-wide services at process start: MultiDex is installed when the base context
 * attaches, before onCreate initialises the Sugar ORM context and the Mobile Ads SDK with the app
 * id resource.
 */
package com.beltezo;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.orm.SugarApp;
import com.orm.SugarContext;

public class AppApplication extends SugarApp {

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        MobileAds.initialize(this, getString(R.string.app_id));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

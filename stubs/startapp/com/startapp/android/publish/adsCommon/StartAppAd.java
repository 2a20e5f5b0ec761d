// Stand-in for the ad SDK's interstitial and splash ads: it logs what it is asked and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    static final String TAG = "AdStandIn";

    public StartAppAd(Context context) {
    }

    public void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Log.i(TAG, "splash requested");
    }

    public void onBackPressed(Activity activity) {
        Log.i(TAG, "back pressed");
    }
}

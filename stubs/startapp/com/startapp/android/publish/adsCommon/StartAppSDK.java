// Stand-in for the ad SDK's entry point: it logs the initialisation and contacts no ad server.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(StartAppAd.TAG, "init " + appId + " returnAds=" + returnAds);
    }
}

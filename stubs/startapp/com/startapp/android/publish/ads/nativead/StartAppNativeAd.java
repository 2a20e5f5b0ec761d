// Stand-in for the ad SDK's native ad loader: it loads and shows no ads.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }
}

// Stand-in for the ad SDK's native ad details: a plain type that shows no ads.
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
}

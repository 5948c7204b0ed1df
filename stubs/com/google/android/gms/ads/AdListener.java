// Stand-in for the Google Mobile Ads SDK: the interstitial's callbacks, which it never calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

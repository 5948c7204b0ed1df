// Stand-in for the Audience Network SDK: an interstitial that never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * loadAd does nothing and isAdLoaded is always false, unlike the Audience Network SDK, which
     * fetches an ad and reports to the listener.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

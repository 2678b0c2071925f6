/*
 * Requests ads: a banner into a given AdView and, on demand, an interstitial that shows itself as
 * soon as it loads.
 */
package com.bralazo.moodyx.All;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmodUntil {
    private Context mContext;

    private AdmodUntil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds a new instance on each call, so no state is shared between callers.
     */
    public static AdmodUntil Instance(Context mContext) {
        return new AdmodUntil(mContext);
    }

    public void showbanner(AdView mAdView) {
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void showPopupAndBanner(AdView mAdView) {
        final InterstitialAd interstitialAd = new InterstitialAd(mContext);
        // show() runs from the load callback, so the interstitial appears whenever its load
        // finishes, which may be after the banner request below.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        showbanner(mAdView);
    }
}

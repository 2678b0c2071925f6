// Stand-in for the AdMob SDK's ad listener (no ad server here): no ad ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

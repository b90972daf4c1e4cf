/*
 * Stand-in for the ad service's InterstitialAdLoadCallback, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads.y;

import com.google.android.gms.ads.m;

public abstract class b_2 {

    /** onAdFailedToLoad */
    public abstract void a(m error);

    /** onAdLoaded */
    public abstract void b(a_2 ad);
}

/*
 * Stand-in for the ad service's FullScreenContentCallback, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads;

public abstract class l {

    /** onAdDismissedFullScreenContent */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void c(a_2 error) {
    }

    /** onAdShowedFullScreenContent */
    public void e() {
    }
}

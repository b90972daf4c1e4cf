/*
 * Stand-in for the ad service's AdListener, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads;

public abstract class c {

    /** onAdClosed */
    public void f() {
    }

    /** onAdFailedToLoad */
    public void g(m error) {
    }

    /** onAdLoaded */
    public void i() {
    }

    /** onAdOpened */
    public void j() {
    }
}

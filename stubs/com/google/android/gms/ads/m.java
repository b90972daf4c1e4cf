/*
 * Stand-in for the ad service's LoadAdError, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads;

public class m extends a_2 {

    public m() {
        // Every failed load gets this same fixed code, domain and message, whatever the cause.
        super(2, "stand-in", "No network to load an ad");
    }
}

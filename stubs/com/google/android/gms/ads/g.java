/*
 * Stand-in for the ad service's AdSize, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads;

public class g {
    /** BANNER */
    public static final g i = new g(50);

    /**
     * Only the height is kept, so BANNER here has no width, while the ad service's BANNER is 320
     * by 50 dp.
     */
    final int heightDp;

    private g(int heightDp) {
        this.heightDp = heightDp;
    }
}

/*
 * Stand-in for the ad service's InterstitialAd, under the shrunk name the viewer calls: loaded
 * when the device has a network; shown, it reports shown, then dismissed.
 */
package com.google.android.gms.ads.y;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

public class a_2 {
    private l callback;

    /** load */
    public static void a(final Context context, String adUnitId, f request, final b_2 loadCallback) {
        f.answer(new Runnable() {
            @Override
            public void run() {
                if (f.online(context)) {
                    loadCallback.b(new a_2());
                } else {
                    loadCallback.a(new m());
                }
            }
        });
    }

    /** setFullScreenContentCallback */
    public void b(l callback) {
        this.callback = callback;
    }

    /** show */
    public void d(Activity activity) {
        f.answer(new Runnable() {
            @Override
            public void run() {
                // Nothing is displayed and the activity goes unused; shown and then dismissed are
                // reported at once, with no user action between them.
                callback.e();
                callback.b();
            }
        });
    }
}

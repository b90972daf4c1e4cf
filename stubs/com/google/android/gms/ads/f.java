/*
 * Stand-in for the ad service's AdRequest, under the shrunk name the viewer calls. The ads
 * stand-in loads nothing: a load succeeds when the device has a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class f {

    public static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Loads answer on the main looper, as the ad service's callbacks do. */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

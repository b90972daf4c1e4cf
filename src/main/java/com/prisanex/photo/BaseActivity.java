/*
 * buildAdRequest gives a fresh f per call, ignoring its context.
 */
package com.prisanex.photo;

import android.content.Context;

import com.google.android.gms.ads.f;

public class BaseActivity extends a.g.a.e {

    public f buildAdRequest(Context context) {
        return new f();
    }
}

package com.prisanex.photo;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;

public class BaseActivity extends a.g.a.e {

    public Activity getActivity() {
        return this;
    }

    public f buildAdRequest(Context context) {
        return new f();
    }
}

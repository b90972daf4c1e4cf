/*
 * Stand-in for the ad service's AdView, under the shrunk name the viewer calls: a plain box with
 * the word "Ad", loaded when the device has a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class i extends TextView {
    private c listener;

    public i(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * The ad unit id is ignored here, unlike the real AdView, which loads its ads from that unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g size) {
        setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void b(f request) {
        f.answer(new Runnable() {
            @Override
            public void run() {
                if (f.online(getContext())) {
                    listener.i();
                } else {
                    listener.g(new m());
                }
            }
        });
    }

    /** destroy: a plain box holds nothing to free. */
    public void a() {
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}

/*
 * Stand-in for the ad service's AdError, under the shrunk name the viewer calls.
 */
package com.google.android.gms.ads;

public class a_2 {
    private final int code;
    private final String domain;
    private final String message;

    public a_2(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    /** getCode */
    public int a() {
        return code;
    }

    /** getDomain */
    public String b() {
        return domain;
    }

    /** getMessage */
    public String c() {
        return message;
    }
}

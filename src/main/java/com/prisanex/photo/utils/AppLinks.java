/*
 * Opens store pages to rate a package and to list DEVELOPER's apps. Each tries the market: link
 * first and, when no app can take it, the matching web page.
 */
package com.prisanex.photo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLinks {
    private static final String DEVELOPER = "Prisanex";

    public void rateApp(Context context, String packageName) {
        // The web fallback is STORE_LINK plus the same package, the page shareApp also sends.
        open(context, "market://details?id=" + packageName, AppUtils.STORE_LINK + packageName);
    }

    public void moreApps(Context context) {
        open(context, "market://search?q=pub:" + DEVELOPER, "https://play.google.com/store/apps/developer?id=" + DEVELOPER);
    }

    /** Opens the store app's link, or the web link where no app takes it. */
    private void open(Context context, String storeLink, String webLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}

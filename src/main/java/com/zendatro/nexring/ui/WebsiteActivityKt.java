/*
 * Starts WebsiteActivity with a page address in its url extra; the new-task flag lets a
 * non-Activity context start it.
 */
package com.zendatro.nexring.ui;

import android.content.Context;
import android.content.Intent;

public final class WebsiteActivityKt {
    public static final void launchLocalWeb(Context context, String website) {
        context.startActivity(
                new Intent(context, WebsiteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", website));
    }

    public static final void launchLocalWeb(Context context, int urlId) {
        // Resolves the string resource to the address first.
        launchLocalWeb(context, context.getString(urlId));
    }
}

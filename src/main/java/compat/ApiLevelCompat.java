package compat;

import android.webkit.WebSettings;

/**
 * R8's outline of the WebSettings call WebsiteActivity makes on API 29 to 32, where force dark is
 * the counterpart of the algorithmic darkening allowed on API 33 and later.
 */
public final class ApiLevelCompat {

    public static void configureWebSettings(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_AUTO);
    }
}

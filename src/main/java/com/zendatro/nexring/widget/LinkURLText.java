/*
 * Turns the view's text into tappable links: each phrase in urlTextEntries is found in the text
 * and linked to the URL at the same index in urlEntries. When no phrases are given, a single URL
 * links the whole text instead. The entries come from XML in init or from setUrlEntries, and spans
 * are built only in onFinishInflate. Taps reach LinkURLSpan, which chooses email, dialer, in-app
 * web page or browser.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.WebsiteActivityKt;
import com.zendatro.nexring.util.UtilsKt;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public class LinkURLText extends MaterialTextView {

    /**
     * Phrases to look for, matched by index with urlEntries, so urlEntries needs at least as many
     * items.
     */
    private CharSequence[] urlTextEntries = null;
    private CharSequence[] urlEntries = null;
    /**
     * When true, any URL that is not an email or phone URL opens in the in-app web page.
     */
    private boolean isLocalWebsite;

    /**
     * With no attrs, the code-only constructor path, the fields keep their defaults: null arrays
     * and false.
     */
    private final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinkURLText);
            urlTextEntries = a.getTextArray(R.styleable.LinkURLText_urlTextEntries);
            urlEntries = a.getTextArray(R.styleable.LinkURLText_urlEntries);
            isLocalWebsite = a.getBoolean(R.styleable.LinkURLText_localWebsite, false);
            a.recycle();
        }
    }

    public final class LinkURLSpan extends URLSpan {

        public LinkURLSpan(@NonNull String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = widget.getContext();
            String url = getURL();
            // Email and dial are tested first, so those URLs never reach the web branches.
            if (UtilsKt.isEmailUrl(url)) {
                UtilsKt.launchEmailApp(context, getURL());
            } else if (UtilsKt.isCallDial(url)) {
                UtilsKt.launchDialer(context, getURL());
            } else if (isLocalWebsite || !UtilsKt.isWebsiteUrl(getURL())) {
                WebsiteActivityKt.launchLocalWeb(context, getURL());
            } else {
                UtilsKt.launchWebBrowser(context, getURL());
            }
        }
    }

    public LinkURLText(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * This only stores the values; spans are built in onFinishInflate, so values set after that
     * call are not applied.
     */
    public final void setUrlEntries(@NonNull CharSequence[] urlEntries, @NonNull CharSequence[] urlTextEntries,
                              boolean isLocalWebsite) {
        this.urlEntries = urlEntries;
        this.urlTextEntries = urlTextEntries;
        this.isLocalWebsite = isLocalWebsite;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        CharSequence text = getText();
        // Example: for text "Read Terms and Privacy", phrases ["Terms","Privacy"] and URLs [u1,u2]
        // give spans 5..10 → u1 and 15..22 → u2.
        if (urlTextEntries != null && urlEntries != null && !(text == null || text.length() == 0)) {
            String original = text.toString();
            SpannableString spannableString = new SpannableString(text);
            for (int index : new IntRange(0, urlTextEntries == null ? -1 :
                    urlTextEntries.length - 1)) {
                CharSequence urlText = urlTextEntries[index];
                // The search is case-sensitive from offset 0, so only the first occurrence of a
                // phrase is linked, and a phrase that is not found is skipped.
                int start = StringsKt.indexOf(original, urlText.toString(), 0, false);
                if (start < 0) {
                    continue;
                }
                String url = urlEntries[index].toString();
                spannableString.setSpan(new LinkURLSpan(url), start, start + urlText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
            // LinkMovementMethod routes touches to the spans; without it the links show but cannot
            // be tapped.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else if (urlEntries != null && urlEntries.length == 1 && !(text == null || text.length() == 0)) {
            SpannableString spannableString = new SpannableString(text);
            String url = urlEntries[0].toString();
            spannableString.setSpan(new LinkURLSpan(url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LinkURLText(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LinkURLText(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}

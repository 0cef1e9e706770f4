/*
 * Turns chosen phrases in a check box label into tappable links. init reads two parallel arrays
 * from XML, the phrases and their URLs, plus a local-website flag. onFinishInflate wraps each
 * phrase's first occurrence in the label with a LinkURLSpan. On tap, the span sends email URLs to
 * an email app and web URLs to a browser unless the flag is set; anything else goes to the in-app
 * web launcher.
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
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.WebsiteActivityKt;
import com.zendatro.nexring.util.UtilsKt;

public final class LinkURLCheckBox extends MaterialCheckBox {
    /**
     * Phrase i in this array links to URL i in urlEntries.
     */
    private CharSequence[] urlTextEntries;

    private CharSequence[] urlEntries;

    /**
     * When true, web URLs also open in the in-app web page instead of a browser.
     */
    private boolean isLocalWebsite;

    public LinkURLCheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public LinkURLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LinkURLCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        CharSequence text = getText();
        // Links are applied only when both arrays are non-empty and the label has text.
        if (urlTextEntries != null && urlEntries != null
                && urlTextEntries.length != 0 && urlEntries.length != 0 && text != null) {
            String needText = text.toString();
            SpannableString spannableString = new SpannableString(text);
            for (int urlIndex = 0, length = urlTextEntries.length; urlIndex < length; urlIndex++) {
                CharSequence urlText = urlTextEntries[urlIndex];
                int start = needText.indexOf(urlText.toString());
                if (start < 0) {
                    continue;
                }
                String url = urlEntries[urlIndex].toString();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
                spannableString.setSpan(new LinkURLSpan(url), start, start + urlText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(spannableString);
            // Without LinkMovementMethod, taps on the spans would not reach their onClick.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinkURLCheckBox);
            urlTextEntries = typedArray.getTextArray(R.styleable.LinkURLCheckBox_urlTextEntries);
            urlEntries = typedArray.getTextArray(R.styleable.LinkURLCheckBox_urlEntries);
            isLocalWebsite = typedArray.getBoolean(R.styleable.LinkURLCheckBox_localWebsite, false);
            typedArray.recycle();
        }
    }

    /**
     * Inner class so onClick can read the outer isLocalWebsite flag.
     */
    public final class LinkURLSpan extends URLSpan {
        public LinkURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = widget.getContext();
            // The email check runs first, so an email URL never reaches the browser or in-app
            // branches.
            if (UtilsKt.isEmailUrl(getURL())) {
                UtilsKt.launchEmailApp(context, getURL());
            } else if (!isLocalWebsite && UtilsKt.isWebsiteUrl(getURL())) {
               UtilsKt.launchWebBrowser(context, getURL());
            } else {
                WebsiteActivityKt.launchLocalWeb(context, getURL());
            }
        }
    }
}

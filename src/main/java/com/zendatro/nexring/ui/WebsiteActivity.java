/*
 * Shows a page in a WebView whose address arrives in the launching Intent's url extra. Whether
 * that address is an internet website is decided once in onCreate. That choice switches on
 * wide-view and cache settings, lets the page title drive the action bar, and decides whether
 * followed web links stay in the view or open an external browser. Page progress drives a progress
 * bar and, on completion, rebuilds the menu so the close item appears only when there is history
 * to go back through.
 */
package com.zendatro.nexring.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ActivityWebsiteBinding;
import com.zendatro.nexring.ui.base.BaseActivity;
import com.zendatro.nexring.util.UtilsKt;

public final class WebsiteActivity extends BaseActivity {

    private ActivityWebsiteBinding binding;
    /**
     * Set once in onCreate and read later by the title and link callbacks.
     */
    private boolean isInternetWebsite;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebsiteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final String website = getIntent().getStringExtra("url");
        isInternetWebsite = UtilsKt.isWebsiteUrl(website);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        final WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are enabled for every page, local or remote.
        webSettings.setJavaScriptEnabled(true);
        // Version-specific WebSettings setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later use algorithmic darkening instead of force-dark, so each branch
            // calls the API its level supports; below Android 10 neither is set.
            webSettings.setAlgorithmicDarkeningAllowed(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_AUTO);
        }
        if (isInternetWebsite) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // A cached copy is used when present, even if stale, and the network only when it is
            // not.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the menu is prepared again, so the close item's
                // visibility follows the new history state.
                if (newProgress == 100) {
                    binding.progressbar.setVisibility(View.GONE);
                    invalidateOptionsMenu();
                } else {
                    // Shows the bar again when a new load starts after an earlier one finished.
                    if (binding.progressbar.getVisibility() == View.GONE)
                        binding.progressbar.setVisibility(View.VISIBLE);
                    binding.progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // Local pages leave the action bar as it is.
                if (!isInternetWebsite) return;
                if (!TextUtils.isEmpty(webTitle)) {
                    // With history to go back through, the new title only becomes the subtitle;
                    // otherwise it becomes the title and any old subtitle is cleared.
                    if (binding.webView.canGoBack()) {
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setSubtitle(webTitle);
                        }
                    } else {
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(webTitle);
                            actionBar.setSubtitle("");
                        }
                    }
                }
            }
        });

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                String callUrl = request.getUrl().toString();
                // Returning false lets the WebView load the URL itself.
                if (TextUtils.isEmpty(callUrl)) return false;
                // Email links go to an external app and are not loaded in the view.
                if (UtilsKt.isEmailUrl(callUrl)) {
                    UtilsKt.launchEmailApp(WebsiteActivity.this, callUrl);
                    return true;
                } else if (UtilsKt.isWebsiteUrl(callUrl)) {
                    // Links from a remote page stay in this view; links from a local page open the
                    // external browser instead.
                    if (isInternetWebsite) {
                        view.loadUrl(callUrl);
                    } else {
                        UtilsKt.launchWebBrowser(WebsiteActivity.this, callUrl);
                    }
                    return true;
                } else {
                    // Any other scheme is left to the WebView.
                    return false;
                }
            }
        });

        // A missing or empty url leaves the view blank.
        if (website == null || website.length() == 0) { // Do nothing
        } else binding.webView.loadUrl(website);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.fgm_website, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up steps back through page history first and closes the screen only once no history
            // is left.
            if (binding.webView.canGoBack()) binding.webView.goBack();
            else finish();
            return true;
        } else if (itemId == R.id.action_website_close) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_website_close);
        // Close is shown only when Up would step back rather than finish.
        if (item != null) item.setVisible(binding.webView.canGoBack());
        return super.onPrepareOptionsMenu(menu);
    }
}

/*
 * Shows one web page in an in-app WebView with an up button. The page address and the screen title
 * come from the launching intent's extras. A request to load any other address is handed to an
 * external activity through ACTION_VIEW. When a page finishes loading, the progress bar is hidden
 * and the web view is shown.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.BaseActivity;

public class WebActivity extends BaseActivity {
    public static final String URL_KEY = "url";
    public static final String ACTIVITY_TITLE_KEY = "activityTitle";

    @Bind(R.id.web_view)
    protected WebView webView;

    @Bind(R.id.web_progress_bar)
    protected ProgressBar progress;

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Declared final because the anonymous client below compares each requested address
        // against it.
        final String url = getIntent().getStringExtra(URL_KEY);
        String title = getIntent().getStringExtra(ACTIVITY_TITLE_KEY);
        setTitle(title);
        webView.setWebViewClient(new WebViewClient() {

            // Override to make sure that links open in separate browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlToLoad) {
                boolean result = false;

                // Exact string equality decides this. The start address loads inside the WebView
                // (false), and any different string, even the same page with a trailing slash, is
                // launched externally (true).
                if (!urlToLoad.equals(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
                    startActivity(intent);
                    result = true;
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Starts WebActivity with url and activityTitle extras and checks, through Robolectric's WebView
 * shadow, that the page loads behind a progress bar until onPageFinished swaps the bar for the
 * page. The client splits links: the page's own URL stays in the WebView, and another URL goes out
 * as an ACTION_VIEW intent. Back then finishes the screen.
 */
package com.jaltavan.audiojoy.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltavan.audiojoy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This test does not extend AppCase; it builds the activity straight from an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String URL = "http://music-app.example/faq/";

    @Test
    public void loadsPageShowsItWhenLoadedOpensOtherLinksOutsideAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", URL).putExtra("activityTitle", "FAQ");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        View progress = web.findViewById(R.id.web_progress_bar);

        assertEquals("FAQ", web.getTitle().toString());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // false keeps the page's own URL inside the WebView and starts nothing. true means the
        // client handled the other link itself by starting a view intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, URL));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/page", outside.getDataString());

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}

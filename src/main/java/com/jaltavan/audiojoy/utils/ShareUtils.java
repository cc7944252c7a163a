/*
 * Builds a share chooser for plain text, using the title both as the subject extra and as the
 * chooser's heading.
 */
package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    /**
     * A plain-text send wrapped in a chooser. The link is not added separately because the content
     * already ends with it.
     */
    public static Intent getShareIntent(Context context, String title, String content, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Wrapping the intent in a chooser makes the system ask which app to use each time instead
        // of going to a default.
        return Intent.createChooser(intent, title);
    }
}

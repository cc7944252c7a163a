/*
 * Text helpers: cached typefaces loaded from assets, a bullet-string splitter, an XML parser
 * producing MoreInfoItem objects, and an email check. Each typeface sits in a static field, so it
 * is loaded from assets on the first call and every later call returns the same instance.
 */
package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.jaltavan.audiojoy.model.MoreInfoItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TextFormattingUtils {
    public static final String ITEM_KEY = "item";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    private static final String SEMI_BOLD_FONT_FILE_NAME = "Roboto-Medium.ttf";
    private static final String BOLD_FONT_FILE_NAME = "Roboto-Bold.ttf";

    private static Typeface semiBoldTypeface;

    private static Typeface boldTypeface;


    public static Typeface getSemiBoldTypeface(final Context context) {
        if (semiBoldTypeface == null) {
            semiBoldTypeface =
                    Typeface.createFromAsset(context.getAssets(), SEMI_BOLD_FONT_FILE_NAME);
        }
        return semiBoldTypeface;
    }

    public static Typeface getBoldTypeface(final Context context) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), BOLD_FONT_FILE_NAME);
        }
        return boldTypeface;
    }


    /**
     * Splits on comma-space and strips the first and last character of each trimmed piece, e.g.
     * "[a], [b]" gives "a" and "b". A piece shorter than two characters, including an empty input,
     * makes substring throw.
     */
    public static String[] formatUnlockAllBullets(String bulletsRaw) {
        String[] bullets = bulletsRaw.trim().split(", ");
        if (bullets.length > 0)
            for (int i = 0; i < bullets.length; ++i)
                bullets[i] = bullets[i].trim().substring(1, bullets[i].trim().length() - 1);
        return bullets;
    }

    public static List<MoreInfoItem> parseMoreInfo(InputStream inputStream) {
        XmlPullParserFactory pullParserFactory;
        List<MoreInfoItem> moreItems = new ArrayList<>();
        // A placeholder item so a title or url end tag seen before any item start has a target.
        // That placeholder reaches the list only if an item end tag follows.
        MoreInfoItem moreInfoItem = new MoreInfoItem();
        String text = "";
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (tagname.equalsIgnoreCase(ITEM_KEY))
                            moreInfoItem = new MoreInfoItem();
                        break;
                    case XmlPullParser.TEXT:
                        // Only the latest text node is kept and it is never reset, so
                        // <title>Help</title> sets "Help", but an empty <url></url> reuses
                        // whatever text came before it.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (tagname.equalsIgnoreCase(ITEM_KEY)) {
                            moreItems.add(moreInfoItem);
                        } else if (tagname.equalsIgnoreCase(TITLE_KEY)) {
                            moreInfoItem.setTitle(text);
                        } else if (tagname.equalsIgnoreCase(URL_KEY)) {
                            moreInfoItem.setUrl(text);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("Parse XML", "", e);
        }

        return moreItems;
    }

    public static boolean validateEmail(final String email) {
        boolean result = true;
        // Null or empty input fails before the pattern runs; otherwise the whole string must match
        // Android's email pattern.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            result = false;
        }
        return result;
    }

}

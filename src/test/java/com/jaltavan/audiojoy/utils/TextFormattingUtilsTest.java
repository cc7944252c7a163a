/*
 * Unit tests for three TextFormattingUtils helpers: splitting a quoted, comma-separated bullet
 * string, parsing more-info XML into MoreInfoItem title and URL pairs, and checking an email
 * address.
 */
package com.jaltavan.audiojoy.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltavan.audiojoy.model.MoreInfoItem;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormattingUtilsTest {

    @Test
    public void bulletsLoseTheirQuotes() {
        // Outer spaces and the quotes around each item are dropped, and the comma separates the
        // items.
        assertArrayEquals(new String[]{"Every group unlocked", "Listen offline"},
                TextFormattingUtils.formatUnlockAllBullets(" \"Every group unlocked\", \"Listen offline\" "));
    }

    @Test
    public void moreInfoKeepsClosedItemsInOrder() {
        // The third item lacks its closing tag; the parser must keep the two complete items in
        // order and drop the broken one rather than fail.
        String xml = "<items><item><title>About</title><url>http://a.example/</url></item>"
                + "<item><title>Privacy</title><url>http://p.example/</url></item>"
                + "<item><title>Broken</title><url>http://b.example/</url></items>";
        List<MoreInfoItem> items = TextFormattingUtils.parseMoreInfo(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, items.size());
        assertEquals("About", items.get(0).getTitle());
        assertEquals("http://a.example/", items.get(0).getUrl());
        assertEquals("Privacy", items.get(1).getTitle());
        assertEquals("http://p.example/", items.get(1).getUrl());
    }

    @Test
    public void emailCheck() {
        assertTrue(TextFormattingUtils.validateEmail("listener@calm.example"));
        assertFalse(TextFormattingUtils.validateEmail("listener@"));
        assertFalse(TextFormattingUtils.validateEmail("no email"));
        assertFalse(TextFormattingUtils.validateEmail(""));
        // null must give false, not an exception.
        assertFalse(TextFormattingUtils.validateEmail(null));
    }
}

/*
 * Launches the app once and prints what the main screen shows: the toolbar title, the drawer
 * entries, the drawer header text, the names on the laid-out content rows, and whether the small
 * player is visible. It relies on AppCase.launch() having waited until at least one row exists.
 */
package com.jaltavan.audiojoy;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;

/**
 * The start command: launches the app from SplashActivity in its host, lets the splash's 2 s pass
 * and prints what the main screen shows.
 */
public class AppStart extends AppCase {

    @Test
    public void start() {
        MainActivity main = launch();
        RecyclerView rows = main.findViewById(R.id.content_recycler_view);

        System.out.println("Screen: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Lists every drawer menu item, including any that are hidden.
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer entry: " + drawer.getItem(i).getTitle());
        }
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        System.out.println("Drawer header: " + ((TextView) header.findViewById(R.id.nav_header_locked_text)).getText());
        // Only rows the RecyclerView has laid out are children, so rows scrolled off screen are
        // not printed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Content row: " + ((TextView) rows.getChildAt(i).findViewById(R.id.item_unlocked_content_group_name)).getText());
        }
        View player = main.findViewById(R.id.small_media_player_view);
        // Any visibility other than VISIBLE, including INVISIBLE, prints as hidden.
        System.out.println("Small player: " + (player.getVisibility() == View.VISIBLE ? "shown" : "hidden (no track)"));
    }
}

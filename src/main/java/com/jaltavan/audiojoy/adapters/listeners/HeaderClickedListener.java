/*
 * Callback with no arguments for reacting to a tapped header.
 */
package com.jaltavan.audiojoy.adapters.listeners;

public interface HeaderClickedListener {
    void onHeaderClicked();
}

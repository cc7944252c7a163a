/*
 * Callback for a tap on a content group, given the tapped group.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.ContentGroupModel;

public interface ContentGroupClickedListener {
    void onContentGroupClicked(ContentGroupModel contentGroup);
}

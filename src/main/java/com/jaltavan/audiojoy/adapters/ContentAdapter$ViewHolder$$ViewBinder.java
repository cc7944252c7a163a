/*
 * Wires a ContentAdapter.ViewHolder to its inflated row. It looks up the play image, cover image
 * and name text by ID, stores them in the holder's fields, and attaches click handlers that
 * forward to the holder's onPlayClicked and onItemClicked. A missing view makes findRequiredView
 * fail at bind time rather than later. unbind clears the three field references so the holder no
 * longer keeps the views.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class ContentAdapter$ViewHolder$$ViewBinder<T extends ContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The play view is both stored and made clickable, so one lookup serves both the field and
        // the listener.
        view = finder.findRequiredView(source, R.id.item_unlocked_content_group_play, "field 'play' and method 'onPlayClicked'");
        target.play = finder.castView(view, R.id.item_unlocked_content_group_play, "field 'play'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onPlayClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.item_unlocked_content_group_image, "field 'image'");
        target.image = finder.castView(view, R.id.item_unlocked_content_group_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.item_unlocked_content_group_name, "field 'name'");
        target.name = finder.castView(view, R.id.item_unlocked_content_group_name, "field 'name'");
        // The whole row is looked up only for its click handler, and no field keeps it.
        view = finder.findRequiredView(source, R.id.item_unlocked_content_group, "method 'onItemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.play = null;
        target.image = null;
        target.name = null;
    }
}

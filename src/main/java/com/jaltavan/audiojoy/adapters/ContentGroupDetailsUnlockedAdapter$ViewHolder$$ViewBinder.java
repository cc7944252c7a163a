/*
 * Binds an unlocked-track row. It stores the favorite icon and the title text in the holder, sends
 * taps on the icon to onItemFavorited and taps on the row layout to onItemClicked, and clears both
 * fields on unbind.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class ContentGroupDetailsUnlockedAdapter$ViewHolder$$ViewBinder<T extends ContentGroupDetailsUnlockedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The favorite view serves as both a field and a click target, so one lookup covers both.
        view = finder.findRequiredView(source, R.id.unlocked_track_fave, "field 'fave' and method 'onItemFavorited'");
        target.fave = finder.castView(view, R.id.unlocked_track_fave, "field 'fave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemFavorited();
            }
        });
        view = finder.findRequiredView(source, R.id.unlocked_track_name, "field 'name'");
        target.name = finder.castView(view, R.id.unlocked_track_name, "field 'name'");
        // The row layout is looked up only to attach its listener and is not kept.
        view = finder.findRequiredView(source, R.id.item_track_unlocked_layout, "method 'onItemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.fave = null;
        target.name = null;
    }
}

/*
 * Binds a locked-adapter track row. It stores the title text in the holder's name field, routes
 * taps on the row layout to onItemClicked, and clears name on unbind.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class ContentGroupDetailsLockedAdapter$TrackViewHolder$$ViewBinder<T extends ContentGroupDetailsLockedAdapter.TrackViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both the free and the locked track layouts get this binder, so each layout must contain
        // these two IDs or the lookup fails.
        view = finder.findRequiredView(source, R.id.item_locked_track_name, "field 'name'");
        target.name = finder.castView(view, R.id.item_locked_track_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.item_locked_track_layout, "method 'onItemClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.name = null;
    }
}

/*
 * Extends the base header binding so that a locked header also forwards taps on its header view to
 * onHeaderClicked.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class ContentGroupDetailsLockedAdapter$HeaderViewHolder$$ViewBinder<T extends ContentGroupDetailsLockedAdapter.HeaderViewHolder> extends ContentGroupDetailsAdapter$HeaderViewHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binding runs first, so the inherited header fields are filled before the click
        // handler is added.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.content_group_details_header, "method 'onHeaderClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onHeaderClicked();
            }
        });
    }

    /**
     * This binder has no fields of its own to clear, so unbinding only delegates to the base
     * class.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
    }
}

/*
 * Copies the header layout's name text view into the holder's name field when binding, and sets
 * that field back to null when unbinding so the holder no longer refers to the view.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;

public class FavoritedContentGroupsAdapter$HeaderViewHolder$$ViewBinder<T extends FavoritedContentGroupsAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout has no view with this id, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.favorites_header_name, "field 'name'");
        target.name = finder.castView(view, R.id.favorites_header_name, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
    }
}

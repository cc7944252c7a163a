/*
 * Wires a HeaderViewHolder's four header fields to views found in its item view, and clears them
 * again on unbind.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;

/**
 * Binds the header fields shared by the locked and unlocked headers; the locked header's binder
 * extends this one.
 */
public class ContentGroupDetailsAdapter$HeaderViewHolder$$ViewBinder<T extends ContentGroupDetailsAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up and then cast to the field's type. A missing view or a wrong type
     * throws, and the quoted field name goes into that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content_group_details_header_image, "field 'image'");
        target.image = finder.castView(view, R.id.content_group_details_header_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.content_group_details_header_name, "field 'name'");
        target.name = finder.castView(view, R.id.content_group_details_header_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.content_group_details_header_description, "field 'description'");
        target.description = finder.castView(view, R.id.content_group_details_header_description, "field 'description'");
        view = finder.findRequiredView(source, R.id.content_group_details_header_price, "field 'priceView'");
        target.priceView = finder.castView(view, R.id.content_group_details_header_price, "field 'priceView'");
    }

    /**
     * Dropping the references lets the views be freed while the holder object itself lives on.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.name = null;
        target.description = null;
        target.priceView = null;
    }
}

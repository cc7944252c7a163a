/*
 * Binds the track row of the favorites list: it copies five views into the holder's fields and
 * attaches two click handlers. One handler on the unfave icon calls unfaveClicked and one on the
 * row's root layout calls onTrackClicked. Unbinding clears only the fields.
 */
package com.jaltavan.audiojoy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class FavoritedContentGroupsAdapter$TrackViewHolder$$ViewBinder<T extends FavoritedContentGroupsAdapter.TrackViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.track_favorited_name, "field 'name'");
        target.name = finder.castView(view, R.id.track_favorited_name, "field 'name'");
        // The unfave view both fills a field and receives a click listener, so its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.track_favorited_unfave, "field 'unfave' and method 'unfaveClicked'");
        target.unfave = finder.castView(view, R.id.track_favorited_unfave, "field 'unfave'");
        // The debouncing listener suppresses repeated clicks in quick succession, so a fast double
        // tap reaches unfaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unfaveClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.track_favorited_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.track_favorited_progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.track_favorited_saved_locally, "field 'savedLocally'");
        target.savedLocally = finder.castView(view, R.id.track_favorited_saved_locally, "field 'savedLocally'");
        view = finder.findRequiredView(source, R.id.track_favorited_divider, "field 'divider'");
        // The divider field is a plain View, so it needs no cast.
        target.divider = view;
        // The root layout is looked up only to attach the row click and no field keeps it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.item_track_favorited_layout, "method 'onTrackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrackClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay on their views after unbind.
        target.name = null;
        target.unfave = null;
        target.progress = null;
        target.savedLocally = null;
        target.divider = null;
    }
}

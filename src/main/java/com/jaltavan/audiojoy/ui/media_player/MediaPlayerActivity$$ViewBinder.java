/*
 * Fills MediaPlayerActivity's three view fields: the track body text, the track title text and the
 * controller container layout. bind finds each required id in the source and casts it to the
 * field's type. unbind sets all three fields to null so the target stops holding the views.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;

public class MediaPlayerActivity$$ViewBinder<T extends MediaPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field along with the id, so the finder can name the
    // field if the view is missing.
    view = finder.findRequiredView(source, R.id.media_player_track_body, "field 'trackBody'");
    target.trackBody = finder.castView(view, R.id.media_player_track_body, "field 'trackBody'");
    view = finder.findRequiredView(source, R.id.media_player_track_title, "field 'trackTitle'");
    target.trackTitle = finder.castView(view, R.id.media_player_track_title, "field 'trackTitle'");
    view = finder.findRequiredView(source, R.id.media_player_controller_container, "field 'controllerContainer'");
    target.controllerContainer = finder.castView(view, R.id.media_player_controller_container, "field 'controllerContainer'");
  }

  @Override public void unbind(T target) {
    target.trackBody = null;
    target.trackTitle = null;
    target.controllerContainer = null;
  }
}

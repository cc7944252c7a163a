/*
 * Looks up the small media player view and the tracks list by layout id in the source, casts each
 * to its field type and assigns it to ContentGroupDetailsActivity; unbind sets both back to null.
 * A missing id makes findRequiredView fail, naming the quoted field.
 */
package com.jaltavan.audiojoy.ui.front;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jaltavan.audiojoy.R;

public class ContentGroupDetailsActivity$$ViewBinder<T extends com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.small_media_player_view, "field 'smallMediaPlayerView'");
    target.smallMediaPlayerView = finder.castView(view, R.id.small_media_player_view, "field 'smallMediaPlayerView'");
    view = finder.findRequiredView(source, R.id.content_group_tracks_list, "field 'tracksList'");
    target.tracksList = finder.castView(view, R.id.content_group_tracks_list, "field 'tracksList'");
  }

  @Override public void unbind(T target) {
    target.smallMediaPlayerView = null;
    target.tracksList = null;
  }
}

/*
 * Wires the small player view into a BaseFragmentWithSmallPlayer. bind looks up the required view
 * by id in the given source, casts it and stores it in the target's field, and unbind sets that
 * field back to null.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

public class BaseFragmentWithSmallPlayer$$ViewBinder<T extends BaseFragmentWithSmallPlayer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.small_media_player_view, "field 'smallMediaPlayerView'");
    target.smallMediaPlayerView = finder.castView(view, R.id.small_media_player_view, "field 'smallMediaPlayerView'");
  }

  @Override public void unbind(T target) {
    target.smallMediaPlayerView = null;
  }
}

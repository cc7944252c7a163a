/*
 * Binds the play/pause button and both text views of SmallMediaPlayerView by id. A click listener
 * on the button forwards taps to onPlaybackClicked. unbind clears the three fields.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class SmallMediaPlayerView$$ViewBinder<T extends SmallMediaPlayerView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description names both the field and the click method, so a missing id reports both in
    // the failure message.
    view = finder.findRequiredView(source, R.id.small_player_playback_controller, "field 'playbackControllerButton' and method 'onPlaybackClicked'");
    target.playbackControllerButton = finder.castView(view, R.id.small_player_playback_controller, "field 'playbackControllerButton'");
    // The debouncing listener ignores a second tap arriving before the first is handled, so a fast
    // double tap calls onPlaybackClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onPlaybackClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.small_player_track_name, "field 'trackNameTextView'");
    target.trackNameTextView = finder.castView(view, R.id.small_player_track_name, "field 'trackNameTextView'");
    view = finder.findRequiredView(source, R.id.small_player_content_group_name, "field 'contentGroupNameTextView'");
    target.contentGroupNameTextView = finder.castView(view, R.id.small_player_content_group_name, "field 'contentGroupNameTextView'");
  }

  @Override
  public void unbind(T target) {
    target.playbackControllerButton = null;
    target.trackNameTextView = null;
    target.contentGroupNameTextView = null;
  }
}

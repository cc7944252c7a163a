/*
 * Gives fragments a small media player bar whose controller follows the fragment's lifecycle.
 * onViewCreated builds the controller from the bound smallMediaPlayerView, and onStart and onStop
 * pass the parent-started and parent-stopped events on to it. This means onStart relies on
 * onViewCreated having already run.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

public abstract class BaseFragmentWithSmallPlayer extends BaseFragment {

  private SmallMediaPlayerController smallMediaPlayerController;

  @Bind(R.id.small_media_player_view)
  protected SmallMediaPlayerView smallMediaPlayerView;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new controller is built on each view creation, so a recreated view gets a controller tied
    // to the new view instance.
    smallMediaPlayerController = new SmallMediaPlayerController(getActivity(), smallMediaPlayerView);
  }

  @Override
  public void onStart() {
    super.onStart();
    smallMediaPlayerController.onParentStarted();

  }

  @Override
  public void onStop() {
    super.onStop();
    smallMediaPlayerController.onParentStopped();
  }
}

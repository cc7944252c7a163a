/*
 * A horizontal bar showing a track name, a content group name in a semibold face, and a play/pause
 * button whose image follows playback state. Every constructor calls init, which inflates the
 * layout into this view and binds the child fields, so the setters work right after construction.
 * Button taps go to at most one listener; setPlaybackListener replaces it and
 * removePlaybackListener clears it.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

public class SmallMediaPlayerView extends LinearLayout {
    private SmallMediaPlayerControllerListener listener;

    @Bind(R.id.small_player_playback_controller)
    protected ImageView playbackControllerButton;

    @Bind(R.id.small_player_track_name)
    protected TextView trackNameTextView;

    @Bind(R.id.small_player_content_group_name)
    protected TextView contentGroupNameTextView;

    public SmallMediaPlayerView(Context context) {
        super(context);
        init();
    }

    public SmallMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmallMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Reached through the binder's click listener; with no listener set, a tap does nothing.
     */
    @OnClick(R.id.small_player_playback_controller)
    protected void onPlaybackClicked() {
        if (listener != null) {
            listener.onPlaybackButtonPressed();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.small_player_controller, this);
        // Has to follow inflate, because binding looks up the children that inflation just added.
        // The typeface line below relies on the bound field.
        ButterKnife.bind(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.player_background_color);
        contentGroupNameTextView.setTypeface(TextFormattingUtils.getSemiBoldTypeface(getContext()));
    }

    public void setPlaybackListener(@NonNull final SmallMediaPlayerControllerListener listener) {
        this.listener = listener;
    }

    public void setPlaying(boolean isPlaying) {
        // true shows the pause icon and false the play icon, so the button always offers the
        // action opposite to the current state.
        playbackControllerButton.setImageResource(isPlaying ? R.mipmap.ic_media_pause : R.mipmap.ic_media_play);
    }

    public void removePlaybackListener() {
        this.listener = null;
    }

    public void setTrackName(@NonNull final String trackName) {
        trackNameTextView.setText(trackName);
    }

    public void setContentGroupName(@NonNull final String contentGroupName) {
        contentGroupNameTextView.setText(contentGroupName);
    }

    public interface SmallMediaPlayerControllerListener {
        void onPlaybackButtonPressed();
    }

}

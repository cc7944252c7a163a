/*
 * Shows full playback controls for whatever MediaPlayerControl it is given. A caller builds it,
 * places it with setAnchorView, passes the player with setMediaPlayer and the previous and next
 * actions with setPrevNextListeners, then calls show(). show() starts a self-reposting refresh
 * that reads the player every second. Meanwhile, the seek bar listener seeks the player, and the
 * dragging flag keeps the refresh from moving the thumb under the user's finger. hide() stops the
 * refresh.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavan.audiojoy.R;

import java.util.Locale;

/**
 * Full player controls: play/pause, previous, next and a seek bar with elapsed and total time.
 * Hidden until show(); while shown, progress and the play/pause icon are refreshed every second.
 */
public class MediaPlayerController extends LinearLayout {
    private static final int REFRESH_INTERVAL_MS = 1000;

    private MediaPlayerControl player;
    private final ImageButton pauseButton;
    private final ImageButton previousButton;
    private final ImageButton nextButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView totalTime;
    /**
     * While the user drags the seek bar, the refresh leaves its position alone.
     */
    private boolean dragging;

    /**
     * Runs on the view's handler and reposts itself, so one refresh loop lasts until hide()
     * removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    /**
     * There are no fast-forward or rewind buttons, so useFastForward is ignored.
     */
    public MediaPlayerController(Context context, boolean useFastForward) {
        super(context);
        inflate(context, R.layout.media_player_controller, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.player_background_color);
        setVisibility(View.GONE);

        pauseButton = (ImageButton) findViewById(R.id.media_controller_pause);
        previousButton = (ImageButton) findViewById(R.id.media_controller_previous);
        nextButton = (ImageButton) findViewById(R.id.media_controller_next);
        progress = (SeekBar) findViewById(R.id.media_controller_progress);
        currentTime = (TextView) findViewById(R.id.media_controller_time_current);
        totalTime = (TextView) findViewById(R.id.media_controller_time_total);

        // A tap with no player set does nothing. Otherwise it toggles playback and redraws the
        // icon at once, rather than waiting for the next refresh.
        pauseButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePausePlay();
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // Only user moves seek. The refresh's own setProgress calls also arrive here, with
                // fromUser false, and must not seek the player back.
                if (fromUser && player != null) {
                    player.seekTo(position);
                    // Updates the elapsed label during the drag, since updateProgress skips it
                    // while dragging.
                    currentTime.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // Redraws from the player as soon as the drag ends, rather than up to a second
                // later.
                updateProgress();
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * Places the controller in the given container, replacing whatever an earlier controller left
     * there.
     */
    public void setAnchorView(View view) {
        // The view must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup anchor = (ViewGroup) view;
        anchor.removeAllViews();
        anchor.addView(this);
    }

    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener previous) {
        nextButton.setOnClickListener(next);
        previousButton.setOnClickListener(previous);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Removing first keeps repeated show() calls from running two refresh loops at once.
        removeCallbacks(refresh);
        post(refresh);
    }

    public void hide() {
        removeCallbacks(refresh);
        setVisibility(View.GONE);
    }

    private void updateProgress() {
        if (player == null) return;
        updatePausePlay();
        if (dragging) return;
        // Out-of-range values are clamped to keep progress within the bar: a duration of -1
        // becomes 0, and a position of 61000 with a duration of 60000 becomes 60000.
        int duration = Math.max(player.getDuration(), 0);
        int position = Math.min(Math.max(player.getCurrentPosition(), 0), duration);
        // The max is set first because SeekBar clamps progress to its current max.
        progress.setMax(duration);
        progress.setProgress(position);
        currentTime.setText(formatTime(position));
        totalTime.setText(formatTime(duration));
    }

    /**
     * Expects player to be non-null; both callers check that first.
     */
    private void updatePausePlay() {
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        pauseButton.setImageResource(player.isPlaying() ? R.mipmap.ic_media_pause : R.mipmap.ic_media_play);
    }

    /**
     * Milliseconds as m:ss, e.g. 75000 gives 1:15.
     */
    private static String formatTime(int millis) {
        // Integer division drops the remainder: 75999 ms gives 75 s, shown as 1:15. Locale.US
        // keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * This class calls start, pause, getDuration, getCurrentPosition, seekTo and isPlaying.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}

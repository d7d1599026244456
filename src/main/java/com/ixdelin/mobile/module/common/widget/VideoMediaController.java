/*
 * Keeps a seek bar and two time texts in step with a player through a polling loop on the main
 * thread. The player hands itself over through setMediaPlayer, and each call to show restarts the
 * loop. run reads the position and duration, updates the views and posts itself again after 500 ms
 * while the video plays, so the loop ends by itself once playback halts. A drag on the seek bar
 * works the other way and seeks the player.
 */
package com.ixdelin.mobile.module.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Locale;

/**
 * Playback bar of a video view: while the video plays, the seek bar and the two mm:ss texts follow
 * the player's position and duration, and dragging the seek bar seeks the player.
 */
public class VideoMediaController implements PLMediaController, SeekBar.OnSeekBarChangeListener, Runnable {

    private final SeekBar seekBar;
    private final TextView playedTimeText;
    private final TextView totalTimeText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLVideoTextureView player;

    public VideoMediaController(SeekBar seekBar, TextView playedTimeText, TextView totalTimeText) {
        this.seekBar = seekBar;
        this.playedTimeText = playedTimeText;
        this.totalTimeText = totalTimeText;
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setMediaPlayer(PLVideoTextureView player) {
        this.player = player;
    }

    @Override
    public void show() {
        // Removing any pending run first keeps only one loop alive, however often show is called.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    // Shows the position, then again every half second while the video plays.
    @Override
    public void run() {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // Max and progress are both in milliseconds, so a bar value maps straight to a seek
        // position.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        playedTimeText.setText(formatTime(position));
        totalTimeText.setText(formatTime(duration));
        if (player.isPlaying()) {
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser keeps the loop's own setProgress calls from seeking the player to where it
        // already is.
        if (fromUser && player != null) {
            player.seekTo(progress);
            playedTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static String formatTime(long millis) {
        // Minutes are not capped at 60: 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }
}

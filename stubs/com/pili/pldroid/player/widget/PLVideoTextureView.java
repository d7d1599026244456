/*
 * Stand-in for Qiniu's native video view (PLDroidPlayer), which no registry serves: it decodes and shows
 * nothing, keeps the player's state in public fields and reports prepared after setVideoPath.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends FrameLayout {

    public String path;
    public boolean playing;
    /**
     * Changes only via seekTo and resets, never advancing while playing as the real player's
     * position does.
     */
    public long position;
    /**
     * Nothing here sets it, so getDuration gives 0 unless a caller writes it; the real player
     * reports the media's length.
     */
    public long duration;
    public int displayOrientation;
    public int displayAspectRatio;
    public PLMediaController mediaController;
    public PLOnCompletionListener completionListener;
    public PLOnPreparedListener preparedListener;
    public PLOnInfoListener infoListener;
    public PLOnVideoSizeChangedListener videoSizeChangedListener;
    public PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setDisplayOrientation(int degree) {
        displayOrientation = degree;
    }

    public void setMediaController(PLMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    // Always 0 here; the real player passes how long preparing took.
                    preparedListener.onPrepared(0);
                }
            }
        });
    }

    public void start() {
        playing = true;
        if (mediaController != null) {
            mediaController.show();
        }
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long millis) {
        position = millis;
    }
}

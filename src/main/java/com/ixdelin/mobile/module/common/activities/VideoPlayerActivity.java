/*
 * Plays one video full screen in the shared cover-and-play layout, with the cover hidden and the
 * player area shown. onCreate wires orientation, the playback bar, the prepared listener and the
 * button handlers before setVideoPath, so all of them are in place when preparation finishes.
 * Playback starts only from that listener, at the resume point. The view is paused when the screen
 * leaves the foreground and stopped when the screen is destroyed.
 */
package com.ixdelin.mobile.module.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.R;
import com.ixdelin.mobile.module.common.widget.VideoMediaController;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Full-screen player of "video_url", going on from "back_point" (ms). The display is turned back by
 * "video_rotation" as on the inline player.
 */
public class VideoPlayerActivity extends CommonBaseActivity {

    private PLVideoTextureView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcommon_video_cover_and_play_layout);
        findViewById(R.id.video_cover).setVisibility(View.GONE);
        findViewById(R.id.video_area).setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        int rotation = intent.getIntExtra("video_rotation", 0);
        videoView = findViewById(R.id.PLVideoTextureView);
        if (rotation != 0) {
            // Turning the display by 360 minus the rotation undoes it: a video tagged 90 is shown
            // turned by 270.
            videoView.setDisplayOrientation(360 - rotation);
        }
        videoView.setMediaController(new VideoMediaController((SeekBar) findViewById(R.id.mlive_playback_seekbar),
                (TextView) findViewById(R.id.mlive_playback_played_time), (TextView) findViewById(R.id.mlive_playback_time)));
        final long backPoint = intent.getLongExtra("back_point", 0);
        videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                // The seek comes before start so that playback begins at back_point; without that
                // extra it is 0, the beginning.
                videoView.seekTo(backPoint);
                videoView.start();
            }
        });
        final ImageButton playPauseButton = findViewById(R.id.mlive_playback_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take: the play icon while paused,
                // the suspend icon while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.ic_live_play);
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.ic_live_suspend);
                }
            }
        });
        // Zoom-out on the full-screen player goes back to the page.
        findViewById(R.id.mlive_playback_zoomOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setVideoPath(intent.getStringExtra("video_url"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses the video; the play button starts it again.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends playback for good as the screen is destroyed.
        videoView.stopPlayback();
    }
}

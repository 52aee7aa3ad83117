/*
 * Plays the video at the "path" extra full screen with standard controls and closes when playback
 * completes. Playback pauses in onPause and is stopped in onDestroy.
 */
package com.norvaro.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norvaro.R;

import norvaro.base.BaseActivity;

/**
 * 全屏播放 "path" 指向的视频，播完关闭
 */
public class MediaPlayerVideoActivity extends BaseActivity {

    private VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scr_activity_video_play);
        video_view = (VideoView) findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        video_view.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("path");
        // Without a "path" extra nothing plays, and the screen stays open because completion never
        // fires.
        if (path != null) {
            video_view.setVideoURI(Uri.parse(path));
            video_view.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.pause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the player when the screen goes away; onPause only pauses it.
        video_view.stopPlayback();
        super.onDestroy();
    }
}

/*
 * onCreate reads a URL from the "videoUrl" extra, hands it to a VideoView driven by a
 * MediaController and starts playing. onPause pauses the player and onDestroy stops it before the
 * activity's own teardown.
 */
package com.company.linquan.nurse.nim.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;

/**
 * Plays the chat video at the "videoUrl" extra, with the standard play/pause controls.
 */
public class VideoActivity extends BaseActivity {

    /**
     * A field rather than a local so that onPause and onDestroy reach the player that onCreate set
     * up.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        View head = findViewById(R.id.head_layout);
        ((TextView) head.findViewById(R.id.head_top_title)).setText("视频");
        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("videoUrl");
        // A missing or empty extra leaves the view without a source: the controls are set up, but
        // nothing plays.
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing here resumes playback when the screen returns; the user restarts it with the
        // controls.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity's own teardown runs.
        videoView.stopPlayback();
        super.onDestroy();
    }
}

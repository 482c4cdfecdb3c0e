/*
 * Plays one video with the standard media controller. The code extra is parsed as a URI, and when
 * it is null or empty the code2 extra is used as a file path instead, as DetailTest does for a
 * file already on the device.
 */
package com.example.developer.PersianCD.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.developer.PersianCD.R;

/**
 * Plays the URL in extra "code", or the file path in "code2" when "code" is empty.
 */
public class PlayVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        VideoView videoView = findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            videoView.setVideoURI(Uri.parse(code));
        } else {
            videoView.setVideoPath(getIntent().getStringExtra("code2"));
        }
        // Playback is requested at once; VideoView begins once the source is prepared.
        videoView.start();
    }
}

/*
 * Starts PlayVideo with a "code" URL and a "code2" file path and checks which one the VideoView
 * plays. played() asserts that playback has started and returns the URI string if one was set, or
 * else the path, so one helper covers both sources.
 */
package com.example.developer.PersianCD;

import android.content.Intent;
import android.widget.VideoView;

import com.example.developer.PersianCD.ui.PlayVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    private String played(String code, String code2) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class)
                .putExtra("code", code).putExtra("code2", code2).putExtra("downloadme", false);
        PlayVideo activity = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.video);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // A non-empty code gives a URI; with an empty code the path from code2 is used, as the two
        // asserts show.
        return shadowOf(video).getVideoURIString() != null ? shadowOf(video).getVideoURIString() : shadowOf(video).getVideoPath();
    }

    @Test
    public void playsTheUrlOrElseTheFile() {
        assertEquals("http://127.0.0.1/v.mp4", played("http://127.0.0.1/v.mp4", ""));
        assertEquals("/sdcard/PersianFilm/v.mp4", played("", "/sdcard/PersianFilm/v.mp4"));
    }
}

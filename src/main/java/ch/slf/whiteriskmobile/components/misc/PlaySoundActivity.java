/*
 * Starts playing a raw sound clip in onCreate and finishes at once, without showing any layout.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import ch.slf.whiteriskmobile.R;

/**
 * Plays a "wumm" sound and finishes.
 */
public class PlaySoundActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MediaPlayer player = MediaPlayer.create(this, R.raw.wumm);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();

        // Finishes right after start. The player is not released here, so playback is not stopped
        // by this call.
        finish();
    }
}

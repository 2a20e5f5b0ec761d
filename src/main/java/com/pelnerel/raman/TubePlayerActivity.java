package com.pelnerel.raman;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

/**
 * Plays the video whose id comes under "KEY_VIDEO_ID", in the way the settings' video display
 * preference chooses.
 */
public class TubePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_player);
        String display = PreferenceManager.getDefaultSharedPreferences(this).getString("video_display",
                getResources().getStringArray(R.array.video_displayValues)[0]);
        WebView player = findViewById(R.id.player_view);
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl(display + getIntent().getStringExtra("KEY_VIDEO_ID"));
    }
}

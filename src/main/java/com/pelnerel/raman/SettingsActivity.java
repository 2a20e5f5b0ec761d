/*
 * Builds the settings screen in code: one category holding one list preference, whose stored value
 * is the address prefix that TubePlayerActivity puts in front of a video id.
 */
package com.pelnerel.raman;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

/** The settings screen: how a tapped video is played. */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(R.string.pref_video_display_settings);
        screen.addPreference(category);
        ListPreference display = new ListPreference(this);
        // This key must match the one TubePlayerActivity reads. The chosen entry value is stored,
        // not the label shown for it.
        display.setKey("video_display");
        display.setTitle(R.string.pref_video_youtube_display);
        display.setSummary(R.string.pref_video_display_youtube_summary);
        display.setEntries(R.array.video_display);
        display.setEntryValues(R.array.video_displayValues);
        // The first entry value is the default, the same fallback TubePlayerActivity uses, so an
        // unset preference gives the same player as a fresh screen.
        display.setDefaultValue(getResources().getStringArray(R.array.video_displayValues)[0]);
        category.addPreference(display);
    }
}

/*
 * Drives MainActivity under Robolectric against the loopback search server and the logging ad
 * classes. It checks the launch search, suggestions, searching and its refusals, offline starts,
 * playing a row, the settings choice and back handling. Each test begins with AppStart.launch,
 * which sets youtube.api and idles the main looper until the progress bar is GONE. The expected
 * ids follow from the server's catalogue and its ranking.
 */
package com.pelnerel.raman;

import static com.pelnerel.raman.AppStart.launch;
import static com.pelnerel.raman.AppStart.waitForSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import youtubestub.YoutubeServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads through the ListView, so it sees what the list currently reports rather than
            // any backing list.
            ids.add(((VideoAdapter.VideoData) list.getItemAtPosition(i)).id_url);
        }
        return ids;
    }

    private static void search(MainActivity activity, String text) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.search_et)).setText(text);
        activity.findViewById(R.id.search).performClick();
        // waitForSearch returns at once if the bar is already GONE, so the wait only covers a
        // search that shows the bar before performClick returns.
        waitForSearch(activity);
    }

    /** Taps a row and returns the address the player then loads. */
    private static String playRow(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.videoList);
        // The view passed is null, so the activity's item listener must work from the position or
        // id alone.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ids(list).get(position), intent.getStringExtra("KEY_VIDEO_ID"));
        // Robolectric only records the started intent, so the player is built by hand from it; the
        // WebView shadow then reports the URL given to loadUrl.
        WebView player = Robolectric.buildActivity(TubePlayerActivity.class, intent).setup().get()
                .findViewById(R.id.player_view);
        assertTrue(player.getSettings().getJavaScriptEnabled());
        return shadowOf(player).getLastLoadedUrl();
    }

    @Test
    public void launchShowsTheLaunchSearchRows() throws Exception {
        MainActivity activity = launch().get();
        ActionBar actionBar = activity.getActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.search_et)).getCurrentTextColor());
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            ads.add(item.msg);
        }
        // The ad classes log in call order, so this pins both the init arguments and that init
        // came before the splash request.
        assertEquals(Arrays.asList("init YOUR_STARTAPP_APP_ID returnAds=true", "splash requested"), ads);

        ListView list = activity.findViewById(R.id.videoList);
        // The server ranks by the number of distinct matching words, and List.sort is stable, so
        // ties keep catalogue order.
        assertEquals(Arrays.asList("bwFHDnew001", "bwDance0002", "bwTrailr004", "bwRomant005", "bwParty0003",
                "bhojpuri014"), ids(list));
        // A null convertView forces a fresh inflate, so this checks the adapter's binding,
        // thumbnail included.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("FHD Latest Bollywood Video Songs", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("New bollywood video songs in full HD",
                ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.videoIcon)).getDrawable());
    }

    @Test
    public void oneTypedCharacterOffersMatchingSuggestions() throws Exception {
        MainActivity activity = launch().get();
        AutoCompleteTextView field = activity.findViewById(R.id.search_et);
        field.setText("k");
        ListAdapter offered = field.getAdapter();
        // Filtering runs off the main thread. The loop idles for up to about 3000 one-millisecond
        // steps until the count drops below the full suggestion list.
        for (int i = 0; i < 3000 && offered.getCount() == activity.searchSuggestions.length; i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < offered.getCount(); i++) {
            String entry = (String) offered.getItem(i);
            entries.add(entry);
            // A leading space makes a match at the very start count as a word start. "Hindi
            // Karaoke" becomes " hindi karaoke", which has whitespace before the k.
            assertTrue(entry, (" " + entry.toLowerCase()).matches("(?s).*\\sk.*"));
        }
        assertTrue(entries.containsAll(Arrays.asList("Kids poeam", "kids rhymes", "Hindi Karaoke", "kamsutra")));
    }

    @Test
    public void searchReplacesTheRowsWithTheResults() throws Exception {
        MainActivity activity = launch().get();
        // The server splits on runs of whitespace, so the doubled space must not change the rows.
        search(activity, "kids  rhymes");
        ListView list = activity.findViewById(R.id.videoList);
        assertEquals(Arrays.asList("kidsRhym006", "kidsPoem007", "funnyVid017"), ids(list));
    }

    @Test
    public void refusedAndFailedSearchesLeaveNoStaleRows() throws Exception {
        MainActivity activity = launch().get();
        AutoCompleteTextView field = activity.findViewById(R.id.search_et);
        ListView list = activity.findViewById(R.id.videoList);
        // Both an empty and a whitespace-only text are refused with an error on the field, and the
        // six launch rows stay.
        for (String blank : new String[] {"", " \t "}) {
            field.setText(blank);
            activity.findViewById(R.id.search).performClick();
            assertEquals("Search can not be empty.", field.getError().toString());
            assertEquals(6, list.getAdapter().getCount());
        }

        // Started and then stopped, so its base address has nothing listening and the search's
        // connection fails.
        YoutubeServer gone = new YoutubeServer();
        gone.stop();
        System.setProperty("youtube.api", gone.base());
        final boolean[] notified = {false};
        // Registered after launch, so it can only record changes made by this search.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notified[0] = true;
            }
        });
        field.setText("tamil songs");
        activity.findViewById(R.id.search).performClick();
        // Checked before waiting, so the rows must be cleared as soon as the click returns, not
        // when the search ends.
        assertEquals(0, list.getCount());
        waitForSearch(activity);
        assertTrue(notified[0]);
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        // The failure must leave the list empty rather than restore the launch rows.
        assertEquals(0, list.getCount());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void offlineStartToastsOncePerStart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Done before launch runs setup, so the activity's start sees no active network.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        launch(controller);
        assertTrue(ShadowToast.showedToast("No Internet Connection!"));
        assertEquals(1, ShadowToast.shownToastCount());
        // Restarting the stopped activity shows the toast a second time, so the check runs on each
        // start.
        controller.pause().stop().restart();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void tappedRowPlaysItsVideo() throws Exception {
        MainActivity activity = launch().get();
        // With the default display value the id is simply appended to the embed prefix.
        assertEquals("https://www.youtube.com/embed/bwFHDnew001", playRow(activity, 0));
    }

    @Test
    public void settingsChoiceChangesThePlayer() throws Exception {
        MainActivity activity = launch().get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_preferences);
        assertEquals("Settings", item.getTitle().toString());
        activity.onOptionsItemSelected(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ListPreference display = (ListPreference) settings.findPreference("video_display");
        assertEquals("https://www.youtube.com/embed/", display.getValue());
        // TubePlayerActivity reads the preference in onCreate, so the next tap uses the new prefix
        // without restarting MainActivity.
        display.setValue(display.getEntryValues()[1].toString());
        assertEquals("https://m.youtube.com/watch?v=bwDance0002", playRow(activity, 1));
    }

    @Test
    public void backTellsTheAdThenCloses() throws Exception {
        MainActivity activity = launch().get();
        activity.onBackPressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdStandIn");
        // Only the last ad log is checked; the earlier entries are the launch init and the splash
        // request.
        assertEquals("back pressed", logs.get(logs.size() - 1).msg);
        assertTrue(activity.isFinishing());
    }
}

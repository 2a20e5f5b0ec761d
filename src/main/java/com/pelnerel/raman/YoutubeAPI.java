/*
 * Performs the whole search inside the constructor with blocking network reads. It fetches the
 * search JSON, builds one row per item, downloads that row's thumbnail and advances the progress
 * bar, then posts a single Runnable that appends every row to the shared list and notifies the
 * adapter.
 */
package com.pelnerel.raman;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Runs one video search when it is built, on the caller's background thread. The rows it finds
 * are handed to videoData on the UI thread; any failure leaves the list alone and sets erreur.
 */
public class YoutubeAPI {
    static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    static final int MAX_RESULTS = 20;

    /** Null after a search that worked, else the message for the user. */
    public String erreur;

    public YoutubeAPI(Activity activity, String keywords, ProgressBar progressBar, boolean searchDailymotion,
                      boolean searchYoutube, final ArrayList<VideoAdapter.VideoData> videoData,
                      final VideoAdapter adapter) throws InterruptedException, ParseException {
        // With YouTube not chosen, nothing is fetched and erreur stays null, the same as a search
        // that worked.
        if (!searchYoutube) {
            return;
        }
        try {
            // The youtube.api property lets the tests aim the search at the loopback server
            // instead of the public API address.
            String base = System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/");
            JSONArray items = new JSONObject(read(base + "search?part=snippet&type=video&maxResults=" + MAX_RESULTS
                    + "&q=" + keywords + "&key=" + API_KEY)).getJSONArray("items");
            final ArrayList<VideoAdapter.VideoData> found = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                VideoAdapter.VideoData video = new VideoAdapter.VideoData();
                video.id_url = item.getJSONObject("id").getString("videoId");
                video.title = snippet.getString("title");
                video.description = snippet.getString("description");
                String thumbnail = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
                // Thumbnails are fetched one at a time, so one failed download aborts the whole
                // page through the catch below.
                try (InputStream in = new URL(thumbnail).openStream()) {
                    video.thumbnail = BitmapFactory.decodeStream(in);
                }
                found.add(video);
                // The (i + 1) comes before the integer division, so with 6 items the first row
                // gives 100*1/6 = 16 and the last gives exactly 100.
                progressBar.setProgress(100 * (i + 1) / items.length());
            }
            // Rows reach the list only on the UI thread, and only after every item succeeded, so
            // the adapter never sees a partial page.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoData.addAll(found);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // A dead server, bad JSON or a missing field ends up here, and the Runnable is then
            // never posted.
            erreur = activity.getString(R.string.connection_error);
        }
    }

    private static String read(String address) throws Exception {
        try (Scanner scanner = new Scanner(new URL(address).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token. An empty body gives "", which
            // fails JSON parsing and lands in the catch.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}

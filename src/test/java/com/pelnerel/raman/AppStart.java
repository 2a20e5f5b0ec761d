package com.pelnerel.raman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import youtubestub.YoutubeServer;

/**
 * The start: runs the YouTube stand-in, opens MainActivity under Robolectric, waits for its launch
 * search and prints the rows the list shows. Run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static YoutubeServer server;

    @Test
    public void start() throws Exception {
        ListView list = launch().get().findViewById(R.id.videoList);
        System.out.println("The launch search shows " + list.getCount() + " videos:");
        for (int i = 0; i < list.getCount(); i++) {
            VideoAdapter.VideoData video = (VideoAdapter.VideoData) list.getItemAtPosition(i);
            System.out.println(video.id_url + "  " + video.title + "  (thumbnail "
                    + video.thumbnail.getWidth() + "x" + video.thumbnail.getHeight() + ")");
        }
    }

    /** Points the app at the stand-in, opens MainActivity and waits for its launch search. */
    static ActivityController<MainActivity> launch() throws Exception {
        return launch(Robolectric.buildActivity(MainActivity.class));
    }

    static ActivityController<MainActivity> launch(ActivityController<MainActivity> controller) throws Exception {
        if (server == null) {
            server = new YoutubeServer();
        }
        System.setProperty("youtube.api", server.base());
        controller.setup();
        waitForSearch(controller.get());
        return controller;
    }

    /** Runs the main looper until the running search has hidden the progress bar. */
    static void waitForSearch(MainActivity activity) throws InterruptedException {
        View progressBar = activity.findViewById(R.id.progressBar);
        long end = System.currentTimeMillis() + 30000;
        while (progressBar.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

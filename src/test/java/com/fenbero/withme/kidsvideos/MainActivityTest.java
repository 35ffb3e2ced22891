/*
 * Robolectric tests of MainActivity against a local YouTubeDataServer fed from sample_videos.tsv.
 * startDataApi starts the server once per class and points the youtube.api.url property, which
 * api_url reads, at it. category launches MainActivity with a category code. videosOf uses
 * Start.until to wait for the background fetch to install an adapter before any checks run.
 */
package com.fenbero.withme.kidsvideos;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtubedata.YouTubeDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startDataApi() throws Exception {
        // The port is read back from the server's bound address, so the URL always matches the
        // port the server actually got.
        int port = YouTubeDataServer.start("stubs/youtubedata/sample_videos.tsv", 0).getAddress().getPort();
        System.setProperty("youtube.api.url", "http://127.0.0.1:" + port + "/");
    }

    static ListView videosOf(MainActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.list);
        assertTrue(Start.until(() -> list.getAdapter() != null));
        return list;
    }

    static MainActivity category(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ids", code);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void categoryListsItsPlaylistAndARowOpensItsVideo() throws Exception {
        MainActivity activity = category("B");
        ListView list = videosOf(activity);
        assertEquals(2, list.getCount());
        assertEquals("Camping by the lake", ((HVideos) list.getItemAtPosition(1)).getTitle());

        // The click goes through the activity's listener, which reads the adapter's row at
        // position 1, so the started intent carries vidB0000002.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingVideoH.class.getName(), intent.getComponent().getClassName());
        assertEquals("vidB0000002", intent.getStringExtra("vid"));
        assertEquals("Camping by the lake", intent.getStringExtra("title"));
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() throws Exception {
        MainActivity activity = category("A");
        final ListView list = videosOf(activity);
        EditText search = (EditText) activity.findViewById(R.id.search);
        // The query is in upper case, so a single matching row shows that the filter ignores case.
        // The result arrives through the looper, which is why the count is polled.
        search.setText("SONG");
        assertTrue(Start.until(() -> list.getCount() == 1));

        // Position 0 of the filtered list is the matching video, vidA0000002, not the first video
        // of the full list.
        list.performItemClick(null, 0, 0);
        assertEquals("vidA0000002", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));

        search.setText("");
        assertTrue(Start.until(() -> list.getCount() == 3));
    }

    @Test
    public void emptyPlaylistShowsAnEmptyList() throws Exception {
        // Category DD's playlist has no items, and the adapter is still installed, with zero rows.
        assertEquals(0, videosOf(category("DD")).getCount());
    }
}

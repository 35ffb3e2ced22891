/*
 * Robolectric tests of the player screen PlayingVideoH, against the same local YouTubeDataServer
 * that MainActivityTest starts. play launches the screen with vid and title extras, the way
 * MainActivity's row click does. playerOf reads the private player field by reflection, so tests
 * can see which YouTubePlayer the activity holds and whether it is playing. Favourites are checked
 * directly in the favorit table of the funtube database, which Splash.make_db creates.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingVideoHTest {

    @BeforeClass
    public static void startDataApi() throws Exception {
        // Reuses MainActivityTest's setup, so youtube.api.url points at the local server for these
        // tests as well.
        MainActivityTest.startDataApi();
    }

    static PlayingVideoH play(String vid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingVideoH.class)
                .putExtra("vid", vid).putExtra("title", title);
        return Robolectric.buildActivity(PlayingVideoH.class, intent).setup().get();
    }

    static YouTubePlayer playerOf(PlayingVideoH activity) throws Exception {
        // Reflection ties this test to the field name "player"; if that field is renamed, the test
        // fails at run time, not at compile time.
        Field player = PlayingVideoH.class.getDeclaredField("player");
        player.setAccessible(true);
        return (YouTubePlayer) player.get(activity);
    }

    @Test
    public void cuedVideoPlaysAndItsDescriptionShows() throws Exception {
        final PlayingVideoH activity = play("vidA0000003", "Shapes and colours");
        final TextView description = (TextView) activity.findViewById(R.id.textView);
        // The description comes from the local data server asynchronously, so the text is polled
        // until it matches.
        assertTrue(Start.until(() -> description.getText().toString()
                .equals("Circles, squares and triangles in every colour.")));
        assertTrue(playerOf(activity).isPlaying());
    }

    @Test
    public void initialisationFailureShowsItsDialogOrNamesItsReasonAndRecoveryInitialisesAgain() throws Exception {
        PlayingVideoH activity = play("vidA0000001", "Counting to ten with blocks");
        // A null player argument is enough for these calls. INTERNAL_ERROR is expected to produce
        // a toast naming the reason, and SERVICE_MISSING a dialog.
        activity.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("Error INTERNAL_ERROR", ShadowToast.getTextOfLatestToast());

        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        YouTubePlayer first = playerOf(activity);
        // Request code 1 with RESULT_OK is expected to be handled as the recovery result;
        // afterwards a new player instance must exist and be playing.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, playerOf(activity));
        assertTrue(playerOf(activity).isPlaying());
    }

    @Test
    public void heartAddsTheFavouriteAndRemoveDeletesItWhileCancelKeepsIt() {
        // Builds Splash without running its lifecycle, only to call make_db, so the favorit table
        // exists before the player screen starts.
        Robolectric.buildActivity(Splash.class).get().make_db();
        PlayingVideoH activity = play("vidB0000001", "A day at the park");
        View heart = activity.findViewById(R.id.favorit_btn);
        SQLiteDatabase db = activity.openOrCreateDatabase("funtube", Activity.MODE_PRIVATE, null);
        String[] row = {"A day at the park", "vidB0000001"};

        // First tap: the video is not yet a favourite, so one row is inserted, a toast confirms
        // it, and the heart switches to the fav drawable.
        heart.performClick();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "favorit", "title=? and link=?", row));
        assertEquals("Video is Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, shadowOf(heart.getBackground()).getCreatedFromResId());

        heart.performClick();
        // The second tap asks for confirmation, and the negative button keeps the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "favorit", "title=? and link=?", row));

        heart.performClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        // Third tap with the positive button: the row is deleted and the heart goes back to fav2.
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorit", "title=? and link=?", row));
        assertEquals(R.drawable.fav2, shadowOf(heart.getBackground()).getCreatedFromResId());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesTheScreen() {
        PlayingVideoH activity = play("vidA0000001", "Counting to ten with blocks");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to Return", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleQuietlyComesFromTheDataApiOrIsNull() {
        assertEquals("The alphabet song", PlayingVideoH.getTitleQuietly("vidA0000002"));
        assertNull(PlayingVideoH.getTitleQuietly("no-such-video"));
        // The test relies on nothing answering at port 1, so getTitleQuietly is expected to return
        // null rather than throw. The old property is restored in finally so later tests still
        // reach the server.
        String api = System.getProperty("youtube.api.url");
        System.setProperty("youtube.api.url", "http://127.0.0.1:1/");
        try {
            assertNull(PlayingVideoH.getTitleQuietly("vidA0000002"));
        } finally {
            System.setProperty("youtube.api.url", api);
        }
    }
}

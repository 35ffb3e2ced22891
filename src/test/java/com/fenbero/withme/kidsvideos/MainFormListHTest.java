/*
 * Robolectric tests of the category screen MainFormListH, covering its list, options menu, back
 * handling and AppRater's prompt. Each test sets up a fresh activity.
 * shadowOf(...).getNextStartedActivity pops the intents the screen has started.
 * checkActivities(true) makes starting an activity that nothing resolves throw
 * ActivityNotFoundException, which drives the toast fallbacks. Every dialog button click is
 * followed by idling the main looper, so its handler has run before the assertions.
 */
package com.fenbero.withme.kidsvideos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFormListHTest {

    /**
     * The market URI that both the menu's rate item and AppRater's Rate button are expected to
     * open.
     */
    static final String MARKET = "market://details?id=com.fenbero.withme.kidsvideos";

    @Test
    public void eachRowShowsItsLabelAndSendsItsOwnCode() {
        MainFormListH list = Robolectric.setupActivity(MainFormListH.class);
        ListView rows = (ListView) list.findViewById(R.id.myList);
        assertEquals(30, rows.getAdapter().getCount());
        assertEquals("Toy Hunt Videos", ((TextView) rows.getAdapter().getView(27, null, rows)).getText().toString());

        // Clicks every row and collects the "ids" extra each click sends, so codes[i] holds the
        // code of row i.
        String[] codes = new String[30];
        for (int row = 0; row < 30; row++) {
            // Passes the list's own id for the row, as a real tap would.
            rows.performItemClick(null, row, rows.getItemIdAtPosition(row));
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            codes[row] = intent.getStringExtra("ids");
        }
        // Rows 0, 27 and 29 pin down the first code, the code under the "Toy Hunt Videos" label,
        // and the last code.
        assertEquals("A", codes[0]);
        assertEquals("BB", codes[27]);
        assertEquals("DD", codes[29]);
        // Rows 1 and 3 share the label "Outdoors Videos".
        assertEquals("B", codes[1]);
        assertEquals("D", codes[3]);
    }

    @Test
    public void menuSharesTheStoreLinkAndRateFallsBackToAToast() {
        MainFormListH list = Robolectric.setupActivity(MainFormListH.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        // The started intent is a chooser, and the share intent itself is carried in its
        // EXTRA_INTENT.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Kids Videos", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.fenbero.withme.kidsvideos",
                send.getStringExtra(Intent.EXTRA_TEXT));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_rate));
        assertEquals(MARKET, shadowOf(list).getNextStartedActivity().getDataString());

        // From here on, starting an activity that nothing handles throws, so the second rate
        // selection has to fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_rate));
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsOpensTheExitDialog() {
        MainFormListH list = Robolectric.setupActivity(MainFormListH.class);
        // The first back press only shows the hint. After 2001 ms the window has passed, so the
        // next press counts as a first press again and opens no dialog.
        list.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        list.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        // This press comes right after the previous one, so it is the second press within two
        // seconds and opens the exit dialog.
        list.onBackPressed();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The neutral button tries to open the store; with activity checks on, it shows the toast
        // instead and the screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // The positive button of a fresh exit dialog finishes the activity.
        list.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void ratePromptComesOnlyPastItsThresholdsAndNeverAfterDeclined() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        long day = 24L * 60 * 60 * 1000;
        // The stored count is 6 and the first launch was a day ago. This launch makes 7, which
        // meets the count but not the 3-day window, so no dialog appears.
        prefs.edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - day).commit();
        Robolectric.setupActivity(MainFormListH.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, prefs.getLong("launch_count", 0));

        // Now 5 is stored and four days have passed. This launch makes 6, one short of the 7
        // launches needed.
        prefs.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * day).commit();
        Robolectric.setupActivity(MainFormListH.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The previous launch left the count at 6, so this one makes 7, the four-day-old stamp is
        // kept, and the prompt shows; its Rate button opens the store.
        MainFormListH list = Robolectric.setupActivity(MainFormListH.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MARKET, shadowOf(list).getNextStartedActivity().getDataString());

        // reset clears the recorded latest dialog, so a later null proves no new prompt appeared.
        // Declining here sets dontshowagain, and the next launch returns early.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainFormListH.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainFormListH.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

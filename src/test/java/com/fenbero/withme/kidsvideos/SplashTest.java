/*
 * Robolectric tests of the Splash start screen, online and offline. Online, setup must leave an
 * empty favorit table in the funtube database, and the screen must eventually start MainFormListH
 * and finish. Offline, with the shadow ConnectivityManager reporting no active network, it must
 * show a dialog. Its try-again button replaces it with a new dialog, and its exit button closes
 * the screen without starting anything.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void onlineMakesTheDatabaseOpensTheListAndFinishes() throws Exception {
        final Splash splash = Robolectric.setupActivity(Splash.class);
        Cursor favourites = splash.openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null)
                .rawQuery("select title, link from favorit", null);
        assertEquals(0, favourites.getCount());

        // Splash moves on only after a delay, so finishing is polled through the main looper.
        assertTrue(Start.until(() -> splash.isFinishing()));
        assertEquals(MainFormListH.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogTriesAgainAndExits() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false before Splash is set up.
        shadowOf(manager).setActiveNetworkInfo(null);
        Splash splash = Robolectric.setupActivity(Splash.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tryagain).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        again.findViewById(R.id.exit).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

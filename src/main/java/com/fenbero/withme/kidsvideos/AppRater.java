/*
 * Decides on each launch whether to show the rating prompt, and keeps its counters in the private
 * "apprater" preferences. app_launched raises the launch count, records the first-launch time
 * once, and calls showRateDialog only when both thresholds are met. The dialog's negative button
 * sets the flag that makes app_launched return at once from then on. "Remind me later" changes
 * nothing, so the prompt comes back on the next launch that qualifies.
 */
package com.fenbero.withme.kidsvideos;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * Counts the app's launches and, once it has been launched often enough over enough days, asks
 * the user to rate it, to be reminded later, or never to be asked again.
 */
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // This launch is counted before the check, so a stored 6 becomes 7 here, and that is the
        // first launch that can prompt.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        long date_firstlaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means nothing has been recorded yet: the first launch stamps the current time, and
        // later launches keep that stamp.
        if (date_firstlaunch == 0) {
            date_firstlaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launch_count).putLong("date_firstlaunch", date_firstlaunch).apply();

        // Both must hold. The window is 3 × 86,400,000 = 259,200,000 ms after the first launch,
        // and the 24L keeps the product in long arithmetic.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstlaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, prefs);
        }
    }

    static void showRateDialog(final Context context, final SharedPreferences prefs) {
        String app_name = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + app_name)
                .setMessage("If you enjoy " + app_name + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the store page for this package. When no app handles the
                            // market scheme, the toast is shown instead and nothing is stored, so
                            // the prompt can return.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNeutralButton("Remind me later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}

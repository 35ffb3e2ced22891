/*
 * A single Robolectric test that plays the app like a user and prints each screen as text. run
 * starts the local YouTubeDataServer and opens the launcher activity. It waits for that screen to
 * start the next one, then applies each step from the steps property to the topmost screen.
 * screens works as a stack: settle pushes every activity an open screen starts and drops those
 * that finish, and show prints the top screen, any dialog that is showing and any new toast. until
 * and find are static so the other tests can share them.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import youtubedata.YouTubeDataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Robolectric runs an app only through its JUnit runner, so this does the host's part:
 * it starts the YouTube Data API stand-in with the sample data, launches the manifest's launcher
 * activity, runs the main looper, opens each screen that the app starts, and prints what it shows.
 * The user's steps come from -Dsteps, separated by ';': tap N (a list row), search TEXT, heart,
 * back, menu TITLE (an options menu item), press LABEL (a dialog button), remind (a broadcast to
 * Notification_reciever).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Open activities, oldest first; the last entry is the one that steps act on and show prints.
     */
    List<Activity> screens = new ArrayList<>();
    /**
     * The last toast printed. show compares by reference, so only a new toast object is printed
     * again.
     */
    CharSequence lastToast;

    @Test
    public void run() throws Exception {
        HttpServer server = YouTubeDataServer.start("stubs/youtubedata/sample_videos.tsv", 0);
        System.setProperty("youtube.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Context app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
        // Waits until the first screen has started its next screen before any step is applied.
        until(() -> shadowOf(screens.get(0)).peekNextStartedActivity() != null);
        settle(1000);
        // Without -Dsteps the split yields a single empty step, which is skipped, so the run only
        // shows the start.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || screens.isEmpty()) {
                continue;
            }
            System.out.println("\n> " + step);
            // The text after the first space. For a step with no space, indexOf returns -1, so arg
            // is the whole step.
            String arg = step.substring(step.indexOf(' ') + 1);
            Activity top = screens.get(screens.size() - 1);
            if (step.startsWith("tap ")) {
                // Acts on the first ListView found in the top screen's view tree.
                ListView list = find(top.getWindow().getDecorView(), ListView.class, null);
                int row = Integer.parseInt(arg);
                // Passes a freshly built row view and the list's id for that row, as a real tap
                // would.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
            } else if (step.startsWith("search ")) {
                find(top.getWindow().getDecorView(), EditText.class, null).setText(arg);
            } else if (step.equals("heart")) {
                top.findViewById(R.id.favorit_btn).performClick();
            } else if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("menu ")) {
                // Builds the screen's options menu into a RoboMenu and selects every item whose
                // title matches the argument, ignoring case.
                RoboMenu menu = new RoboMenu(top);
                top.onCreateOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getTitle().toString().equalsIgnoreCase(arg)) {
                        top.onOptionsItemSelected(item);
                    }
                }
            } else if (step.equals("remind")) {
                // The receiver runs on the main looper, so the looper is idled before the posted
                // notifications are listed.
                top.sendBroadcast(new Intent(top, Notification_reciever.class));
                shadowOf(Looper.getMainLooper()).idle();
                NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    System.out.println("notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText()
                            + ", opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
                }
            } else if (step.startsWith("press ")) {
                // Presses the first button in the latest dialog whose text matches the label,
                // ignoring case.
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, arg).performClick();
            }
            // Gives each step's effects 1.5 s to play out before the next step.
            settle(1500);
        }
        server.stop(0);
    }

    void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, as a launch would.
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper for a while, following the screens that open and close. */
    void settle(long millis) throws Exception {
        // Bounded by real wall-clock time, because the data server and background tasks run on
        // real threads. Each pass idles the looper, then sleeps 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Iterates over a copy because open adds to screens inside the loop;
            // getNextStartedActivity pops each intent, so each is opened only once.
            for (Activity a : new ArrayList<>(screens)) {
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                } else if (next != null) {
                    System.out.println("started: " + next + " " + next.getExtras());
                }
            }
            // Removes from the end, so removing index i leaves the lower indices where they are.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).isFinishing()) {
                    System.out.println("closed: " + screens.remove(i).getClass().getSimpleName());
                }
            }
        }
        show();
    }

    void show() {
        if (screens.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        Activity top = screens.get(screens.size() - 1);
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != lastToast) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + lastToast);
        }
    }

    void print(View view, String indent) {
        // Views that are not visible are skipped, along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // List rows are printed from the adapter rather than from the list's children, so every
        // row appears, even rows off screen. Each row is prefixed with its index, which is the
        // number the tap step expects.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.print(indent + "[" + i + "]");
                print(list.getAdapter().getView(i, null, list), " ");
            }
        } else if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most; the tests wait with it. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 500 passes of about 20 ms each give the 10 s limit. The final check decides the result,
        // so a condition met on the last pass still counts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Depth-first search for the first view of the given type. A null text matches any view of
     * that type; otherwise the view is cast to TextView and its text must equal the given text,
     * ignoring case.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equalsIgnoreCase(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Plays one YouTube video full-screen, chosen by the "vid" extra of the launching intent, and lets
 * the user toggle it as a favorite in the local "funtube" database. onCreate reads the extras,
 * starts Description_api to fetch the video's description in the background, and initializes the
 * player view. The player callback cues the video and starts playback once it has loaded. A
 * recoverable initialization failure shows a dialog whose result returns through onActivityResult
 * and triggers a new initialization. Leaving takes two back presses within two seconds, after
 * which an interstitial ad is shown if one is loaded.
 */
package com.fenbero.withme.kidsvideos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.services.youtube.YouTube;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayingVideoH extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private String TAG =  PlayingVideoH.class.getSimpleName();
    Button favorit;
    SQLiteDatabase db_connect;
    Cursor db_cursor;
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    String video_link;
    String video_title;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    AdManager adManager;
    String intent_video,intent_title;
    private YouTube youtube;
    private YouTubePlayer player;

    JSONObject jp_obj;
    JSONArray jar_array;
    TextView description;
    /**
     * Shown in the description view when the Description_api request or parsing fails, because the
     * task only overwrites it on success.
     */
    CharSequence descriptiontext = "Lost";
    boolean isshown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.playing_video);
        favorit = (Button) findViewById(R.id.favorit_btn);
        favorit.setBackgroundResource(R.drawable.fav2);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        favorit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                favorite();
            }
        });
        adManager = new AdManager(this);
        mInterstitialAd = adManager.getAd();

        Intent intent = getIntent();
        intent_video = intent.getStringExtra("vid"); //if it's a string you stored.
        intent_title = intent.getStringExtra("title");

        // The task runs off the main thread, but its onPostExecute runs on the main thread only
        // after onCreate returns, so description is assigned by then even though it is looked up
        // below.
        Description_api vid_obj = new Description_api();
        vid_obj.execute();

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        description = (TextView) findViewById(R.id.textView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            adManager.createAd();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        this.player = player;
        // Cueing and listener setup happen only on a fresh initialization; a restored player keeps
        // its earlier state.
        if (!wasRestored) {
            player.cueVideo(String.valueOf(intent_video));
            // Falls back to the view's content description only while Description_api has not yet
            // filled the text.
            if (description.length() == 0) description.setText(youTubeView.getContentDescription());

            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    Toast.makeText(getApplicationContext(), "Video loading...", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onLoaded(String s) {
                    // cueVideo loads the video without starting it, so playback begins here once
                    // loading completes.
                    player.play();
                }

                @Override
                public void onAdStarted() {

                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onVideoEnded() {

                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {

                }
            });
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors show the YouTube library's dialog with RECOVERY_REQUEST as its
        // request code, and its result lands in onActivityResult; other errors only show a toast
        // with the reason.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    "Error %s" , errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for any result code of the recovery request, including when
        // the user dismissed the dialog.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    /** The video's title from the YouTube Data API, or null when it can't be had. */
    public static String getTitleQuietly(String videoId) {
        // Runs the HTTP call synchronously, blocking the caller until the response arrives. Any
        // failure lands in the catch and yields null: a network error, an empty "items" array
        // where getJSONObject(0) throws, or a missing title.
        try {
            Request request = new Request.Builder().url(MainActivity.api_url() + "videos?" + "id=" + videoId
                    + "&key=YOUR_YOUTUBE_API_KEY&fields=items(snippet(title))&part=snippet").build();
            Response response = new OkHttpClient().newCall(request).execute();
            return new JSONObject(response.body().string()).getJSONArray("items")
                    .getJSONObject(0).getJSONObject("snippet").getString("title");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //ADD AND REMOVE FAVORIT AY HERE
    public void favorite() {
        // Favorites are looked up and deleted by title alone; the link is only written on insert,
        // and a null extra becomes the string "null" through String.valueOf.
        video_link = intent_video;
        video_title = intent_title;
        // Opened on each call and closed in every branch below, including inside the dialog's
        // button handlers, because show() returns at once and the delete runs later.
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        try {
            db_cursor = db_connect.rawQuery("select * from favorit where title=?", new String[]{String.valueOf(video_title)});
        } catch (Exception e) {
        }
        try {
            // An existing row means the video is already a favorite, so removal needs
            // confirmation; otherwise a (title, link) row is inserted, in the column order created
            // by Splash.make_db.
            if (db_cursor.moveToFirst()) {
                AlertDialog.Builder remove_favorit = new AlertDialog.Builder(this);
                // Not cancelable, so the user must pick one of the two buttons, and each of them
                // closes the database.
                remove_favorit.setCancelable(false);
                remove_favorit.setMessage("Are you want to remove video from Favourite?");
                remove_favorit.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        db_connect.delete("favorit", "title=?", new String[]{String.valueOf(video_title)});
                        db_connect.close();
                        showToast();
                        // fav2 marks a video that is not stored and fav one that is, matching the
                        // insert branch below.
                        favorit.setBackgroundResource(R.drawable.fav2);
                    }
                });
                remove_favorit.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        db_connect.close();
                    }
                });
                AlertDialog alertDialog = remove_favorit.create();
                alertDialog.show();
            } else {
                db_connect.execSQL("insert into favorit values(?,?); ",
                        new Object[]{String.valueOf(video_title), String.valueOf(video_link)});
                db_connect.close();
                Toast.makeText(this, "Video is Added to Favorites", Toast.LENGTH_SHORT).show();
                favorit.setBackgroundResource(R.drawable.fav);
            }
            // The cursor is closed right after the dialog is shown, since its only use was the
            // moveToFirst check.
            db_cursor.close();
        } catch (Exception e) {
            db_connect.close();
        }

    }

    public void showToast() {
        Toast.makeText(this, "HVideos is removed, for effects Refresh your Favourite", Toast.LENGTH_LONG).show();
    }


    /**
     * Fetches the video's description from the YouTube Data API on a background thread and shows
     * it on the main thread. Any exception, from the network call through a missing "items" entry,
     * is caught and printed, which leaves descriptiontext at "Lost".
     */
    class Description_api extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String apiKey = "YOUR_YOUTUBE_API_KEY";
                OkHttpClient client = new OkHttpClient();
                URL url = new URL(MainActivity.api_url() + "videos?" + "id=" + intent_video + "&key="+apiKey+"&fields=items(snippet(description))&part=snippet");
                Request request = new Request.Builder().url(url).build();
                Response responses = null;
                try {
                    responses = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = responses.body().string();

                jp_obj = new JSONObject(jsonData);

                if (jp_obj != null) {
                    jar_array = jp_obj.getJSONArray("items");
                    if (jar_array != null) {
                        JSONObject snippet = jar_array.getJSONObject(0).getJSONObject("snippet");
                        descriptiontext = snippet.getString("description");
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so the view can be updated here; after a failure this shows
            // the "Lost" default.
            description.setText(descriptiontext);
            super.onPostExecute(s);
        }
    }

    /**
     * Set by the first back press and cleared by a delayed runnable after 2000 ms, so only a
     * second press within that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // On a second press within the window, super.onBackPressed does the normal back handling.
        // Then the interstitial is shown if loaded, and its listener finishes the activity when
        // the ad is closed.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            showInterstitial();
            mInterstitialAd.setAdListener(new AdListener(){
                public void onAdClosed (){
                    super.onAdClosed();
                    finish();
                }
            });
            return;
        }

        // Example: a press at t=0 sets the flag and shows the hint. A press at t=1500 ms takes the
        // branch above, while one at t=2500 ms finds the flag cleared and starts the cycle again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to Return", Toast.LENGTH_SHORT).show();

        // Handler() binds to the looper of the current thread, which is the main thread here, so
        // the reset runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }



}

/*
 * Builds a category's video list from a playlist fetched off the main thread. onCreate resolves
 * the playlist id from the "ids" extra, wires up the search box and row clicks, and then starts
 * Playlist_api. Its background step fills ids, titles and videos side by side, and onPostExecute,
 * back on the main thread, wraps those lists in Main_activity_adapterH. Until that adapter exists,
 * typing in the search box has no effect, because the watcher checks for null. The api_url
 * property lets tests send the requests to a local server.
 */
package com.fenbero.withme.kidsvideos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the videos of the category whose code arrives in the "ids" extra, fetched from that
 * category's YouTube playlist; the search box filters them by title, and a row opens PlayingVideoH.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;
    EditText search;
    Main_activity_adapterH adapter;
    String playlist_id;
    List<String> ids = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<HVideos> videos = new ArrayList<>();

    /** The YouTube Data API's address: the system property youtube.api.url, or Google's. */
    static String api_url() {
        return System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = (ListView) findViewById(R.id.list);
        search = (EditText) findViewById(R.id.search);

        // Each code has its playlist id in res/values, named playlist_<code>.
        String code = getIntent().getStringExtra("ids");
        // getIdentifier turns code "B" into the id of the string resource playlist_B, and
        // getString then reads the playlist id it holds.
        playlist_id = getString(getResources().getIdentifier("playlist_" + code, "string", getPackageName()));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // The work is handed to the adapter's Filter, which runs asynchronously; the
                    // list changes when the filter publishes its results.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's row, so that the right video opens after filtering too.
                HVideos video = adapter.getItemAtPosition(position);
                Intent intent = new Intent(MainActivity.this, PlayingVideoH.class);
                intent.putExtra("vid", video.getVid());
                intent.putExtra("title", video.getTitle());
                startActivity(intent);
            }
        });

        new Playlist_api().execute();
    }

    class Playlist_api extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                // maxResults=50 limits the response to one page of at most 50 items, and only that
                // first page is read.
                Request request = new Request.Builder().url(api_url() + "playlistItems?part=snippet&maxResults=50"
                        + "&playlistId=" + playlist_id + "&key=YOUR_YOUTUBE_API_KEY").build();
                Response response = client.newCall(request).execute();
                // Any failure here ends in the catch below: a network error, a body that isn't
                // JSON, or a missing field. Videos parsed before the failure stay in the lists,
                // and the adapter is still built from them.
                JSONArray items = new JSONObject(response.body().string()).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                    String vid = snippet.getJSONObject("resourceId").getString("videoId");
                    String title = snippet.getString("title");
                    // All three lists are appended together after every field has been read, so
                    // index i refers to the same video in each.
                    ids.add(vid);
                    titles.add(title);
                    videos.add(new HVideos(title, vid));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, even when the fetch failed, so the
            // screen gets an empty list rather than no adapter.
            adapter = new Main_activity_adapterH(MainActivity.this, ids, titles, videos, false);
            listView.setAdapter(adapter);
            super.onPostExecute(s);
        }
    }
}

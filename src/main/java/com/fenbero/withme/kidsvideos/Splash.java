/*
 * Starts the app by preparing an ad, making sure the favorites table exists, and checking the
 * network before moving on. When online, a background thread advances the progress bar to 29 and
 * then runs Videos_api. Its onPostExecute advances the bar from 30 to 99 and opens MainFormListH.
 * When offline, a non-cancelable dialog offers a retry, which checks again, or an exit, which
 * finishes the activity.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

public class Splash extends AppCompatActivity {


    Check_internet checkingconnection_obj = new Check_internet(this);
    SQLiteDatabase db_connect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdManager adManager = new AdManager(this);
        adManager.createAd();

        make_db();
        internet_dialog();



    }

    public void internet_dialog() {
        if (checkingconnection_obj.isNetworkAvailable()) {
            final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
            // 29 steps of 10 ms take about 290 ms before Videos_api starts.
            Thread th1 = new Thread() {
                @Override
                public void run() {
                    try {
                        for (int i = 1; i < 30; i++) {
                            sleep(10);
                            pb.setProgress(i);
                        }
                        Videos_api vid_obj = new Videos_api();
                        vid_obj.execute();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            };th1.start();

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_dialog);
            dialog.setCancelable(false);

            Button btn_tryagain = (Button) dialog.findViewById(R.id.tryagain);
            Button btn_exit = (Button) dialog.findViewById(R.id.exit);

            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Retrying calls this method again after dismissing the dialog, so each failed
                    // check builds a fresh dialog and a successful one moves on to the progress
                    // phase.
                    internet_dialog();
                }
            });

            btn_exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });

            dialog.show();
        }
    }

    /**
     * Runs in onCreate before the network check and creates the table only if it is absent, so
     * repeated launches keep existing favorites; PlayingVideoH's positional insert relies on the
     * (title, link) column order.
     */
    public void make_db(){
        db_connect = this.openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_connect.execSQL("create table if not exists favorit(title varchar,link varchar)");
        db_connect.close();
    }


    class Videos_api extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {



            // Does no background work and returns null, so onPostExecute runs straight after with
            // a null result.
            return  null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String s) {
            //For second progress bar
            final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
            Thread th1 = new Thread() {
                @Override
                public void run() {
                    try {
                        // 70 steps of 30 ms, about 2.1 seconds, fill the bar from 30 to 99.
                        for (int i = 30; i < 100; i++) {
                            sleep(30);
                            pb.setProgress(i);
                        }
                        // Stops here if the activity is already finishing, for example after the
                        // user left during the animation, so the list screen is not opened.
                        if (isFinishing()) return;
                        Intent n = new Intent(Splash.this, MainFormListH.class);
                        startActivity(n);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            };th1.start();



            super.onPostExecute(s);
        }
    }

}

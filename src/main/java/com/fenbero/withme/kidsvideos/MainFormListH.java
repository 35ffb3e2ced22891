/*
 * Shows a home screen of 30 video categories with a banner ad, and starts MainActivity with a
 * short category code when a row is clicked. onCreate sets the action bar logo, inflates the
 * layout and loads the ad. It then binds ListItemsName to a ListAdapterH and installs the click
 * handler that turns the row id into a code. The options menu and the exit dialog both offer to
 * open this app's store page, showing a toast when no app can open it. Back must be pressed twice
 * within two seconds to reach the exit dialog, and the ad view is paused, resumed and destroyed
 * along with the activity.
 */
package com.fenbero.withme.kidsvideos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainFormListH extends AppCompatActivity {

    private static final String TAG = MainFormListH.class.getSimpleName();

ListView listView;
ListAdapterH listAdapter;
    /**
     * Assigned in onCreate and null before it, which is why the lifecycle methods below check it
     * before use.
     */
    public AdView mAdView;
/**
 * Row labels in display order: 30 entries, matching the 30 cases (0 to 29) of the click switch.
 * Texts repeat (indices 1 and 3, and 6 and 7), yet those rows send different codes, so a label
 * cannot serve as a key.
 */
String [] ListItemsName =
        {
                "Educational videos"
                , "Outdoors Videos"
                , "Barbie videos"
                , "Outdoors Videos"
                , "ALL Videos "
                , "ELSA & ANNA Videos"
                , "Playing Videos"
                , "Playing Videos"
                , "Indoors Playing"
                , "POOL Water fun Videos"
                , "Party playdate videos"
                , "Miscellaneous Videos"
                , "Picnic videos"
                , "Eating Food Videos"
                , "Puppies Dog Videos"
                , "School Videos"
                , "Slime Videos"
                , "Cars, trucks videos"
                , "Flying Fun Videos"
                ,"TVacation videos"
                ,"Sand Playing Videos"
                ,"Doll Party Videos"
                ,"Christmas Playlist"
                ,"Shopkins & Elsa Anna"
                ,"Orbeez Videos"
                ,"Doctor Videos"
                ,"Dolls Presentations"
                ,"Toy Hunt Videos"
                ,"Horses videos"
                ,"Shopping videos"

        };

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true opens the exit dialog instead of leaving.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the launcher icon as the action bar logo beside the title.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Must come before the findViewById calls below, which look up adView and myList in this
        // layout.
        setContentView(R.layout.activity_main_form_list);



        AppRater.app_launched(this);

        // Requests a banner with a default AdRequest; loadAd works asynchronously, so onCreate
        // goes on without waiting for the ad.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


            listView = (ListView) findViewById(R.id.myList);
            // The adapter receives the label array, and the ids it reports for each row are what
            // drive the switch below.
            listAdapter = new ListAdapterH(MainFormListH.this, ListItemsName);
            listView.setAdapter(listAdapter);


        // The handler runs on the UI thread for each tap and chooses the code from id, not from
        // position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // The long row id is turned into text and parsed back as an int. Ids 0 to 25
                    // send A to Z, and 26 to 29 send AA, BB, CC and DD, so id 27 sends "BB".
                    String selectedid = id+"";
                int ids = Integer.parseInt(selectedid);
                switch(ids){
                    case 0:  {
                        // Each case starts MainActivity with its code under the extra key "ids";
                        // the cases differ only in that code.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","A");startActivity(intent);}
                        ;break;
                    case 1:{
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","B");startActivity(intent);}
                        ;break;
                    case 2: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","C");startActivity(intent);}
                        ;break;
                    case 3: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","D");startActivity(intent);}
                        ;break;
                    case 4: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","E");startActivity(intent);}
                        ;break;
                    case 5: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","F");startActivity(intent);}
                        ;break;
                    case 6: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","G");startActivity(intent);}
                        ;break;
                    case 7: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","H");startActivity(intent);}
                        ;break;
                    case 8: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","I");startActivity(intent);}
                        ;break;
                    case 9: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","J");startActivity(intent);}
                        ;break;
                    case 10: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","K");startActivity(intent);}
                        ;break;
                    case 11: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","L");startActivity(intent);}
                        ;break;
                    case 12: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","M");startActivity(intent);}
                        ;break;
                    case 13: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","N");startActivity(intent);}
                        ;break;

                    case 14: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","O");startActivity(intent);}
                        ;break;
                    case 15: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","P");startActivity(intent);}
                        ;break;
                    case 16: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","Q");startActivity(intent);}
                        ;break;
                    case 17: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","R");startActivity(intent);}
                        ;break;
                    case 18: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","S");startActivity(intent);}
                        ;break;
                    case 19: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","T");startActivity(intent);}
                        ;break;

                    case 20: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","U");startActivity(intent);}
                        ;break;
                    case 21: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","V");startActivity(intent);}
                        ;break;
                    case 22: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","W");startActivity(intent);}
                        ;break;
                    case 23: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","X");startActivity(intent);}
                        ;break;
                    case 24: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","Y");startActivity(intent);}
                        ;break;
                    case 25: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","Z");startActivity(intent);}
                        ;break;
                    case 26: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","AA");startActivity(intent);}
                        ;break;
                    case 27: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","BB");startActivity(intent);}
                        ;break;

                    case 28: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","CC");startActivity(intent);}
                        ;break;
                    case 29: {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("ids","DD");startActivity(intent);}
                        ;break;
                    // Any id outside 0 to 29 shows a short toast and starts nothing.
                    default:displayToast("Wrong selection");break;






                }



            }

        });



    }


    /**
     * Inflates mymenu into the action bar; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return true;
    }

    /**
     * Returns true for every item, including ids no case handles, so the selection is always
     * reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_rate:
                // Builds the market-scheme store page address from the package name, so it follows
                // whatever id the app is installed under. With no app to open it, the caught
                // exception turns into a long toast.
                String url = "market://details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.more_apps:
                // Opens the developer's store page in whichever app handles the web address, with
                // the same toast fallback when none does.
                Intent i = new Intent(
                        Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Couldn't Load more Apps", Toast.LENGTH_LONG).show();
                }

                break;
                // Shares this app's store listing address as plain text with the app name as
                // subject; the chooser lets the user pick the target each time.
                case R.id.share_app:
                    String shareBody="https://play.google.com/store/apps/details?id="+this.getPackageName();

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));


        }
        return true;
    }

    /**
     * Builds an email-style send with the feedback address, subject and body taken from string
     * resources, and shows it in a chooser titled by title_send_feedback. EXTRA_EMAIL takes an
     * array, hence the one-element String[].
     */
    private void sendFeedback() {
        Intent Feedbacker = new Intent(Intent.ACTION_SEND);
        Feedbacker.setType("text/html");
        Feedbacker.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.mail_feedback_email)});
        Feedbacker.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.mail_feedback_subject));
        Feedbacker.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_feedback_message));
        startActivity(Intent.createChooser(Feedbacker,
                getString(R.string.title_send_feedback)));
    }




    /**
     * Shows msg briefly using the application context, so the toast holds no reference to this
     * activity.
     */
    private void displayToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

    }




    /**
     * The first press sets the flag and warns; a second press within 2000 ms opens the exit dialog
     * rather than finishing. Example: presses at 0 s and 1.5 s open the dialog, while presses at 0
     * s and 2.5 s only warn twice, because the flag was cleared at 2 s.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            showDialog();
        }
        else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // A Handler made here is bound to the main thread's looper, so the reset runs on the
            // UI thread, the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    /**
     * Not cancelable, so back or an outside tap cannot dismiss it; the user must pick Yes, No or
     * Rate App.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        builder.setMessage("Do you want to exit?")
              .setCancelable(false)
               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int id) {

                        // finish closes this screen; finishAffinity also finishes the activities
                        // beneath it in the task that share its affinity, which needs API 16.
                        finish();
                        finishAffinity();
                    }
                })
               .setNegativeButton("No", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // Returns to the list; the back flag is left for its timer to clear.
                        dialog.cancel();
                    }
                });

        builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same store launch as the menu's rate item; the dialog dismisses itself
                        // after the button click.
                        String url = "market://details?id="+getPackageName();
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainFormListH.this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
    }
    /**
     * Pauses the ad before the superclass pause, while onResume resumes it only after the
     * superclass resume, mirroring the lifecycle order.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroys the ad view before the activity goes, so it stops its work and releases its
        // resources.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }









}

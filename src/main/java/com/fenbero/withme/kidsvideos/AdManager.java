/*
 * Keeps one interstitial ad in a static field, so every AdManager, whatever activity built it,
 * shares that one ad. getAd creates it and starts it loading on first use, and createAd replaces
 * it with a new request.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one interstitial for the whole app: Splash preloads it, and PlayingVideoH shows it and
 * loads the next.
 */
public class AdManager {

    /**
     * Static, so it outlives the activity that created it; each createAd call overwrites it.
     */
    private static InterstitialAd interstitialAd;
    Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void createAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        if (interstitialAd == null) {
            createAd();
        }
        return interstitialAd;
    }
}

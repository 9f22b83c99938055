/*
 * Stores one yes-or-no ad consent answer under a single key of a private preferences file and
 * turns it into ad requests. updateConsentStatus shows the dialog only while that key is absent,
 * askConsent writes the answer of the button pressed, and getAdRequest reads it back with false as
 * the default. So a reader who has not answered and a reader who said no get the same
 * non-personalised request.
 */
package com.torvarel.annee_college;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad consent. The reader is asked once whether ads may be personalised; the answer is kept in the
 * "gdpr" preferences and every ad request follows it. Until the reader agrees, ads are asked for as
 * non-personalised (AdMob's "npa" extra).
 */
public class GDPR {
    /**
     * All three methods must open this same file name, or the answer that askConsent writes is
     * never found.
     */
    private static final String PREFERENCES = "gdpr";
    private static final String PERSONALIZED = "personalized";

    /** Asks the consent question unless the reader has already answered it. */
    public static void updateConsentStatus(Activity activity) {
        // This tests whether the key is present, not its value, because false is both the stored
        // "no" and the default for a missing key.
        if (!activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(PERSONALIZED)) {
            askConsent(activity);
        }
    }

    /** Asks the consent question and keeps the answer; the Settings menu entry calls it too. */
    public static void askConsent(Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so a getAdRequest made right after the tap already sees the
                        // answer.
                        preferences.edit().putBoolean(PERSONALIZED, true).apply();
                    }
                })
                .setNegativeButton(R.string.consent_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(PERSONALIZED, false).apply();
                    }
                })
                .show();
    }

    public static AdRequest getAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // For example, a fresh install or a "no" gives a request with the extra npa = 1, while a
        // "yes" gives a request with no AdMob extras at all.
        if (!context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PERSONALIZED, false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}

/*
 * Checks the consent round trip with GDPR's static methods, using a page screen only as the
 * context. First it checks the non-personalised default. Then it shows that an answer stops the
 * question from being asked again and that Settings asks anyway.
 */
package com.torvarel.annee_college;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ad consent: asked once, kept, followed by every ad request, and asked again from Settings. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * This gives null when the request has no AdMob extras, which is how a personalised request
     * looks.
     */
    private static String npa(AdRequest request) {
        return request.getNetworkExtrasBundle(AdMobAdapter.class) == null ? null
                : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The dialog delivers the button's listener and its dismissal through the main looper, so
        // the answer is stored only after this idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void askedOnceThenSettingsAsksAgain() {
        single screen = SingleTest.open(0);
        assertEquals("1", npa(GDPR.getAdRequest(screen)));
        GDPR.updateConsentStatus(screen);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(npa(GDPR.getAdRequest(screen)));

        // The recorded dialogs are cleared, so a null below shows that no second dialog appeared.
        ShadowDialog.reset();
        GDPR.updateConsentStatus(screen);
        assertNull(ShadowDialog.getLatestDialog());

        // Settings asks again even though an answer is stored. The "no" replaces the earlier
        // "yes".
        shadowOf(screen).clickMenuItem(R.id.menuSettings);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", npa(GDPR.getAdRequest(screen)));
    }
}

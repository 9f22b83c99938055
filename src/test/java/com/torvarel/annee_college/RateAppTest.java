/*
 * Checks the rating prompt through its stored value and the intents it starts. open gives the
 * prompt page extras. stored reads the "season_id" preferences file, the same one that
 * CategoriesTest writes to decide whether a page tap shows this prompt. assertOpensPage checks
 * that every page extra reaches the page screen unchanged. Only a high rating starts the store
 * page, and only after a delay, which the tests reach by advancing the main looper's clock.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rating prompt: what each answer stores and opens. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    private static rateAppActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), rateAppActivity.class)
                .putExtra("cate_id", 1).putExtra("tabs_id", 2).putExtra("page_id", 0)
                .putExtra("page_title", "Développer et factoriser").putExtra("title", "Nombres et calculs");
        return Robolectric.buildActivity(rateAppActivity.class, intent).setup().get();
    }

    /**
     * This gives 0 when nothing is stored.
     */
    private static int stored(rateAppActivity prompt) {
        return prompt.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0);
    }

    private static void assertOpensPage(rateAppActivity prompt) {
        // getNextStartedActivity gives null if nothing was started, and the first getComponent
        // call then fails.
        Intent page = shadowOf(prompt).getNextStartedActivity();
        assertEquals(single.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("page_id", -1));
        assertEquals(1, page.getIntExtra("cate_id", -1));
        assertEquals(2, page.getIntExtra("tabs_id", -1));
        assertEquals("Développer et factoriser", page.getStringExtra("page_title"));
        assertEquals("Nombres et calculs", page.getStringExtra("title"));
    }

    @Test
    public void highRatingStoresFourOpensStoreThenContinues() {
        rateAppActivity prompt = open();
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(4f);
        // The value is stored at once. Only the store page is delayed, as the null check just
        // below shows.
        assertEquals(4, stored(prompt));
        assertNull(shadowOf(prompt).getNextStartedActivity());
        // Advancing the clock by 1.5 seconds runs the delayed start of the store page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("http://play.google.com/store/apps/details?id=com.torvarel.annee_college",
                shadowOf(prompt).getNextStartedActivity().getDataString());
        // After a high rating, the text changes to the thank-you message and the "later" button is
        // hidden. rating_btn then continues to the page.
        assertEquals(prompt.getString(R.string.rating_text_thank), ((TextView) prompt.findViewById(R.id.rate_text)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.ratelater_btn).getVisibility());
        prompt.findViewById(R.id.rating_btn).performClick();
        assertOpensPage(prompt);
    }

    @Test
    public void lowRatingStoresMinusTwoAndOpensNothing() {
        rateAppActivity prompt = open();
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A 2-star rating stores -2, as declining does, and starts nothing even after the same
        // delay.
        assertEquals(-2, stored(prompt));
        assertNull(shadowOf(prompt).getNextStartedActivity());
        // The rating button stays visible, so the reader still has a way on to the page.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.rating_btn).getVisibility());
    }

    @Test
    public void laterAndCloseStoreMinusTwoAndOpenPage() {
        // Both buttons are checked from the same starting state. Each round opens a new prompt and
        // stores 3 first, so -2 is known to be written by the click.
        for (int button : new int[]{R.id.ratelater_btn, R.id.close_page}) {
            rateAppActivity prompt = open();
            prompt.getSharedPreferences("season_id", Context.MODE_PRIVATE).edit().putInt("season_id", 3).commit();
            prompt.findViewById(button).performClick();
            assertEquals(-2, stored(prompt));
            assertOpensPage(prompt);
        }
    }
}

/*
 * Opens the page screen with fixed extras and checks which PDF asset it shows, the correction
 * toggle, the toolbar's up navigation and its menu. open is shared with ConsentTest, which only
 * needs a live activity. Document names are read from the PDFView stub, which keeps the asset name
 * it loaded.
 */
package com.torvarel.annee_college;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page screen: its PDF, the correction toggle, the toolbar and its menu. */
@RunWith(RobolectricTestRunner.class)
public class SingleTest {

    /**
     * page is zero-based. The cate_id and tabs_id values of 1 become the first two parts of the
     * asset path.
     */
    static single open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), single.class)
                .putExtra("cate_id", 1).putExtra("tabs_id", 1).putExtra("page_id", page)
                .putExtra("page_title", "Les fractions").putExtra("title", "Nombres et calculs");
        return Robolectric.buildActivity(single.class, intent).setup().get();
    }

    @Test
    public void correctionToggleSwapsFileLabelAndColour() {
        single page = open(0);
        PDFView pdf = page.findViewById(R.id.pdf_view);
        Button toggle = page.findViewById(R.id.btn_corrige);
        // The asset path is cate_id/tabs_id/book_N.pdf with N equal to page_id plus one. For
        // example, page 0 gives 1/1/book_1.pdf.
        assertEquals("1/1/book_1.pdf", pdf.getDocumentName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_layout).getVisibility());
        assertEquals(page.getString(R.string.btn_corrige), toggle.getText().toString());
        assertEquals(page.getColor(R.color.btn_corrige), ((ColorDrawable) toggle.getBackground()).getColor());

        // One tap loads the matching corrige_N.pdf and switches the label and background to the
        // exercise ones.
        toggle.performClick();
        assertEquals("1/1/corrige_1.pdf", pdf.getDocumentName());
        assertEquals(page.getString(R.string.btn_exercice), toggle.getText().toString());
        assertEquals(page.getColor(R.color.btn_exercice), ((ColorDrawable) toggle.getBackground()).getColor());
    }

    @Test
    public void pageWithoutCorrectionHidesToggle() {
        single page = open(1);
        assertEquals("1/1/book_2.pdf", ((PDFView) page.findViewById(R.id.pdf_view)).getDocumentName());
        // Page 1 loads book_2.pdf, and the container of the toggle is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_layout).getVisibility());
    }

    @Test
    public void toolbarTitleUpAndMenu() {
        single page = open(0);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("Les fractions", toolbar.getTitle().toString());
        ImageButton up = null;
        // The up arrow is the Toolbar's navigation ImageButton child. If there were several, the
        // loop would keep the last one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = (ImageButton) toolbar.getChildAt(i);
            }
        }
        // The up button is tapped twice to show that a second tap starts the category screen
        // again.
        for (int tap = 0; tap < 2; tap++) {
            up.performClick();
            Intent back = shadowOf(page).getNextStartedActivity();
            assertEquals(categories.class.getName(), back.getComponent().getClassName());
            assertEquals(1, back.getIntExtra("cate_id", -1));
            // The page was opened with tabs_id 1 but goes back with tabs_id 0. CategoriesTest
            // sends tab index 0 as tabs_id 1, so the value returned is the zero-based tab index.
            assertEquals(0, back.getIntExtra("tabs_id", -1));
            assertEquals("Nombres et calculs", back.getStringExtra("title"));
        }

        shadowOf(page).clickMenuItem(R.id.menuAbout);
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(page).getNextStartedActivity().getDataString());
        shadowOf(page).clickMenuItem(R.id.menushare);
        // The started intent is a chooser. The plain-text share intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
    }
}

/*
 * Drives the category screen under Robolectric through intents and real taps, and checks what it
 * shows and what it starts. open builds the activity from the cate_id, tabs_id and title extras.
 * row forces a layout so that list rows exist, and text and picture read a bound row. Each test
 * opens its own screen. The tests read started intents with getNextStartedActivity, which hands
 * each intent out once and in order.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The category screen: tabs, page list, drawer, toolbar menu and the page tap. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * LauncherExample reuses this helper too. cate is the category number (1 and 2 appear here)
     * and tab is a zero-based tab index.
     */
    static categories open(int cate, int tab, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), categories.class)
                .putExtra("cate_id", cate).putExtra("tabs_id", tab).putExtra("title", title);
        // setup runs create, start and resume. The idle that follows runs whatever the screen
        // posted to the main looper while it was created.
        categories screen = Robolectric.buildActivity(categories.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * RecyclerView creates view holders only during layout. Without the measure and layout calls,
     * findViewHolderForAdapterPosition gives null even for the first row.
     */
    private static RecyclerView.ViewHolder row(categories screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A measure spec of 0 means UNSPECIFIED with size 0. The layout call that follows sets the
        // real 480 by 800 bounds.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // This gives null for any position outside the laid-out area. The tests only ask for rows
        // 0 and 1.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder row) {
        return ((android.widget.TextView) row.itemView.findViewById(R.id.row_textview)).getText().toString();
    }

    private static int picture(RecyclerView.ViewHolder row) {
        ImageView image = row.itemView.findViewById(R.id.row_imageview);
        // 0 stands for a row without a picture. Otherwise the Robolectric shadow reports the
        // drawable resource that the picture was created from.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListsAndPictures() {
        categories screen = open(1, 0, "Nombres et calculs");
        // The screen records its category in the default preferences. That file is not the
        // "season_id" file that the tap test writes later.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(screen).getInt("season_id", 0));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        String[] tabNames = screen.getResources().getStringArray(R.array.tabs_listview_1);
        // There is one tab per entry of tabs_listview_1, in the same order.
        assertEquals(tabNames.length, tabs.getTabCount());
        assertEquals(tabNames[1], tabs.getTabAt(1).getText().toString());
        String[] pages = screen.getResources().getStringArray(R.array.categories_1_1);
        assertEquals(pages[1], text(row(screen, 1)));
        // In tab 0 of category 1, the first row has its own picture (pic_1_1_1) and the second row
        // shows pic_1_1.
        assertEquals(R.drawable.pic_1_1_1, picture(row(screen, 0)));
        assertEquals(R.drawable.pic_1_1, picture(row(screen, 1)));

        tabs.getTabAt(1).select();
        assertEquals(screen.getResources().getStringArray(R.array.categories_1_2)[0], text(row(screen, 0)));
        // The rows of the second tab have no image drawable, so picture gives 0.
        assertEquals(0, picture(row(screen, 0)));

        categories second = open(2, 0, "Géométrie");
        // Category 2 has no tabs: the tab bar is GONE and the list comes straight from
        // categories_2_1.
        assertEquals(View.GONE, second.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(second.getResources().getStringArray(R.array.categories_2_1)[0], text(row(second, 0)));
    }

    @Test
    public void drawerSwitchesCategoryAndOpensPreferences() {
        categories screen = open(1, 0, "Nombres et calculs");
        Menu drawer = ((NavigationView) screen.findViewById(R.id.activity_main_nav_view)).getMenu();
        String[] names = screen.getResources().getStringArray(R.array.btn_listview);
        // Drawer item ids follow the positions in btn_listview, so item 1 carries names[1]. The
        // negative ids below are fixed entries.
        assertEquals(names[1], drawer.findItem(1).getTitle().toString());

        // The fixed entries are -1 for the store page, -2 for a share chooser and -3 for the
        // developer page. Each call starts exactly one intent.
        screen.onNavigationItemSelected(drawer.findItem(-1));
        assertEquals("http://play.google.com/store/apps/details?id=com.torvarel.annee_college",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.onNavigationItemSelected(drawer.findItem(-2));
        // The started intent is the chooser. The plain-text share intent sits inside its
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        screen.onNavigationItemSelected(drawer.findItem(-3));
        assertEquals("https://play.google.com/store/apps/developer?id=" + screen.getString(R.string.developper_name),
                shadowOf(screen).getNextStartedActivity().getDataString());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(screen.getResources().getStringArray(R.array.categories_1_2)[0], text(row(screen, 0)));

        screen.onNavigationItemSelected(drawer.findItem(1));
        assertEquals(names[1], screen.getSupportActionBar().getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.tabLayout).getVisibility());
        // Drawer item 1 opens category 2 (id plus one) at its first tab, even though tab 1 of
        // category 1 was selected before.
        assertEquals(screen.getResources().getStringArray(R.array.categories_2_1)[0], text(row(screen, 0)));
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        categories screen = open(1, 0, "Nombres et calculs");
        DrawerLayout drawer = screen.findViewById(R.id.activity_main_drawer_layout);
        // The drawer opens without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        screen.onBackPressed();
        // The close is animated. Idling a second, stepping computeScroll and idling again lets it
        // finish, and the check below needs the drawer fully closed, not only closing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the drawer. The second press finishes the activity.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void toolbarMenuShowsAndActs() {
        categories screen = open(1, 0, "Nombres et calculs");
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // The items are looked up on the Toolbar's own menu, so the options menu has to be
        // inflated into the toolbar.
        assertNotNull(menu.findItem(R.id.menuSettings));
        assertNotNull(menu.findItem(R.id.menushare));
        shadowOf(screen).clickMenuItem(R.id.menuAbout);
        assertEquals(screen.getString(R.string.privacy_policy_url), shadowOf(screen).getNextStartedActivity().getDataString());
        shadowOf(screen).clickMenuItem(R.id.menuSettings);
        // Settings shows the consent dialog from GDPR.askConsent. ConsentTest answers it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageTapOpensPageOrRatingPromptWithAlternateColours() {
        categories screen = open(1, 0, "Nombres et calculs");
        RecyclerView.ViewHolder second = row(screen, 1);
        assertEquals(Color.WHITE, ((ColorDrawable) row(screen, 0).itemView.getBackground()).getColor());
        // Rows alternate in colour: even positions are white and odd positions are #e2e6ea.
        assertEquals(Color.parseColor("#e2e6ea"), ((ColorDrawable) second.itemView.getBackground()).getColor());
        second.itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(single.class.getName(), page.getComponent().getClassName());
        // A tap passes the row position as page_id and the tab as tabs_id plus one. For example,
        // tab 0, row 1 gives page_id 1 and tabs_id 1, and title and cate_id pass through
        // unchanged.
        assertEquals(1, page.getIntExtra("page_id", -1));
        assertEquals(text(second), page.getStringExtra("page_title"));
        assertEquals("Nombres et calculs", page.getStringExtra("title"));
        assertEquals(1, page.getIntExtra("cate_id", -1));
        assertEquals(1, page.getIntExtra("tabs_id", -1));

        // commit writes synchronously, so the value is in place before the rows are rebound and
        // tapped.
        screen.getSharedPreferences("season_id", Context.MODE_PRIVATE).edit().putInt("season_id", 3).commit();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows are rebound, so a value read while binding is fresh as well as one read at tap
        // time.
        list.getAdapter().notifyDataSetChanged();
        row(screen, 0).itemView.performClick();
        // When the "season_id" file holds 3, a tap opens the rating prompt instead of the page.
        assertEquals(rateAppActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // -2 is what the rating prompt stores once it is answered (see RateAppTest). With -2, the
        // same tap opens the page directly.
        screen.getSharedPreferences("season_id", Context.MODE_PRIVATE).edit().putInt("season_id", -2).commit();
        row(screen, 0).itemView.performClick();
        assertEquals(single.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the start screen's parts one by one, because MainActivity cannot be created here. The
 * shared field is an activity that is built but not created, and it serves only as a context and
 * as the starter of intents. Adapters are driven directly with createViewHolder and
 * bindViewHolder. Database writes and reads are followed by an idle of the main looper before the
 * test checks their effect.
 */
package com.torvarel.annee_college;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start screen and the parts that MainActivity joins behind its package-name check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * get() without setup means onCreate never runs, so this instance never reaches the
     * package-name check.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).get();

    @Test
    public void launcherStopsAtPackageCheck() {
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // fail throws AssertionError, which the NullPointerException catch does not hold back,
            // so the test fails if creation succeeds.
            fail("the package-name check let the start pass");
        } catch (NullPointerException e) {
            // The check compares only the top stack frame, so it passes only if the exception is
            // thrown inside MainActivity.onCreate itself.
            assertEquals(MainActivity.class.getName() + ".onCreate",
                    e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void categoryTapOpensCategoryThenShowsOrLoadsInterstitial() throws Exception {
        InterstitialAd interstitial = new InterstitialAd(main);
        // The private field is set by reflection because onCreate, which would normally set it,
        // never runs here.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        field.set(main, interstitial);
        String[] titles = main.getResources().getStringArray(R.array.btn_listview);
        recycler_btn adapter = new recycler_btn(main, titles);
        // The parent is a plain FrameLayout because no RecyclerView is involved. The view type is
        // 0.
        recycler_btn.MyHolder row = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(titles[1], row.vname.getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(categories.class.getName(), opened.getComponent().getClassName());
        // The row at position 1 opens category 2 (position plus one) at tab 0, and its title
        // passes through.
        assertEquals(2, opened.getIntExtra("cate_id", -1));
        assertEquals(0, opened.getIntExtra("tabs_id", -1));
        assertEquals(titles[1], opened.getStringExtra("title"));
        // The first tap starts the category screen and a load, but shows no ad, since none is
        // loaded yet.
        assertTrue(interstitial.isLoading());

        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.performClick();
        // The idle completes the stub's load. The second tap then shows the ad, which uses it up:
        // isLoaded turns false and the full-screen dialog is showing.
        assertFalse(interstitial.isLoaded());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherAppsRowsAndAdCounters() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Map<String, Object> app = new HashMap<>();
        app.put("name", "Physique 3e");
        app.put("packagename", "com.example.physique");
        app.put("image", "android.resource://com.torvarel.annee_college/drawable/pic_1_1");
        // The same map is written twice with only the name changed, so the two entries differ in
        // name alone.
        database.getReference("myads").child("physique").setValue(app);
        app.put("name", "Chimie 3e");
        database.getReference("myads").child("chimie").setValue(app);
        List<Listdata> rows = new ArrayList<>();
        rows.add(new Listdata());
        // The key chooses the myads child whose data the row shows.
        rows.get(0).setKey("physique");
        rows.add(new Listdata());
        rows.get(1).setKey("chimie");
        // "maths" is the group under adsGroup where the counters below are stored.
        myAdsadapter adapter = new myAdsadapter(rows, "maths");
        myAdsadapter.MyHolder row = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(row, 0);
        // The idle runs the database callbacks, so the row is filled before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Physique 3e", row.vname.getText().toString());
        // The install button opens the store page for the entry's packagename.
        row.install_btn.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.physique",
                shadowOf(main).getNextStartedActivity().getDataString());

        adapter.addinstall(7);
        adapter.addViews(12);
        // A one-element array lets the anonymous listener hand its result back to the test.
        final Userdetails[] stored = new Userdetails[1];
        database.getReference("adsGroup").child("maths").child("physique").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stored[0] = dataSnapshot.getValue(Userdetails.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The counters land under adsGroup/maths/physique, the key of the row bound earlier. With
        // no earlier counts, 7 and 12 read back unchanged.
        assertEquals(Integer.valueOf(7), stored[0].getInstall());
        assertEquals(Integer.valueOf(12), stored[0].getView());

        // The holder is rebound to chimie, and then physique's name is changed. The holder must
        // keep Chimie 3e, so an update for its earlier key must no longer reach it.
        adapter.bindViewHolder(row, 1);
        database.getReference("myads").child("physique").child("name").setValue("Physique 4e");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chimie 3e", row.vname.getText().toString());
    }

    @Test
    public void customAdapterPairsTextAndPictureByIndex() {
        CustomAdapter adapter = new CustomAdapter(main, new String[]{"a", "b"}, new Integer[]{R.drawable.pic_1_1_1, R.drawable.pic_1_1});
        // Text and picture are paired by the same index: position 1 gives "b" and pic_1_1.
        View view = adapter.getView(1, null, new FrameLayout(main));
        assertEquals("b", ((TextView) view.findViewById(R.id.row_textview)).getText().toString());
        assertEquals(R.drawable.pic_1_1, shadowOf(((ImageView) view.findViewById(R.id.row_imageview)).getDrawable()).getCreatedFromResId());
    }
}

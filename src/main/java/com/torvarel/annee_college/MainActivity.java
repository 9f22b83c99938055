/*
 * Start screen that shows a progress count of about four seconds, then reveals a list of category
 * buttons taken from the btn_listview array. It also loads a banner and an interstitial ad and
 * increments a launch counter in preferences. It queries Firebase for myads entries whose
 * packagename equals this app's package. For each match it attaches a live listener on the
 * adsGroup entry with the same key, and that listener rebuilds adsRecyclerView through
 * myAdsadapter. The interstitial's onAdClosed requests the next ad, so showInterstitial usually
 * finds one ready.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity{
    TextView status_text;
    private static RecyclerView recyclerView;
    int season_id,arrayID;
    SharedPreferences mySharedPreferences;
    private ProgressBar pgsBar;
    private AdView adView;
    private  int counter=0;
    String mypackagename_id,current_key,child_key;
    /**
     * Progress value shared by the counting thread, which writes it, and the runnables posted
     * through handler, which read it. It runs from 1 to 100.
     */
    int status = 0;
    /**
     * Created when the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread.
     */
    Handler handler = new Handler();
    String[] text_id;
    Integer tinstall,tview;
    DatabaseReference myRef,adsGroup;
    RecyclerView adsRecyclerView;
    FirebaseDatabase database;
    Listdata listdata;
    List<Listdata> list;
    Userdetails userdetails;
    private InterstitialAd interstitialAd;
    String name="com.cour";
    String apps="s_de_maths_3e";
    String error="re.annee_college";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // Deliberately crashes when the package name has been changed
            String nullString;
            if(getPackageName().compareTo(name+apps+error)!=0){ nullString =null; nullString.getBytes(); }
            pgsBar = findViewById(R.id.progressBar);
            status_text=findViewById(R.id.status_text);
            recyclerView = findViewById(R.id.recyclerView_btn);
            // Raises status from 1 to 100 with a 40 ms sleep per step, about 4 seconds in all, and
            // posts one update per step. Each posted runnable reads status when it runs, not when
            // it was posted, so the displayed number can skip values. Any runnable that sees 100
            // hides the bar and the counter and shows the button list.
            new Thread(new Runnable() {
                public void run() {
                    while (status < 100) {
                        status += 1;
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                pgsBar.setProgress(status);
                                status_text.setText(String.valueOf(status));
                                if (status==100){
                                    pgsBar.setVisibility(View.GONE);
                                    status_text.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }).start();
            // Counts how often this screen is created, kept in a preferences file named
            // "season_id". categories stores its own counter under the same key in the default
            // preferences, so the two counts stay separate. commit writes synchronously on the
            // main thread.
            mySharedPreferences = getSharedPreferences("season_id", Context.MODE_PRIVATE);
            SharedPreferences.Editor  editor = mySharedPreferences.edit();
            season_id= mySharedPreferences.getInt("season_id",0);
            season_id++;
            editor.putInt("season_id", season_id);
            editor.commit();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // getIdentifier returns 0 when no such array exists, and getStringArray(0) then throws
            // Resources.NotFoundException.
            arrayID= getResources().getIdentifier("btn_listview","array",getPackageName());
            text_id= getResources().getStringArray(arrayID);
            recycler_btn adapter = new recycler_btn(this,text_id);
            recyclerView.setAdapter(adapter);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            // Only onAdClosed does anything: it requests the next interstitial so that a later
            // showInterstitial call finds one loaded.
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){

                }
                @Override
                public void onAdFailedToLoad(int i) {

                }
                @Override
                public void onAdClosed() {
                    loadinterstitialAd();
                }
            });
            loadBannerAd();
            loadinterstitialAd();
            GDPR.updateConsentStatus(this);
            startnewactivity();
            adsRecyclerView= findViewById(R.id.rview);
            database = FirebaseDatabase.getInstance();
            myRef=database.getReference("myads");
            adsGroup=database.getReference("adsGroup");
            mypackagename_id=getApplicationContext().getPackageName();
            list = new ArrayList<>();
            // One-time query that fetches only the myads entries whose packagename child equals
            // this app's package id. The key of each match names a group under adsGroup.
            myRef.orderByChild("packagename").equalTo(mypackagename_id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot :dataSnapshot.getChildren()) {
                        current_key=snapshot.getKey();
                        // Copied into a final local because current_key is a field that the next
                        // loop pass overwrites, while the inner listener runs later.
                        final String group_key=current_key;
                        // Unlike the outer query, this listener stays attached, so it fires again
                        // whenever the group changes. Each firing brings the whole group, so the
                        // list is built anew from it.
                        adsGroup.child(current_key).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Each callback builds a new list and a new adapter. When several
                                // myads entries match, the adapter set most recently belongs to
                                // whichever group fired last.
                                list = new ArrayList<>();
                                for (DataSnapshot snapshot :dataSnapshot.getChildren()) {
                                    listdata = new Listdata();
                                    userdetails = snapshot.getValue(Userdetails.class);
                                    child_key = snapshot.getKey();
                                    // getView returns the views field of Userdetails. If a child
                                    // has no install or views value, the Integer is null, and
                                    // unboxing it in setInstall or setView throws
                                    // NullPointerException.
                                    tinstall = userdetails.getInstall();
                                    tview = userdetails.getView();
                                    listdata.setKey(child_key);
                                    listdata.setInstall(tinstall);
                                    listdata.setView(tview);
                                    list.add(listdata);
                                }
                                myAdsadapter adapter = new myAdsadapter(list,group_key);
                                adsRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                                adsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                adsRecyclerView.setAdapter(adapter);
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });


        }
    /**
     * Shows the interstitial only once it has finished loading. Otherwise it starts a load and
     * shows nothing now, so a later call can succeed.
     */
    public final void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadinterstitialAd();
        }
    }
    /**
     * Skips the request while a load is already running or an ad is already waiting. Calls from
     * onCreate, onAdClosed and showInterstitial therefore never start overlapping requests.
     */
    private void loadinterstitialAd(){
        if(! interstitialAd.isLoading() && ! interstitialAd.isLoaded()) {
            AdRequest adRequest=GDPR.getAdRequest(this);
            interstitialAd.loadAd(adRequest);
        }
    }
        /**
         * Loads the banner once from onCreate. Each listener callback is empty.
         */
        private void loadBannerAd(){
        adView  =findViewById(R.id.adView);
        AdRequest adRequest=GDPR.getAdRequest(this);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdFailedToLoad(int i) {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdClosed() {}
        });
    }
    private void startnewactivity(){
        }
}

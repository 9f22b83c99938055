/*
 * Shows one PDF from the app's assets and lets a button switch between the book_ and corrige_
 * files of the same page. The asset path is built from the category id, the tab id and the page
 * number. For example, cate_id 2, tabs_id 1 and an incoming page_id of 0 load "2/1/book_1.pdf", or
 * "2/1/corrige_1.pdf" after a toggle. layout_layout stays hidden unless that corrige_ file exists
 * in the folder. The toolbar's up arrow returns to categories, and its menu offers ad consent, the
 * privacy policy page and sharing.
 */
package com.torvarel.annee_college;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class single extends AppCompatActivity {
    private AdView adView;




    private Toolbar toolbar;

    LinearLayout layout_layout;

    Button btn_corrige;
    /**
     * co_ex picks the file that update() loads: false gives book_ and true gives corrige_. It
     * starts false, so the book_ file shows first.
     */
    boolean co_ex;

    int page_id, cate_id, season_id, tabs_id;
    String page_title, cate_title;
    Intent launchIntent;

    boolean exrcics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);

        co_ex =false;

        //get intent data
        launchIntent= getIntent();
        cate_id= launchIntent.getExtras().getInt("cate_id");
        page_id= launchIntent.getExtras().getInt("page_id");
        tabs_id= launchIntent.getExtras().getInt("tabs_id");
        page_title = launchIntent.getExtras().getString("page_title");
        cate_title = launchIntent.getExtras().getString("title");


        configureToolBar();


        layout_layout=findViewById(R.id.layout_layout);

        btn_corrige= findViewById(R.id.btn_corrige);
        btn_corrige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                co_ex= !co_ex;
                update();
            }
        });

        // The layout is hidden first, so only checkfileexite can reveal it, when the matching
        // corrige_ file is present.
        layout_layout.setVisibility(View.GONE);

        // This must run before update() and checkfileexite(), which both build file names from
        // page_id; row position 0 becomes file number 1.
        page_id= page_id +1;

        update();
        checkfileexite();
        loadBannerAd();


    }

    private void loadBannerAd() {
        adView = findViewById(R.id.adView);

        // The request comes from GDPR.getAdRequest. Every listener callback below is empty, so a
        // load result changes nothing on screen.
        AdRequest adRequest=GDPR.getAdRequest(this);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void configureToolBar() {
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the toolbar's bar only after setSupportActionBar, so these
        // calls must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(page_title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new categories screen rather than finishing this one. The category
                // title received as the "title" extra is sent back under the same key.
                Intent intent = new Intent(single.this,categories.class);
                // categories takes the 0-based tab position, one lower than the 1-based tabs_id.
                intent.putExtra("cate_id",cate_id);
                intent.putExtra("tabs_id",tabs_id -1);
                intent.putExtra("title",cate_title);
                startActivity(intent);


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, unknown ones through default included, so a menu click is
        // always reported as handled.
        switch (item.getItemId()) {
            default:
                break;

            case R.id.menuSettings:
                adsSetting();
                break;

            case R.id.menuAbout:
                privcyPolicy();
                break;

            case R.id.menushare:
                shareApps();
                break;
        }


        return true;
    }

    private void adsSetting() {
        GDPR.askConsent(this);
    }

    private void shareApps() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String appPackageName = getPackageName();
        String appName = getString(R.string.app_name);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The message is a blank line, the app name, a blank line, then the store link for this
        // package; the chooser lets the user pick the receiving app.
        String shareMessage = "\n" + appName + "\n\n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + appPackageName + " \n\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sendIntent, "share using"));
    }

    private void rateApps() {
        String appPackageName = getPackageName();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(browserIntent);
    }

    private void moreApps() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.developper_name)));
        startActivity(browserIntent);
    }

    private void privcyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(browserIntent);
    }


    /**
     * Each call recolours and relabels the button and reloads the PDF view with the selected file.
     * It runs once at start and again on each toggle.
     */
    public  void  update(){
        if(co_ex) {
            btn_corrige.setText(getString(R.string.btn_exercice));
            btn_corrige.setBackgroundResource(R.color.btn_exercice);
            PDFView pdfView = findViewById(R.id.pdf_view);
            pdfView.fromAsset(cate_id+"/"+tabs_id+"/corrige_"+page_id+".pdf").load();
        }else {
            btn_corrige.setText(getString(R.string.btn_corrige));
            btn_corrige.setBackgroundResource(R.color.btn_corrige);
            PDFView pdfView = findViewById(R.id.pdf_view);
            pdfView.fromAsset(cate_id+"/"+tabs_id+"/book_"+page_id+".pdf").load();
        }
    }

    public  void checkfileexite(){
        // getAssets().list returns the names inside the "cate_id/tabs_id" folder. The loop does
        // not stop at a match, but any match reveals the layout. On IOException the stack trace is
        // printed and the layout stays hidden.
        try {
            //here we specified the path Directory of the file
            String[] file = getAssets().list(cate_id + "/" + tabs_id);
            for (String f : file) {
                //here you can check by the name if exits or not
                if (f.equals("corrige_" + page_id + ".pdf")) {
                    //file exists
                    layout_layout.setVisibility(View.VISIBLE);
                }


            }
        }catch (IOException ex){
            ex.printStackTrace();
        }
    }


}

/*
 * Category screen started with the extras cate_id, tabs_id and title. It builds tabs from the
 * array tabs_listview_<cate>, or hides the tab bar when that array does not exist. It then fills a
 * RecyclerView through recyclerviewadapter, using the items in categories_<cate>_<tab+1> and
 * matching pic_ drawables. A navigation drawer lists every btn_listview entry plus rate, share and
 * more-apps items. Choosing a category adds one to its 0-based item id and reruns settabs at tab
 * 0. Toolbar items open the ad consent settings, sharing and the privacy policy.
 */
package com.torvarel.annee_college;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class categories extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    private static RecyclerView recyclerView;
    String[] text_id, tabs_id,btn_id;
    int arrayID, cate_id, tab_id, arrayID_tabs, season_id,arrayID_btn;
    String title_text;
    TabLayout tabLayout;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AlertDialog.Builder alert;
    AlertDialog dailog;
    Integer[] image_id;
    private AdView adView;
    ListView mDrawerList;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    View mview;
    private AppBarConfiguration mAppBarConfiguration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sharedPreferences.edit();
        // Launch counter kept in the default preferences, separate from MainActivity's file that
        // uses the same key. apply writes asynchronously.
        season_id= sharedPreferences.getInt("season_id",0);
        season_id++;
        editor.putInt("season_id", season_id);
        editor.apply();
        tabLayout = findViewById(R.id.tabLayout);
        Intent intent = getIntent();
        // getExtras returns null when the starting intent carries no extras, and the getInt call
        // then throws. Missing keys read as 0, and a missing title reads as null.
        cate_id = intent.getExtras().getInt("cate_id");
        tab_id = intent.getExtras().getInt("tabs_id");
        title_text = intent.getExtras().getString("title");
        configureToolBar();
        // Must run after configureToolBar because the drawer toggle is built from the toolbar
        // field that configureToolBar sets.
        configureDrawerLayout();
        configureNavigationView();
        settabs(tab_id, cate_id);
        // Added after settabs, so the first select() inside settabs does not reach it; settabs
        // loads the list itself. Afterwards, each tab change reloads the list for the new position
        // in the current category.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setRecyclerView(tab.getPosition(), cate_id);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        loadBannerAd();
    }
    /**
     * Tab positions are 0-based, while resource names use tab+1. For example, cate 2 with tab 0
     * reads tabs_listview_2 and then categories_2_1. When the tabs array is missing, the bar is
     * hidden and the list still loads for the given tab. Otherwise tab must be below
     * tabs_id.length, or getTabAt returns null and select() throws.
     */
    private void settabs(int tab, int cate){
        tabLayout.removeAllTabs();
        arrayID_tabs = getResources().getIdentifier("tabs_listview_"+cate, "array",getPackageName());
        if (arrayID_tabs==0){
            tabLayout.setVisibility(View.GONE);
        }
        else {
            tabLayout.setVisibility(View.VISIBLE);
            tabs_id = getResources().getStringArray(arrayID_tabs);
            for (int i = 0; i < tabs_id.length; i++){
                tabLayout.addTab(tabLayout.newTab().setText(tabs_id[i]));
            }
        tabLayout.getTabAt(tab).select();
    }
    setRecyclerView(tab, cate);
}

    private void setRecyclerView(final int tab, int cate){
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Resolves the item array by name. For example, cate 3 with tab 1 gives categories_3_2. A
        // missing array yields id 0, and getStringArray then throws Resources.NotFoundException.
        arrayID =getResources().getIdentifier("categories_"+cate+"_"+(tab+1),"array",getPackageName());
        text_id=getResources().getStringArray(arrayID);
        image_id = new Integer[text_id.length];
        for (int i=0; i<text_id.length; i++) {
            // Looks first for a drawable for each item. For example, the first item of cate 3, tab
            // 1 is pic_3_2_1. If that id is 0, it falls back to the shared pic_3_2. If both are
            // missing, the id stays 0.
            image_id[i] = getResources().getIdentifier("pic_"+cate+"_"+(tab + 1)+"_"+(i+1), "drawable", getPackageName());
            if (image_id[i] ==0) {
                image_id[i] = getResources().getIdentifier("pic_" + cate + "_" + (tab + 1), "drawable", getPackageName());
            }
        }
        // Passes the 1-based tab number, the same number used in the resource names above.
        recyclerviewadapter adapter = new recyclerviewadapter(this,text_id,image_id,cate,tab+1,title_text);
        recyclerView.setAdapter(adapter);
    }
    public void loadBannerAd(){
        adView=findViewById(R.id.adView);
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the toolbar menu passed in and the drawer menu. Category items get ids 0..n-1,
        // matching their index in btn_listview.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        Menu menuNav=navigationView.getMenu();
        arrayID_btn=getResources().getIdentifier("btn_listview","array",getPackageName());
        btn_id=getResources().getStringArray(arrayID_btn);
        // The item id equals the array index, so onNavigationItemSelected can use the id again to
        // index btn_listview.
        for(int i=0;i<btn_id.length;i++){
            menuNav.add(Menu.NONE,i,1,btn_id[i]);
        }
        //sous menu
        SubMenu subrate_share_more;
        subrate_share_more= menuNav.addSubMenu(Menu.NONE,1,1,"Preferences");
        // The children get ids -1, -2 and -3, which are the values the else branch of
        // onNavigationItemSelected switches on.
        subrate_share_more.add(Menu.NONE,-1,1,getString(R.string.rate_app)).setIcon(R.drawable.ic_grade_black_24dp);
        subrate_share_more.add(Menu.NONE,-2,1,getString(R.string.share)).setIcon(R.drawable.ic_menu_share);
        subrate_share_more.add(Menu.NONE,-3,1,getString(R.string.more_apps)).setIcon(R.drawable.ic_android_black_24dp);

        return true;
    }
    @Override
    public void onBackPressed() {
        // Closes an open drawer first. Back leaves the screen only when the drawer is already
        // closed.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        }else {
            super.onBackPressed();
        }
    }
    //// Naviguation Drawer methods

    private void configureToolBar() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title_text);
    }

    private void configureDrawerLayout() {
        // Get Drawer Layout
        this.drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        // Create the toggle between Drawer Layout and ToolBar
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout,toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    // Configure NavigationView
    private void configureNavigationView() {
        this.navigationView = findViewById(R.id.activity_main_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        // Non-negative ids are category indexes; negative ids are the Preferences entries.
        if (item.getItemId()>=0) {
            cate_id = item.getItemId();
            // Reads the title with the 0-based id before cate_id is incremented. For example, item
            // id 2 shows btn_listview[2] and then loads category 3 at tab 0.
            title_text = getResources().getStringArray(R.array.btn_listview)[cate_id];
            getSupportActionBar().setTitle(title_text);
            cate_id++;
            settabs(0, cate_id);
        }
        else
        {
            switch (item.getItemId()) {
                case -1:
                    rateApps();
                    break;
                case -2:
                    shareApps();
                    break;
                case -3:
                    moreApps();
                    break;
            }
        }

        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every id, handled or not, and never calls the superclass.
        switch (item.getItemId()) {
            case R.id.menuSettings:
                adsSetting();
                break;
            case R.id.menushare:
                shareApps();
                break;
            case R.id.menuAbout:
                privcyPolicy();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shares the app name and its Play Store page link as plain text through a chooser.
     */
    private void shareApps() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        final String appName = getString(R.string.app_name);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + appName +
                "\n\n" + "https://play.google.com/store/apps/details?id=" + appPackageName + " " + "\n\n");
        startActivity(Intent.createChooser(shareIntent, "share using"));
    }
    private void rateApps()
    {
        final String appPackageName = getPackageName();
        // startActivity throws ActivityNotFoundException if no app on the device can open this
        // VIEW intent.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(marketIntent);
    }
    private void moreApps()
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Uses the developper_name string as the id parameter of the developer page URL.
        i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.developper_name)));
        startActivity(i);
    }
    private void privcyPolicy()
    {
        Intent i= new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(i);
    }
    private void adsSetting()
    {
        GDPR.askConsent(this);
    }
}

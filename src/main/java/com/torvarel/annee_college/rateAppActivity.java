/*
 * Shows a star-rating screen between a list row and the viewer, and records the result in the
 * private "season_id" preferences under the key "season_id". A rating of 3.5 or more stores 4 and,
 * after a 1.5-second delay, opens the app's Play Store page. Lower ratings store -2, and so do the
 * later and close buttons. Each of the three buttons starts single with the five extras this
 * screen received, so the viewer opens the page the user tapped. The list adapter reads the stored
 * value back and opens this screen only while it equals 3.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class rateAppActivity extends AppCompatActivity {


    RatingBar ratingBar;
    TextView rate_text;
    Button ratelater_btn, rating_btn;
    ImageButton close_page;
    ProgressBar progressBar;

    //field
    TextView txtRatingValue;

    /**
     * page_id arrives as the 0-based list row position and is forwarded unchanged; single adds one
     * to it itself.
     */
    int page_id, cate_id, season_id, tabs_id;
    String page_title, cate_title;


    Intent launchIntent, newintent;


    //share perference
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);

        // The launching intent must carry extras, because getExtras() returns null for an intent
        // without any and the reads below call methods on its result.
        launchIntent = getIntent();
        //get cate id and single id
        cate_id = launchIntent.getExtras().getInt("cate_id");
        page_id = launchIntent.getExtras().getInt("page_id");
        tabs_id = launchIntent.getExtras().getInt("tabs_id");
        page_title = launchIntent.getExtras().getString("page_title");
        cate_title = launchIntent.getExtras().getString("title");



        // This is the same file and key that recyclerviewadapter reads on each row tap, so what is
        // written here decides whether that adapter routes to this screen again.
        mySharedPreferences=getSharedPreferences("season_id", Context.MODE_PRIVATE);
        editor=mySharedPreferences.edit();

        ratingBar= findViewById(R.id.ratingBar);
        rate_text = findViewById(R.id.rate_text);
        progressBar=findViewById(R.id.progressBar);
        txtRatingValue=findViewById(R.id.txtRatingValue);
        ratelater_btn=findViewById(R.id.ratelater_btn);
        rating_btn=findViewById(R.id.rating_btn);
        close_page=findViewById(R.id.close_page);

        // The bar stays invisible until a rating is chosen, and the delayed helpers then remove it
        // with GONE.
        progressBar.setVisibility(View.INVISIBLE);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            // Each compared value is a multiple of 0.5, which a float holds exactly, so == matches
            // it. A rating outside these values, such as 0, matches no branch: neither helper runs
            // and the progress bar stays visible.
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setClickable(false);
                ratingBar.setIsIndicator(false);
                progressBar.setVisibility(View.VISIBLE);



                // three stars or less: no store redirect
                if(rating==0.5 || rating==1.0){
                    is_not_rated();
                }

                if(rating==2.0 || rating==1.5){
                    is_not_rated();
                }

                if(rating==2.5 || rating==3.0){
                    is_not_rated();
                }

                // For example, 3.5 lands here, so three and a half stars is the lowest rating that
                // leads to the store page.
                if(rating==3.5){
                    is_rated();
                }

                if(rating==4.0 || rating==4.5){
                    is_rated();

                }

                if(rating==5.0f){
                    is_rated();

                }
            }
        });

        ratelater_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores -2, the same value a low rating stores, so the row adapter, which opens
                // this screen only for 3, goes straight to the viewer on later taps.
                editor.putInt("season_id",-2);
                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id",page_id);
                newintent.putExtra("page_title",page_title);
                newintent.putExtra("title",cate_title);
                newintent.putExtra("cate_id",cate_id);
                newintent.putExtra("tabs_id",tabs_id);
                startActivity(newintent);
            }
        });

        close_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Close writes the same value and opens the viewer with the same extras as the
                // later button.
                editor.putInt("season_id",-2);
                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id",page_id);
                newintent.putExtra("page_title",page_title);
                newintent.putExtra("title",cate_title);
                newintent.putExtra("cate_id",cate_id);
                newintent.putExtra("tabs_id",tabs_id);
                startActivity(newintent);
            }
        });

        rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two buttons above, this one writes no preference itself; the rating
                // helpers have already written it.
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id",page_id);
                newintent.putExtra("page_title",page_title);
                newintent.putExtra("title",cate_title);
                newintent.putExtra("cate_id",cate_id);
                newintent.putExtra("tabs_id",tabs_id);
                startActivity(newintent);
            }
        });

    }

    /**
     * Stores 4, then posts a runnable on a Handler bound to the calling thread's looper. After
     * 1500 ms it opens the store page and switches the screen to its thanked state.
     * setIsIndicator(true) locks the bar so the rating can no longer be changed.
     */
    private void is_rated() {
        editor.putInt("season_id",4);
        // commit writes synchronously, so the value is stored before the delayed step runs or the
        // user leaves the screen.
        editor.commit();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                final String appPackageName = getPackageName();
                // The link is built from the package name, giving
                // "...details?id=com.torvarel.annee_college".
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(browserIntent);


                // These UI changes follow startActivity, so the screen is already in its thanked
                // state when the user returns from the store.
                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);


            }
        }, 1500);

    }

    /**
     * Applies the same delayed UI change as is_rated, but stores -2 and opens no store page.
     */
    private void is_not_rated() {
        editor.putInt("season_id",-2);
        editor.commit();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);

            }
        }, 1500);
    }
}

/*
 * Shows one category's tips in a HorizontalInfiniteCycleViewPager; MainActivity opens it with the
 * category in the "typetips" extra. The category picks the MainActivity list given to
 * HorizontalPagerAdapter, the background gradient, and the category forwarded to DetailTip. Its
 * button replaces this screen with DetailTip for the same category, which can switch back the same
 * way, and the shared interstitial is shown on that switch when one is loaded.
 */
package com.obtalia.lifehacks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obtalia.lifehacks.R;
import com.obtalia.lifehacks.adapter.HorizontalPagerAdapter;

public class InfinitiveTip extends AppCompatActivity {
    HorizontalInfiniteCycleViewPager viewPager;
    public HorizontalPagerAdapter tipAdapter;
    String type;
    RelativeLayout btnView,background;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infinitive_tip);
        viewPager = findViewById(R.id.hicvp);
        background = findViewById(R.id.background);
        type = getIntent().getStringExtra("typetips");

        // Points back at DetailTip with the category added by the switch below; the NEW_TASK flag
        // is required because the button starts it through the application context.
        intent = new Intent(this,DetailTip.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // After the process is killed, this screen can be restored before MainActivity has
        // created the ad.
        if (MainActivity.mInterstitialAd == null) {
            MainActivity.mInterstitialAd = new InterstitialAd(this);
        }
        // Replaces MainActivity's listener on the shared ad; the reload in onAdClosed is what
        // keeps an ad ready for the next show.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Same mapping as DetailTip: each label picks the MainActivity list, the category passed
        // on and the gradient, with Favorite borrowing tech_gradient. With no matching label no
        // adapter is created and the intent carries no category.
        switch (type){
            case "Technology Tricks":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.techArr);
                intent.putExtra("typetips", "Technology Tricks");
                background.setBackgroundResource(R.drawable.tech_gradient);
                break;
            case "Food & Drinks":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.foodArr);
                intent.putExtra("typetips", "Food & Drinks");
                background.setBackgroundResource(R.drawable.food_gradient);
                break;

            case "Health & Fitness":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.healthArr);
                intent.putExtra("typetips", "Health & Fitness");
                background.setBackgroundResource(R.drawable.health_gradient);
                break;
            case "Daily-life Solutions":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.dailyArr);
                intent.putExtra("typetips", "Daily-life Solutions");
                background.setBackgroundResource(R.drawable.daily_gradient);
                break;
            case "Money Savers":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.monneyArr);
                intent.putExtra("typetips", "Money Savers");
                background.setBackgroundResource(R.drawable.money_gradient);
                break;
            case "Life Tips":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.tipArr);
                intent.putExtra("typetips", "Life Tips");
                background.setBackgroundResource(R.drawable.life_gradient);
                break;
            case "Party Hacks":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.partyArr);
                intent.putExtra("typetips", "Party Hacks");
                background.setBackgroundResource(R.drawable.party_gradient);
                break;
            case "Survival":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.survivalArr);
                intent.putExtra("typetips", "Survival");
                background.setBackgroundResource(R.drawable.survival_gradient);
                break;
            case "Brainy":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.brainArr);
                intent.putExtra("typetips", "Brainy");
                background.setBackgroundResource(R.drawable.brainy_gradient);
                break;
            case "Extras":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.extraArr);
                intent.putExtra("typetips", "Extras");
                background.setBackgroundResource(R.drawable.extras_gradient);
                break;
            case "Favorite":
                tipAdapter = new HorizontalPagerAdapter(this,MainActivity.favoriteArr);
                intent.putExtra("typetips", "Favorite");
                background.setBackgroundResource(R.drawable.tech_gradient);
                break;
        }

        // The pager gets whichever adapter the switch built; the lists it reads are the static
        // ones filled by MainActivity.loadLifehacks and onResume.
        viewPager.setAdapter(tipAdapter);




        btnView = findViewById(R.id.btnView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen closes before DetailTip opens, so switching views back and forth
                // keeps only one of the two open.
                finish();
                getApplication().startActivity(intent);

                // An unloaded ad only logs; the screen change above has already been started
                // either way.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

    }

}

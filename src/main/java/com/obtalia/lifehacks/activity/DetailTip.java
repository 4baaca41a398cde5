/*
 * Lists every tip of one category in a single vertical column, choosing the category from the
 * "typetips" extra. That string picks which of MainActivity's static lists backs the TipAdapter,
 * which gradient fills the background, and which category is copied into the intent for
 * InfinitiveTip. The button closes this screen and opens InfinitiveTip, which builds the same kind
 * of intent back to here, so the two views of a category replace each other. It depends on
 * MainActivity having filled those lists, and it shares MainActivity's static interstitial,
 * showing it on each switch when one is loaded.
 */
package com.obtalia.lifehacks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obtalia.lifehacks.R;
import com.obtalia.lifehacks.adapter.TipAdapter;

/**
 * The category, its adapter and the intent for the other view are all fixed once in onCreate and
 * never change while the screen lives.
 */
public class DetailTip extends AppCompatActivity {
    public TipAdapter tipAdapter;
    String type;
    RecyclerView recyclerView;
    RelativeLayout btnView,background;
    Intent intent;
    private LinearLayoutManager mLinearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tip);
        recyclerView = findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);

        mLinearLayoutManager.setStackFromEnd(true);
        background = findViewById(R.id.background);
        type = getIntent().getStringExtra("typetips");

        // The intent is prepared once here and fired later by the button; FLAG_ACTIVITY_NEW_TASK
        // is needed because it is started from the application context rather than from this
        // activity.
        intent = new Intent(this,InfinitiveTip.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // After the process is killed, this screen can be restored before MainActivity has
        // created the ad.
        if (MainActivity.mInterstitialAd == null) {
            MainActivity.mInterstitialAd = new InterstitialAd(this);
        }
        // Setting a listener replaces the one MainActivity attached, so closing the ad while this
        // screen is up still triggers loading the next one.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The extra must match one of these labels exactly, the same strings MainActivity sends
        // and sorts tips by; a string matching no case leaves tipAdapter null, so the list shows
        // nothing. Favorite has no gradient of its own and reuses the technology one.
        switch (type){
            case "Technology Tricks":
                tipAdapter = new TipAdapter(this,MainActivity.techArr);
                intent.putExtra("typetips", "Technology Tricks");
                background.setBackgroundResource(R.drawable.tech_gradient);
            break;
            case "Food & Drinks":
                tipAdapter = new TipAdapter(this,MainActivity.foodArr);
                intent.putExtra("typetips", "Food & Drinks");
                background.setBackgroundResource(R.drawable.food_gradient);
                break;

            case "Health & Fitness":
                tipAdapter = new TipAdapter(this,MainActivity.healthArr);
                intent.putExtra("typetips", "Health & Fitness");
                background.setBackgroundResource(R.drawable.health_gradient);
                break;
            case "Daily-life Solutions":
                tipAdapter = new TipAdapter(this,MainActivity.dailyArr);
                intent.putExtra("typetips", "Daily-life Solutions");
                background.setBackgroundResource(R.drawable.daily_gradient);
                break;
            case "Money Savers":
                tipAdapter = new TipAdapter(this,MainActivity.monneyArr);
                intent.putExtra("typetips", "Money Savers");
                background.setBackgroundResource(R.drawable.money_gradient);
                break;
            case "Life Tips":
                tipAdapter = new TipAdapter(this,MainActivity.tipArr);
                intent.putExtra("typetips", "Life Tips");
                background.setBackgroundResource(R.drawable.life_gradient);
                break;
            case "Party Hacks":
                tipAdapter = new TipAdapter(this,MainActivity.partyArr);
                intent.putExtra("typetips", "Party Hacks");
                background.setBackgroundResource(R.drawable.party_gradient);
                break;
            case "Survival":
                tipAdapter = new TipAdapter(this,MainActivity.survivalArr);
                intent.putExtra("typetips", "Survival");
                background.setBackgroundResource(R.drawable.survival_gradient);
                break;
            case "Brainy":
                tipAdapter = new TipAdapter(this,MainActivity.brainArr);
                intent.putExtra("typetips", "Brainy");
                background.setBackgroundResource(R.drawable.brainy_gradient);
                break;
            case "Extras":
                tipAdapter = new TipAdapter(this,MainActivity.extraArr);
                intent.putExtra("typetips", "Extras");
                background.setBackgroundResource(R.drawable.extras_gradient);
                break;
            case "Favorite":
                tipAdapter = new TipAdapter(this,MainActivity.favoriteArr);
                intent.putExtra("typetips", "Favorite");
                background.setBackgroundResource(R.drawable.tech_gradient);
                break;
        }
        // A grid with a span count of 1 lays the tips out in one vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(tipAdapter);


        btnView = findViewById(R.id.btnView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the other view means each toggle swaps the two screens
                // instead of stacking a new one every time.
                finish();
                getApplication().startActivity(intent);

                // The ad is offered on every toggle but only once it has finished loading;
                // otherwise nothing is retried here, and the next load starts only after an ad is
                // closed.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

    }
}

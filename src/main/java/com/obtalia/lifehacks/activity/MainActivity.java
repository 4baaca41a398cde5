/*
 * Acts as the home screen: it parses the bundled lifehacks.json asset into static per-category tip
 * lists, marks favorites using tip ids stored in SharedPreferences, and opens InfinitiveTip for
 * whichever category card is tapped. Those static lists and the shared interstitial ad are what
 * DetailTip and InfinitiveTip read, keyed by the same category strings. In onCreate the ad is
 * requested first, then favorites are read before the asset is parsed, since parsing sorts
 * favorites using them; onResume later rebuilds only the favorites list. Card taps decide from a
 * tap counter whether to show the interstitial, and the back key brings up a rating dialog.
 */
package com.obtalia.lifehacks.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mo.ads.Sc;
import com.obtalia.lifehacks.R;
import com.obtalia.lifehacks.common.Config;
import com.obtalia.lifehacks.model.Tip;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener, View.OnClickListener{
    /**
     * Single interstitial shared by all three screens; each screen re-attaches its own
     * reload-on-close listener.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Per-category lists filled from the asset and read by the tip screens by category name;
     * favoriteArr can hold tips that also sit in a category list.
     */
    public static ArrayList<Tip> techArr = new ArrayList<Tip>();
    public static ArrayList<Tip> foodArr = new ArrayList<>();
    public static ArrayList<Tip> healthArr = new ArrayList<>();
    public static ArrayList<Tip> dailyArr = new ArrayList<>();
    public static ArrayList<Tip> monneyArr = new ArrayList<>();
    public static ArrayList<Tip> tipArr = new ArrayList<>();
    public static ArrayList<Tip> partyArr = new ArrayList<>();
    public static ArrayList<Tip> survivalArr = new ArrayList<>();
    public static ArrayList<Tip> brainArr = new ArrayList<>();
    public static ArrayList<Tip> extraArr = new ArrayList<>();
    public static ArrayList<Tip> favoriteArr = new ArrayList<>();
    CardView cvTech,cvFood,cvHealth,cvDaily,cvMoney,cvTips,cvParty,cvSurvival,cvBrain,cvExtra,cvFavorite;
    FiveStarsDialog fiveStarsDialog;
    public static SharedPreferences sharedPreferences;
    /**
     * Raw stored string of tip ids joined with "-", e.g. "12-40"; listFavorite holds its split
     * form for lookups.
     */
    public static String favoriteList = "";
    public List<String > listFavorite = new ArrayList<>();
    /**
     * Counts card taps on which no ad was shown; being static, it keeps its value for as long as
     * the process lives.
     */
    public static int adsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad unit comes from Config.ADS, and the first request is made right away so an ad can
        // be ready by the time a tap would show it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Config.ADS);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        cvTech = findViewById(R.id.cvTech);
        cvFood = findViewById(R.id.cvFood);
        cvHealth = findViewById(R.id.cvHealth);
        cvDaily = findViewById(R.id.cvDaily);
        cvMoney = findViewById(R.id.cvMoney);
        cvTips = findViewById(R.id.cvTips);
        cvParty = findViewById(R.id.cvParty);
        cvSurvival = findViewById(R.id.cvSurvival);
        cvBrain = findViewById(R.id.cvBrain);
        cvExtra = findViewById(R.id.cvExtra);
        cvFavorite = findViewById(R.id.cvFavorite);
        cvTech.setOnClickListener(this);
        cvFood.setOnClickListener(this);
        cvHealth.setOnClickListener(this);
        cvDaily.setOnClickListener(this);
        cvMoney.setOnClickListener(this);
        cvTips.setOnClickListener(this);
        cvParty.setOnClickListener(this);
        cvSurvival.setOnClickListener(this);
        cvBrain.setOnClickListener(this);
        cvExtra.setOnClickListener(this);
        cvFavorite.setOnClickListener(this);

        // The rating dialog is configured once here with force mode off; onBackPressed later
        // reuses this same instance with other settings.
        fiveStarsDialog = new FiveStarsDialog(this,"Sample Apps");
        fiveStarsDialog.setRateText("Thank you for rating my app!!!")
                .setTitle("Rate app now")
                .setForceMode(false)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(3);

        // Favorites must be read first, because loadLifehacks sorts each tip into favoriteArr by
        // checking listFavorite while it parses.
        loadFavoriteLifehack();
        loadLifehacks();

        Sc.start(this);

    }

    @Override
    public void onClick(View v) {
        // Every card opens InfinitiveTip; the switch only chooses the category string, which must
        // match the labels the tip screens and loadLifehacks switch on.
        Intent intent = new Intent(this,InfinitiveTip.class);
        switch (v.getId()){
            case R.id.cvTech:
                intent.putExtra("typetips", "Technology Tricks");
                break;
            case R.id.cvFood:
                intent.putExtra("typetips", "Food & Drinks");
                    break;
            case R.id.cvHealth:
                intent.putExtra("typetips", "Health & Fitness");
                break;
            case R.id.cvDaily:
                intent.putExtra("typetips", "Daily-life Solutions");
                break;
            case R.id.cvMoney:
                intent.putExtra("typetips", "Money Savers");
                break;
            case R.id.cvTips:
                intent.putExtra("typetips", "Life Tips");
                break;
            case R.id.cvParty:
                intent.putExtra("typetips", "Party Hacks");
                break;
            case R.id.cvSurvival:
                intent.putExtra("typetips", "Survival");
                break;
            case R.id.cvBrain:
                intent.putExtra("typetips", "Brainy");
                break;
            case R.id.cvExtra:
                intent.putExtra("typetips", "Extras");
                break;
            case R.id.cvFavorite:
                intent.putExtra("typetips", "Favorite");
                break;
        }

        Log.d("ADS_COUNT 1", "" + adsCount);
        // An ad shows only when loaded and adsCount is odd, and the count grows only when none is
        // shown. From 0: the first tap shows nothing and makes it 1; later taps then show an ad
        // whenever one is loaded, and one tap without a loaded ad makes it 2, so the following tap
        // skips too and makes it 3.
        if (mInterstitialAd.isLoaded() && adsCount%2 ==1) {
            mInterstitialAd.show();
            Log.d("ADS_COUNT 2", "" + adsCount);
        } else {
            adsCount++;
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // The category screen starts whether or not the ad was shown.
        startActivity(intent);
    }

    /**
     * Rating-dialog callbacks required by the listener interfaces; the value passed in is not
     * used.
     */
    @Override
    public void onReview(int i) {

    }

    @Override
    public void onNegativeReview(int i) {

    }

    /**
     * An empty or missing preference splits into a single empty token, which no id can match
     * because ""+id is never an empty string.
     */
    public void loadFavoriteLifehack(){
        sharedPreferences = getSharedPreferences("Preference",MODE_PRIVATE);
        favoriteList = sharedPreferences.getString("Favorite","");
        String[] favoriteArray = favoriteList.split("-");
        // Arrays.asList gives a fixed-size list backed by the array, so listFavorite cannot be
        // added to or removed from afterwards.
        listFavorite = Arrays.asList(favoriteArray);
        Log.e("List Favorite: ", listFavorite.toString());


    }

    public void loadLifehacks(){
        // The lists are static and outlive a re-creation of this screen (e.g. on rotation), so
        // they are emptied in place before they are filled again.
        for (ArrayList<Tip> arr : Arrays.asList(techArr, foodArr, healthArr, dailyArr, monneyArr, tipArr,
                partyArr, survivalArr, brainArr, extraArr, favoriteArr)) {
            arr.clear();
        }
        try {
            // Each entry needs id, hack, contributorid, categoryname, upvotes, downvotes and
            // status; a missing or mistyped field throws JSONException, which ends the loop and
            // leaves the lists holding only the entries read before it.
            JSONObject jObj = new JSONObject(loadJSONFromAsset());
            JSONArray lifehacksArray = jObj.getJSONArray("lifehacks");
            Log.e("Life hacks count: ", ""+lifehacksArray.length());
            for (int i = 0; i<lifehacksArray.length(); i++){
                JSONObject obj = lifehacksArray.getJSONObject(i);
                Tip tip = new Tip(obj.getInt("id"),obj.getString("hack")
                        ,obj.getString("contributorid"),obj.getString("categoryname"),obj.getInt("upvotes"),obj.getInt("downvotes"),obj.getInt("status"));
                // Matching is by exact text, e.g. id 7 matches a stored token "7" but not "07"; a
                // favorite is added here as well as to its category below.
                if(listFavorite.contains(""+obj.getInt("id"))){
                    favoriteArr.add(tip);

                }
                // A categoryname outside these ten labels puts the tip in no category list, though
                // it can still appear under Favorite.
                switch (obj.getString("categoryname")){
                    case "Technology Tricks":
                        techArr.add(tip);
                        break;
                    case "Food & Drinks":
                        foodArr.add(tip);
                        break;
                    case "Health & Fitness":
                        healthArr.add(tip);
                        break;
                    case "Daily-life Solutions":
                        dailyArr.add(tip);
                        break;
                    case "Money Savers":
                        monneyArr.add(tip);
                        break;
                    case "Life Tips":
                        tipArr.add(tip);
                        break;
                    case "Party Hacks":
                        partyArr.add(tip);
                        break;
                    case "Survival":
                        survivalArr.add(tip);
                        break;
                    case "Brainy":
                        brainArr.add(tip);
                        break;
                    case "Extras":
                        extraArr.add(tip);
                        break;
                }
            }
            // The favorites card is only ever made visible here, when at least one stored id
            // matched a tip.
            if(favoriteArr.size()>0){
                cvFavorite.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8; returns null
     * if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("lifehacks.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences = getSharedPreferences("Preference",MODE_PRIVATE);
        favoriteList = sharedPreferences.getString("Favorite","");
        String[] favoriteArray = favoriteList.split("-");
        // Cleared in place rather than replaced, so the static field keeps pointing at the same
        // list object.
        if(favoriteArr.size()>0){
            favoriteArr.clear();
        }
        listFavorite = Arrays.asList(favoriteArray);
        try {
            JSONObject jObj = new JSONObject(loadJSONFromAsset());
            JSONArray lifehacksArray = jObj.getJSONArray("lifehacks");
            for (int i = 0; i<lifehacksArray.length(); i++){
                JSONObject obj = lifehacksArray.getJSONObject(i);
                Tip tip = new Tip(obj.getInt("id"),obj.getString("hack")
                        ,obj.getString("contributorid"),obj.getString("categoryname"),obj.getInt("upvotes"),obj.getInt("downvotes"),obj.getInt("status"));
                if(listFavorite.contains(""+obj.getInt("id"))){
                    favoriteArr.add(tip);
                }
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        fiveStarsDialog.setRateText("Thank you for using my app!!!")
                .setTitle("Rate app now")
                .setForceMode(true)
                .setUpperBound(2)
                .showAfter(0);

    }


}

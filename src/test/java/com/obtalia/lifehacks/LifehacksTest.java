/*
 * Robolectric tests that use the app as a user would: they build MainActivity, click its category
 * cards and the buttons of the pager screen (InfinitiveTip) and the list screen (DetailTip), and
 * check the tips, clipboard, share intents, stored favourites, ad counting and rating dialog.
 * Screens are linked only through the application's queue of started intents, which open() takes
 * one at a time and replays into a new activity, so each click that starts a screen needs one
 * open() after it. MainActivity's static lists and counters are shared by every screen and every
 * test.
 */
package com.obtalia.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.obtalia.lifehacks.activity.DetailTip;
import com.obtalia.lifehacks.activity.InfinitiveTip;
import com.obtalia.lifehacks.activity.MainActivity;
import com.obtalia.lifehacks.common.Config;
import com.obtalia.lifehacks.model.Tip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifehacksTest {
    /**
     * The application whose shadow collects the intents that activities start; open() and the
     * share and rating tests read that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's statics live across tests; preferences are new in each test. */
    @Before
    public void clearStatics() {
        // Each list is cleared in place rather than replaced, so it is still the same object that
        // MainActivity fills; leftovers would make the loaded count in the first test twice the
        // number of entries in the JSON.
        for (List<Tip> list : Arrays.asList(MainActivity.techArr, MainActivity.foodArr, MainActivity.healthArr,
                MainActivity.dailyArr, MainActivity.monneyArr, MainActivity.tipArr, MainActivity.partyArr,
                MainActivity.survivalArr, MainActivity.brainArr, MainActivity.extraArr, MainActivity.favoriteArr)) {
            list.clear();
        }
        MainActivity.favoriteList = "";
        // The interstitial test expects the count to be exactly 1 after its first card click.
        MainActivity.adsCount = 0;
    }

    /**
     * Runs a new MainActivity through create, start and resume; each call also counts one start
     * for the rating dialog, which the third-start test relies on.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view, then opens the activity that it started with its intent. */
    private <T extends Activity> T open(View view, Class<T> type) {
        view.performClick();
        // Takes the oldest intent not yet taken; if the click started nothing this is null, and
        // the next line fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras, such as "typetips", to the new
        // screen; the screen that was clicked is not paused.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * recreate() destroys and rebuilds the activity, so the tips are loaded twice into the same
     * static lists; only the total check below catches doubling.
     */
    @Test
    public void startLoadsTheTipsByCategoryAndShowsTheCards() throws Exception {
        // A re-creation, as on rotation, loads the tips again without doubling them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

        // Each row is a category name, its static list and the id of its card on the home screen.
        Object[][] categories = {{Config.TECH, MainActivity.techArr, R.id.cvTech}, {Config.FOOD, MainActivity.foodArr, R.id.cvFood},
                {Config.HEALTH, MainActivity.healthArr, R.id.cvHealth}, {Config.DAILY, MainActivity.dailyArr, R.id.cvDaily},
                {Config.MONEY, MainActivity.monneyArr, R.id.cvMoney}, {Config.TIP, MainActivity.tipArr, R.id.cvTips},
                {Config.PARTY, MainActivity.partyArr, R.id.cvParty}, {Config.SURVIVAL, MainActivity.survivalArr, R.id.cvSurvival},
                {Config.BRAINY, MainActivity.brainArr, R.id.cvBrain}, {Config.EXTRAS, MainActivity.extraArr, R.id.cvExtra}};
        int loaded = 0;
        for (Object[] category : categories) {
            List<?> tips = (List<?>) category[1];
            assertFalse(tips.isEmpty());
            for (Object tip : tips) {
                assertEquals(category[0], ((Tip) tip).getCategoryname());
            }
            loaded += tips.size();
            assertTrue(main.findViewById((Integer) category[2]).isShown());
        }
        // The sum over the ten lists must equal the number of "lifehacks" entries: with N entries,
        // a doubled load gives 2N, and a tip whose category name is not in the table is counted
        // nowhere and gives less than N.
        assertEquals(new JSONObject(main.loadJSONFromAsset()).getJSONArray("lifehacks").length(), loaded);
        // Preferences are new, so no favourites are stored and the favourite card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.cvFavorite).getVisibility());
    }

    /**
     * Starts the category screens with MainActivity never created in this test, as when Android
     * restores one of them on its own; the test passes if neither throws.
     */
    @Test
    public void aCategoryScreenStartsWhenRestoredWithoutTheHomeScreen() {
        MainActivity.mInterstitialAd = null;
        Robolectric.buildActivity(DetailTip.class, new Intent(app, DetailTip.class).putExtra("typetips", Config.TECH)).setup();
        // Set again so the second screen also starts without an ad, whatever the first one left.
        MainActivity.mInterstitialAd = null;
        Robolectric.buildActivity(InfinitiveTip.class, new Intent(app, InfinitiveTip.class).putExtra("typetips", Config.TECH)).setup();
    }

    @Test
    public void copyPutsThePagersTipOnTheClipboard() {
        InfinitiveTip pager = open(start().findViewById(R.id.cvTech), InfinitiveTip.class);

        pager.findViewById(R.id.btnCopy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(pager, R.id.tvContent), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesOfSeveralCategoriesMakeTheFavoriteCategory() {
        // The controller is kept so the home screen can be driven back to the front later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Taken before the clicks, to compare with what is stored.
        Tip tech = MainActivity.techArr.get(0);
        Tip food = MainActivity.foodArr.get(0);
        open(main.findViewById(R.id.cvTech), InfinitiveTip.class).findViewById(R.id.btnFavorite).performClick();
        InfinitiveTip foodPager = open(main.findViewById(R.id.cvFood), InfinitiveTip.class);
        // The food favourite is marked from the list screen, reached through the food pager's
        // btnView, so both favourite buttons are covered.
        open(foodPager.findViewById(R.id.btnView), DetailTip.class).findViewById(R.id.btn_favorite).performClick();

        // Ids are stored in click order, each followed by "-": tip ids 3 and 40 would give
        // "3-40-".
        assertEquals(tech.getId() + "-" + food.getId() + "-",
                app.getSharedPreferences("Preference", Context.MODE_PRIVATE).getString("Favorite", ""));
        assertEquals("Mark Tips Success!", ShadowToast.getTextOfLatestToast());

        // The home screen comes back and refills the favourites.
        home.pause().stop().restart().resume();
        List<Integer> ids = new ArrayList<>();
        for (Tip tip : MainActivity.favoriteArr) {
            ids.add(tip.getId());
        }
        // The order of favoriteArr follows the stored string, tech before food.
        assertEquals(Arrays.asList(tech.getId(), food.getId()), ids);

        MainActivity next = start();
        assertTrue(next.findViewById(R.id.cvFavorite).isShown());
        InfinitiveTip favorites = open(next.findViewById(R.id.cvFavorite), InfinitiveTip.class);
        // Both favourites from different categories appear in one pager, and the first page is the
        // tech tip.
        assertEquals(2, favorites.tipAdapter.getCount());
        assertEquals(tech.getHack(), text(favorites, R.id.tvContent));
    }

    @Test
    public void shareSendsTheListsTipThroughAChooser() {
        InfinitiveTip pager = open(start().findViewById(R.id.cvParty), InfinitiveTip.class);
        DetailTip list = open(pager.findViewById(R.id.btnView), DetailTip.class);

        list.findViewById(R.id.btn_share).performClick();

        // Share uses an implicit chooser intent, so it is read from the queue directly instead of
        // through open().
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(list, R.id.tv_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCardOpensItsCategoryInThePager() {
        InfinitiveTip pager = open(start().findViewById(R.id.cvHealth), InfinitiveTip.class);

        // The category reaches the pager only through the "typetips" extra of the card's intent.
        assertEquals(Config.HEALTH, pager.getIntent().getStringExtra("typetips"));
        assertEquals(Config.HEALTH, text(pager, R.id.tvCategory));
        assertEquals(MainActivity.healthArr.get(0).getHack(), text(pager, R.id.tvContent));
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so
        // this checks the health category's gradient.
        assertEquals(R.drawable.health_gradient,
                shadowOf(pager.findViewById(R.id.background).getBackground()).getCreatedFromResId());
    }

    @Test
    public void btnViewSwitchesBetweenPagerAndList() {
        InfinitiveTip pager = open(start().findViewById(R.id.cvMoney), InfinitiveTip.class);

        DetailTip list = open(pager.findViewById(R.id.btnView), DetailTip.class);
        // Switching to the list finishes the pager, so Back would not return to it.
        assertTrue(pager.isFinishing());
        assertEquals(Config.MONEY, list.getIntent().getStringExtra("typetips"));
        assertEquals(MainActivity.monneyArr.get(0).getHack(), text(list, R.id.tv_content));

        InfinitiveTip back = open(list.findViewById(R.id.btnView), InfinitiveTip.class);
        assertTrue(list.isFinishing());
        assertEquals(MainActivity.monneyArr.get(0).getHack(), text(back, R.id.tvContent));
    }

    @Test
    public void anInterstitialShowsFromTheSecondCardClickWhenLoaded() {
        MainActivity main = start();

        // The first card click shows no ad and adds one to the count.
        main.findViewById(R.id.cvTech).performClick();
        assertEquals(1, MainActivity.adsCount);
        // Shown, so the count stays; the app's listener loads the next one on close.
        main.findViewById(R.id.cvFood).performClick();
        assertEquals(1, MainActivity.adsCount);
        // Loaded again because the stub's show() closes the ad at once and the app's listener then
        // loads the next.
        assertTrue(MainActivity.mInterstitialAd.isLoaded());

        // An empty listener replaces the app's, so the show() below clears the ad without loading
        // a new one; with no ad loaded, the next click counts again, 1 to 2.
        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
        });
        MainActivity.mInterstitialAd.show();
        main.findViewById(R.id.cvFood).performClick();
        assertEquals(2, MainActivity.adsCount);
    }

    @Test
    public void backOnTheHomeScreenAsksForARatingAtOnce() {
        MainActivity main = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The dialog shows at the first Back, while the activity keeps running.
        main.onBackPressed();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate app now", shadowOf(dialog).getTitle().toString());
        assertEquals("Thank you for using my app!!!", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
    }

    private void rate(int stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog hands a button click to a Handler, so the looper must run before the rating
        // takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theThirdStartAsksForARatingUntilAGoodOne() {
        start();
        start();
        // Two counted starts show no dialog; the third does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        assertEquals("Thank you for rating my app!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        rate(2);
        // Two stars start nothing, and three open the store page below, so by the stub's rule,
        // stars above the upper bound, that bound is 2.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The app is still not rated, so the fourth start asks again.
        start();
        rate(3);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obtalia.lifehacks", store.getDataString());

        AlertDialog rated = ShadowAlertDialog.getLatestAlertDialog();
        start();
        // A good rating is stored, so a later start shows no new dialog: the latest is still the
        // rated one, closed by its OK button.
        assertEquals(rated, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(rated.isShowing());
    }
}

/*
 * Builds the swipeable pages of a ViewPager, one page per tip in the list given at construction.
 * Each page shows the tip text and category name, with copy, favourite and share buttons.
 * instantiateItem inflates and fills a page, adds it to the container and returns the view itself
 * as the page key, which isViewFromObject and destroyItem depend on. Favouriting reads and
 * rewrites the static favoriteList and sharedPreferences on MainActivity, so both must be set
 * before any favourite button is tapped.
 */
package com.obtalia.lifehacks.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obtalia.lifehacks.R;
import com.obtalia.lifehacks.activity.MainActivity;
import com.obtalia.lifehacks.common.Utilities;
import com.obtalia.lifehacks.model.Tip;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;

public class HorizontalPagerAdapter extends PagerAdapter {

    //define properties
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Raw ArrayList holding Tip objects, which are cast back to Tip in instantiateItem. The
     * adapter keeps the caller's list reference rather than a copy, so later changes to it show
     * after notifyDataSetChanged.
     */
    private ArrayList listTip;

    //initialize
    public HorizontalPagerAdapter(Context context, ArrayList<Tip> tips)
    {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        listTip = tips;
    }

    @Override
    public int getCount() {
        return listTip.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // inflate item_infinitive xml layout
        View view = mLayoutInflater.inflate(R.layout.item_infinitive, container, false);

        final Tip tip = (Tip)listTip.get(position);

        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(tip.getHack());

        TextView tvCategory = view.findViewById(R.id.tvCategory);
        tvCategory.setText(tip.getCategoryname());

        ImageView btn_copy = view.findViewById(R.id.btnCopy);
        // Each listener captures this page's final tip, so a tap always acts on the tip the page
        // was built for.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.copyToClipboard(mContext, tip.getHack());
                Toasty.success(mContext, "Copy Success!", Toast.LENGTH_SHORT, true).show();
            }
        });

        ImageView btn_favorite = view.findViewById(R.id.btnFavorite);
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // split drops trailing empty parts, so "3-17-" gives [3, 17]. Comparing whole
                // parts means id 7 is not matched inside 17 and gets appended, while id 17 is
                // already present and nothing is added.
                if (!Arrays.asList(MainActivity.favoriteList.split("-")).contains("" + tip.getId())) {
                    MainActivity.favoriteList += tip.getId() + "-";
                }

                // The string is saved under the "Favorite" key even when it did not change, and
                // commit writes synchronously before the toast appears.
                SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
                editor.putString("Favorite", MainActivity.favoriteList);
                editor.commit();

                Toasty.success(mContext, "Mark Tips Success!", Toast.LENGTH_SHORT, true).show();
            }
        });

        ImageView btn_share = view.findViewById(R.id.btnShare);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, tip.getHack());
                // createChooser makes the user pick the receiving app on every share instead of
                // reusing a remembered default.
                mContext.startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        // add the view to the container
        container.addView(view);

        //return the view
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own view, as returned from instantiateItem, so a view matches
        // only its own key object.
        return view.equals(o);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned from instantiateItem, so removing it undoes the addView made
        // there.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager discard and rebuild every page on
        // notifyDataSetChanged, so edits to the tip list show even at positions already on screen.
        return POSITION_NONE;
    }
}

/*
 * Feeds a RecyclerView with one row per tip, each showing the tip text with copy, favourite and
 * share buttons. onCreateViewHolder inflates a row, and MyViewHolder looks up its child views
 * once. onBindViewHolder then fills a possibly recycled holder for a given position. The favourite
 * button shares the static MainActivity.favoriteList and sharedPreferences with the pager adapter,
 * storing the same dash-separated id string under the same key.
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

import androidx.recyclerview.widget.RecyclerView;

import com.obtalia.lifehacks.R;
import com.obtalia.lifehacks.activity.MainActivity;
import com.obtalia.lifehacks.common.Utilities;
import com.obtalia.lifehacks.model.Tip;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.List;

public class TipAdapter extends RecyclerView.Adapter<TipAdapter.MyViewHolder> {

    private Context mContext;

    private List<Tip> tipList;


    /**
     * Caches a row's child views so that rebinding a recycled row needs no further findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;
        public ImageView btn_copy, btn_share, btn_favorite;

        public MyViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            btn_copy = view.findViewById(R.id.btn_copy);
            btn_share = view.findViewById(R.id.btn_share);
            btn_favorite = view.findViewById(R.id.btn_favorite);
        }
    }

    public TipAdapter(Context mContext, List<Tip> tipList) {
        this.mContext = mContext;
        this.tipList = tipList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Listeners are reattached on every bind because holders are reused for other positions.
        // Each new listener captures this bind's tip and replaces the one left from the holder's
        // previous tip.
        final Tip tip = tipList.get(position);
        holder.tv_content.setText(tip.getHack());

        holder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.copyToClipboard(mContext, tip.getHack());
                Toasty.success(mContext, "Copy Success!", Toast.LENGTH_SHORT, true).show();
            }
        });

        holder.btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This appends an id not yet stored plus "-", so the stored value grows like "3-7-".
                if (!Arrays.asList(MainActivity.favoriteList.split("-")).contains("" + tip.getId())) {
                    MainActivity.favoriteList += tip.getId() + "-";
                }

                // The list is saved even when the id was already present, and commit blocks until
                // the value is written.
                SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
                editor.putString("Favorite", MainActivity.favoriteList);
                editor.commit();

                Toasty.success(mContext, "Mark Tips Success!", Toast.LENGTH_SHORT, true).show();
            }
        });

        // Sends the plain tip text through a chooser, so the user picks the target app on each
        // share.
        holder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, tip.getHack());
                mContext.startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tipList.size();
    }

    /**
     * Appends datas after the current items instead of replacing them: a page of 10 tips added to
     * 20 gives 30 rows. The list the caller gave the constructor is modified as well, and
     * notifyDataSetChanged redraws every row, not only the new range.
     */
    public void swap(List<Tip> datas){
        tipList.addAll(datas);
        notifyDataSetChanged();
    }
}

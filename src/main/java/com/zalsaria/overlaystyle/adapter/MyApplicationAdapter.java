/*
 * Shows a fixed row of six icon drawables in a RecyclerView, and a tap on a row hands the string
 * at the same index in arrApplication to the supplied PhotoViewClickListener. The constructor
 * fills the icon list, and that list's size sets how many rows appear. The icon list and the
 * string array are separate but are read by the same position, so their order and length must stay
 * matched.
 */
package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.listener.PhotoViewClickListener;

import java.util.ArrayList;

public class MyApplicationAdapter extends RecyclerView.Adapter<MyApplicationAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private PhotoViewClickListener photoViewClickListener;
    ArrayList<Integer> myApplicationList = new ArrayList<>();
    /**
     * Entry i is the string sent when row i is tapped, so adding, removing or reordering an entry
     * here needs the same change to the adds in the constructor.
     */
    private String[] arrApplication = {"https://play.google.com/store/apps/details?id=com.example.fifacup18",
            "https://play.google.com/store/apps/details?id=com.example.applock",
            "https://play.google.com/store/apps/details?id=com.example.fitnesscalc",
            "https://play.google.com/store/apps/details?id=com.exampleapps.wolf",
            "https://play.google.com/store/apps/details?id=com.example.wallpapershq",
            "https://play.google.com/store/apps/details?id=com.example.privatevault"
    };

    public MyApplicationAdapter(Context context, PhotoViewClickListener photoViewClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.photoViewClickListener = photoViewClickListener;
        // The adds must follow the order of arrApplication; there are six adds, so getItemCount
        // returns 6 and positions 0 to 5 index both collections.
        myApplicationList.add(R.drawable.ic_adv_world_cup);
        myApplicationList.add(R.drawable.ic_adv_applock);
        myApplicationList.add(R.drawable.ic_adv_fitness_calc);
        myApplicationList.add(R.drawable.ic_adv_wolf);
        myApplicationList.add(R.drawable.ic_adv_wallpaper_hd);
        myApplicationList.add(R.drawable.ic_adv_photo_vault);
    }

    @Override
    public MyApplicationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_my_applications, parent, false);
        return new MyApplicationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyApplicationAdapter.ViewHolder holder, int position) {
        // Each bind sets the drawable by resource id, so a recycled holder's old icon is always
        // replaced.
        holder.ivMyAppIcons.setImageResource(myApplicationList.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return myApplicationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivMyAppIcons;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMyAppIcons = itemView.findViewById(R.id.ivMyAppIcons);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The holder's current adapter position picks the string, so the listener receives the
            // string itself rather than the row index.
            if (photoViewClickListener != null)
                photoViewClickListener.onPhotoClick(arrApplication[getAdapterPosition()]);
        }
    }

}

/*
 * Binds an array of colour strings to swatch rows, painting each row's background with its parsed
 * colour. A tap passes the row's adapter position to the single listener set through
 * setClickListener. The array is stored, not copied, so its order is the row order that the
 * listener's position refers to.
 */
package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;

/**
 * Shows one swatch per colour string and reports taps by position.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    /**
     * Row i shows colorList[i], and getItemCount is the array's length.
     */
    private String[] colorList;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public ColorAdapter(Context context, String[] data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.colorList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    // paints each swatch with its colour
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException on anything else, so every entry must be readable; for example,
        // #F44336 paints red.
        holder.viewColor.setBackgroundColor(Color.parseColor(colorList[position]));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return colorList.length;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View viewColor;

        public ViewHolder(View itemView) {
            super(itemView);
            viewColor = itemView.findViewById(R.id.viewColor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's place in the data at the moment of the tap. If no
            // listener has been set, the tap is dropped.
            if (mClickListener != null) mClickListener.onItemClick(getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

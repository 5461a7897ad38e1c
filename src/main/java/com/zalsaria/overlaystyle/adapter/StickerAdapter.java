package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.model.StickerModel;

import java.util.List;

/**
 * Shows sticker drawables and reports taps by position only, without the view.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private List<StickerModel> stickerList;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public StickerAdapter(Context context, List<StickerModel> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.stickerList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_sticker_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the sticker drawable to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getSticker() is used as a drawable resource id and is resolved through mContext on every
        // bind.
        holder.ivSticker.setImageDrawable(ContextCompat.getDrawable(mContext, stickerList.get(position).getSticker()));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    /**
     * Replaces the list and redraws every row. Only the list argument is used here.
     */
    public void notifyDataListChanged(List<StickerModel> stickerChildList, boolean isTattoo) {
        this.stickerList = stickerChildList;
        this.notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivSticker;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSticker = itemView.findViewById(R.id.ivSticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Unlike the overlay adapters, this listener gets only the position.
            if (mClickListener != null) mClickListener.onItemClick(getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Until a listener is set, taps do nothing, because onClick checks for null.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

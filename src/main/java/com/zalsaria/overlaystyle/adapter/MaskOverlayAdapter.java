package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;

import java.util.List;

/**
 * Shows a list of drawable resource ids, one image per row, and reports taps to the listener by
 * position.
 */
public class MaskOverlayAdapter extends RecyclerView.Adapter<MaskOverlayAdapter.ViewHolder> {

    private List<Integer> overlayList;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MaskOverlayAdapter(Context context, List<Integer> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made to it elsewhere appear only after a
        // notify call.
        this.overlayList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_mask_overlay_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the overlay image to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is used directly as a drawable resource id.
        holder.ivOverlay.setImageResource(overlayList.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return overlayList.size();
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change animation.
     */
    public void notifyDataListChanged(List<Integer> overlayChildList) {
        this.overlayList = overlayChildList;
        this.notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ivOverlay = itemView.findViewById(R.id.ivSticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it matches the adapter's current data. Taps are
            // ignored until a listener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

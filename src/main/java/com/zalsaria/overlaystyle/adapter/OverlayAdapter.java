package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.model.OverlayModel;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import java.util.List;

/**
 * Lists overlay thumbnails read from assets. Taps report both the row view and its position.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {

    private List<OverlayModel> overlayList;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public OverlayAdapter(Context context, List<OverlayModel> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.overlayList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_overlay_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the overlay thumbnail to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The asset path is overlayRootDir followed by the model's thumb name. It is read
        // synchronously on every bind, so a row that scrolls back in is loaded again.
        Bitmap imutableBitmap = SupportedClass.getBitmapFromAsset(mContext, SupportedClass.overlayRootDir + overlayList.get(position).getKEY_OVERLAY_THUMB());
        // copy(ARGB_8888, true) gives a mutable 32-bit copy, separate from the decoded asset
        // bitmap.
        holder.ivOverlay.setImageBitmap(imutableBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return overlayList.size();
    }

    /**
     * Swaps the list reference and redraws all rows.
     */
    public void notifyDataListChanged(List<OverlayModel> overlayChildList) {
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
            // Taps are ignored until setClickListener has been called.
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

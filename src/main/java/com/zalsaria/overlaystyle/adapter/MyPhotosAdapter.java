/*
 * Shows a list of image files as thumbnails and reports the absolute path of a tapped file to a
 * PhotoViewClickListener. The caller owns the file list and passes it to the constructor. Rows are
 * bound by position from that list, and clicks read the same list at the holder's current
 * position.
 */
package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.listener.PhotoViewClickListener;

import java.io.File;
import java.util.ArrayList;

public class MyPhotosAdapter extends RecyclerView.Adapter<MyPhotosAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private PhotoViewClickListener photoViewClickListener;
    /**
     * Only the reference is stored; changes the caller makes to this list show up only after the
     * adapter is told to refresh.
     */
    private ArrayList<File> myPhotosFileList;

    public MyPhotosAdapter(Context context, ArrayList<File> myPhotosFileList, PhotoViewClickListener photoViewClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.photoViewClickListener = photoViewClickListener;
        this.myPhotosFileList = myPhotosFileList;
    }

    @Override
    public MyPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_my_photos, parent, false);
        return new MyPhotosAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPhotosAdapter.ViewHolder holder, int position) {
        // Glide loads the file into a 300 by 300 target and shows the same drawable both while
        // loading and when the file cannot be decoded, so a missing or broken file still fills the
        // cell.
        Glide.with(mContext)
                .load(Uri.fromFile(myPhotosFileList.get(position)))
                .override(300, 300)
                .placeholder(R.drawable.ic_image_not_edited)
                .error(R.drawable.ic_image_not_edited)
                .into(holder.ivMyPhotos);

    }

    @Override
    public int getItemCount() {
        return myPhotosFileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivMyPhotos;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMyPhotos = itemView.findViewById(R.id.ivMyPhotos);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The path comes from the file at the holder's current position, so a reordered list
            // sends the path now shown in that row.
            if (photoViewClickListener != null)
                photoViewClickListener.onPhotoClick(myPhotosFileList.get(getAdapterPosition()).getAbsolutePath());
        }
    }

}

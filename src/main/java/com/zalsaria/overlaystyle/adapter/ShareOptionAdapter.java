/*
 * Builds a list of share options from two parallel arrays, with a label and an icon for each row.
 * A tap reports only the row position to a MainOptionItemClickListener, which must map it back to
 * the option. A divider line appears under the last row alone.
 */
package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.listener.MainOptionItemClickListener;

public class ShareOptionAdapter extends RecyclerView.Adapter<ShareOptionAdapter.ViewHolder> {

    private String[] shareOptionList;
    private int[] shareOptionIcon;
    private LayoutInflater mInflater;
    private Context mContext;
    private MainOptionItemClickListener optionClickListener;

    public ShareOptionAdapter(Context context, String[] shareOption, int[] shareOptionIcon, MainOptionItemClickListener optionClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.optionClickListener = optionClickListener;
        this.shareOptionList = shareOption;
        this.shareOptionIcon = shareOptionIcon;
    }

    @Override
    public ShareOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_share_option, parent, false);
        return new ShareOptionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareOptionAdapter.ViewHolder holder, int position) {
        holder.ivShareOptionLogo.setImageResource(shareOptionIcon[position]);
        holder.tvShareOptionText.setText(shareOptionList[position]);
        // Visibility is set on every bind because holders are recycled. With four icons, only
        // position 3 gets VISIBLE, and positions 0 to 2 get GONE, which also clears a divider left
        // over from an earlier use of the holder.
        holder.bottomLine.setVisibility(position == (shareOptionIcon.length - 1) ? View.VISIBLE : View.GONE);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count comes from the label array while icons are read by the same index, so both
        // arrays need the same length.
        return shareOptionList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivShareOptionLogo;
        public TextView tvShareOptionText;
        public View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShareOptionLogo = itemView.findViewById(R.id.ivShareOptionLogo);
            tvShareOptionText = itemView.findViewById(R.id.tvShareOptionText);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the position is passed, and the listener must resolve it against the same array
            // order this adapter was built with.
            if (optionClickListener != null) optionClickListener.onItemClick(getAdapterPosition());
        }
    }

}

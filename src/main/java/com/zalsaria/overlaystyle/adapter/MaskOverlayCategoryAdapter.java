/*
 * Draws one icon per category model and leaves the choice to the listener passed to the
 * constructor. A tap reports only a position, and the highlight moves only when notifySelection is
 * called. The selected flags live in the models of the list that was passed in, so any other
 * holder of that list sees every change.
 */
package com.zalsaria.overlaystyle.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.listener.MainOptionItemClickListener;
import com.zalsaria.overlaystyle.model.MaskOverlayItemParentModel;

import java.util.ArrayList;

/**
 * One icon per overlay category: the selected icon for the selected category, the plain one for
 * the others. A tap reports only the position.
 */
public class MaskOverlayCategoryAdapter extends RecyclerView.Adapter<MaskOverlayCategoryAdapter.ViewHolder> {

    private ArrayList<MaskOverlayItemParentModel> categoryList;
    private LayoutInflater mInflater;
    private Context mContext;
    private MainOptionItemClickListener optionClickListener;

    public MaskOverlayCategoryAdapter(Context context, ArrayList<MaskOverlayItemParentModel> categoryList, MainOptionItemClickListener optionClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.categoryList = categoryList;
        this.optionClickListener = optionClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_mask_overlay_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaskOverlayItemParentModel category = categoryList.get(position);
        // Chooses between the model's two icon ids by its flag; for example, after
        // notifySelection(3), row 3 shows its selected icon and every other row its plain one.
        holder.ivCategory.setImageResource(category.isSelected() ? category.getOptionIconSelected() : category.getOptionIcon());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Marks the category at position selected and every other one not, then redraws all rows.
     */
    public void notifySelection(int position) {
        // Setting every flag keeps at most one category selected, and a position outside the list
        // clears them all.
        for (int i = 0; i < categoryList.size(); i++) {
            categoryList.get(i).setSelected(i == position);
        }
        // Refreshes the whole list because the previously selected row is not tracked, and both it
        // and the new one must redraw.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView ivCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCategory = itemView.findViewById(R.id.ivSticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No selection changes here. With a null listener the tap does nothing.
            if (optionClickListener != null) optionClickListener.onItemClick(getAdapterPosition());
        }
    }

}

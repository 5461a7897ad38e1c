/*
 * Shows the photo from the caller's Uri beneath an overlay layer and lets the user pick an overlay
 * and a tint from three lists. onCreate wires the toolbar and builds eight categories of drawable
 * ids looked up by name. It then fills a horizontal category list, a horizontal list of the chosen
 * category's overlays and a vertical color list. A category click swaps overlayChildList and
 * refreshes the overlay adapter, an overlay click puts that drawable in ivOverlayDisplay, and a
 * color click tints it. overlayParentList must be built before the three init methods run, because
 * each of them reads it or the lists it feeds.
 */
package com.zalsaria.overlaystyle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.adapter.ColorAdapter;
import com.zalsaria.overlaystyle.adapter.MaskOverlayAdapter;
import com.zalsaria.overlaystyle.adapter.MaskOverlayCategoryAdapter;
import com.zalsaria.overlaystyle.custom.MyPicZoomableView.MyPicZoomableView;
import com.zalsaria.overlaystyle.listener.MainOptionItemClickListener;
import com.zalsaria.overlaystyle.model.MaskOverlayItemParentModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an overlay drawable by category and tint it over the photo. Apply saves a
 * flattened JPEG of relMaskedFinalImg in the cache folder and returns its Uri as the result.
 */
public class MaskOverlayActivity extends AppCompatActivity {

    RecyclerView recyclerMaskOverlay, recyclerColor, recyclerMaskCategory;
    MaskOverlayCategoryAdapter mAdapter;
    MaskOverlayAdapter maskOverlayAdapter;
    ColorAdapter colorAdapter;
    ArrayList<MaskOverlayItemParentModel> overlayParentList;
    /**
     * Holds the drawable ids of the category now shown. Both click listeners read this field when
     * the click happens, so an overlay position is resolved against the list the category listener
     * last set.
     */
    List<Integer> overlayChildList = new ArrayList<>();
    AppCompatImageView ivOverlayDisplay;
    public Uri currentImgUri;
    /**
     * Container whose drawn contents become the saved image on Apply. Its current width and height
     * set the bitmap size.
     */
    RelativeLayout relMaskedFinalImg;
    String[] colorArray;

    /**
     * Category icons indexed by category position. The order must match the order getOverlayList
     * adds the categories (pattern, mandala, line, frame, border, mask, shape, layer), because
     * both are read with the same index.
     */
    int[] arrOverlayCatOptionIcon = {R.drawable.ic_over_pattern, R.drawable.ic_over_mandala, R.drawable.ic_over_line, R.drawable.ic_over_frame, R.drawable.ic_over_border, R.drawable.ic_over_mask, R.drawable.ic_over_shape, R.drawable.ic_over_layer};
    /**
     * Selected-state icons, parallel to arrOverlayCatOptionIcon. Both arrays need eight entries,
     * one per category, or the loop in getOverlayList runs past their end.
     */
    int[] arrOverlayCatOptionIconSelected = {R.drawable.ic_over_pattern_selected, R.drawable.ic_over_mandala_selected, R.drawable.ic_over_line_selected, R.drawable.ic_over_frame_selected, R.drawable.ic_over_border_selected, R.drawable.ic_over_mask_selected, R.drawable.ic_over_shape_selected, R.drawable.ic_over_layer_selected};


    /**
     * Builds the launch Intent. The Uri travels as a string under "originUri", which onCreate
     * parses back. crpUri must not be null, since toString is called on it.
     */
    public static Intent createIntent(Activity from, Uri crpUri) {
        Intent intent = new Intent(from, MaskOverlayActivity.class);
        intent.putExtra("originUri", crpUri.toString());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_overlay);
        currentImgUri = Uri.parse(getIntent().getStringExtra("originUri"));

        relMaskedFinalImg = findViewById(R.id.relMaskedFinalImg);

        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.txtMask));

        findViewById(R.id.toolbar_apply_mask).setVisibility(View.VISIBLE);

        findViewById(R.id.toolbar_apply_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized to the container's current layout, so a 1080 by 1080 view gives a bitmap
                // of 1080*1080*4 = 4,665,600 bytes in ARGB_8888. createBitmap throws if the view
                // has not been laid out and either size is zero.
                Bitmap maskedBMP = Bitmap.createBitmap(relMaskedFinalImg.getWidth(), relMaskedFinalImg.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(maskedBMP);

                // Renders the container and all its children, so the photo and the tinted overlay
                // are flattened into one image as they appear on screen.
                relMaskedFinalImg.draw(canvas);

                // The file name is fixed, so each Apply overwrites the file written by the
                // previous one.
                File maskedFile = new File(getCacheDir(), "masked.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(maskedFile);
                    maskedBMP.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure no result is set and the activity stays open, so the user
                    // can press Apply again.
                    return;
                }

                Intent intent = new Intent();
                // The encoded image would overrun the Binder transaction limit, so only the Uri
                // of its cache file rides in the result Intent.
                intent.setData(Uri.fromFile(maskedFile));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports a cancel with no data, so the caller keeps its own image.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        ivOverlayDisplay = findViewById(R.id.ivOverlayDisplay);

        recyclerMaskCategory = findViewById(R.id.recyclerMaskCategory);
        recyclerMaskCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerMaskOverlay = findViewById(R.id.recyclerMaskOverlay);
        recyclerMaskOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerColor = findViewById(R.id.recyclerColor);
        recyclerColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Order matters here. The category list must exist first. initOverlayParentOption installs
        // a listener that uses maskOverlayAdapter, which initOverlayOption assigns just after.
        // Clicks only arrive after onCreate returns, so the adapter is set by then.
        overlayParentList = getOverlayList();
        initOverlayParentOption();
        initOverlayOption();
        initColorOption();

        try {
            // Decodes the full image at full size through the content resolver. On failure the
            // error is only logged and the zoomable view is left without a bitmap.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), currentImgUri);
            MyPicZoomableView zoomableView = findViewById(R.id.photo_view);
            zoomableView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps each category's id list in a parent model. Index i ties the list to the icon pair at
     * the same index. Every model gets the same ic_grunge drawable, and all start unselected until
     * initOverlayParentOption selects the first.
     */
    private ArrayList<MaskOverlayItemParentModel> getOverlayList() {
        ArrayList<ArrayList<Integer>> overlayCatWise = new ArrayList<>();
        overlayCatWise.add(getPatternMask());
        overlayCatWise.add(getMandalaMask());
        overlayCatWise.add(getLineMask());
        overlayCatWise.add(getFrameMask());
        overlayCatWise.add(getBorderMask());
        overlayCatWise.add(getMaskMask());
        overlayCatWise.add(getShapeMask());
        overlayCatWise.add(getLayerMask());

        ArrayList<MaskOverlayItemParentModel> overlayParentList = new ArrayList<>();
        for (int i = 0; i < overlayCatWise.size(); i++) {
            MaskOverlayItemParentModel maskParentModel = new MaskOverlayItemParentModel();
            maskParentModel.setChildItemList(overlayCatWise.get(i));
            maskParentModel.setOverlayImg(ContextCompat.getDrawable(this, R.drawable.ic_grunge));
            maskParentModel.setSelected(false);
            maskParentModel.setOptionIcon(arrOverlayCatOptionIcon[i]);
            maskParentModel.setOptionIconSelected(arrOverlayCatOptionIconSelected[i]);
            overlayParentList.add(maskParentModel);
        }

        return overlayParentList;
    }

    /**
     * Looks up drawables border0 through border25 by name, 26 ids in all. getIdentifier returns 0
     * for a name that has no matching drawable.
     */
    private ArrayList<Integer> getBorderMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 25; i++) {
            arrMask.add(getResources().getIdentifier("border" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for frame0 through frame27, 28 ids.
     */
    private ArrayList<Integer> getFrameMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 27; i++) {
            arrMask.add(getResources().getIdentifier("frame" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for layer0 through layer17, 18 ids.
     */
    private ArrayList<Integer> getLayerMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 17; i++) {
            arrMask.add(getResources().getIdentifier("layer" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for line0 through line23, 24 ids.
     */
    private ArrayList<Integer> getLineMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 23; i++) {
            arrMask.add(getResources().getIdentifier("line" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for mandala0 through mandala14, 15 ids.
     */
    private ArrayList<Integer> getMandalaMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 14; i++) {
            arrMask.add(getResources().getIdentifier("mandala" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for mask0 through mask19, 20 ids.
     */
    private ArrayList<Integer> getMaskMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 19; i++) {
            arrMask.add(getResources().getIdentifier("mask" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for pattern0 through pattern22, 23 ids. This list is category 0, so it is the
     * one the overlay list shows first.
     */
    private ArrayList<Integer> getPatternMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 22; i++) {
            arrMask.add(getResources().getIdentifier("pattern" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Same lookup for shape0 through shape14, 15 ids.
     */
    private ArrayList<Integer> getShapeMask() {
        ArrayList<Integer> arrMask = new ArrayList<>();

        for (int i = 0; i <= 14; i++) {
            arrMask.add(getResources().getIdentifier("shape" + i, "drawable", getPackageName()));
        }
        return arrMask;
    }

    /**
     * Starts the overlay list on category 0, matching the category that initOverlayParentOption
     * marks as selected.
     */
    private void initOverlayOption() {
        overlayChildList = overlayParentList.get(0).getChildList();
        maskOverlayAdapter = new MaskOverlayAdapter(this, overlayChildList);
        maskOverlayAdapter.setClickListener(new MaskOverlayAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field rather than the list handed to the adapter, so it follows
                // category changes. This handler does not touch the color filter.
                ivOverlayDisplay.setImageResource(overlayChildList.get(position));
                ivOverlayDisplay.setVisibility(View.VISIBLE);
            }
        });
        recyclerMaskOverlay.setAdapter(maskOverlayAdapter);
    }

    private void initOverlayParentOption() {
        // Marks category 0 as selected so the category list highlights the category whose items
        // initOverlayOption shows.
        overlayParentList.get(0).setSelected(true);
        mAdapter = new MaskOverlayCategoryAdapter(this, overlayParentList, new MainOptionItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Swaps in the chosen category's ids, hands them to the overlay adapter, and then
                // moves the highlight to the tapped category.
                overlayChildList = overlayParentList.get(position).getChildList();
                maskOverlayAdapter.notifyDataListChanged(overlayChildList);
                setMainOptionSelection(position);
            }
        });
        recyclerMaskCategory.setAdapter(mAdapter);
    }

    /**
     * Passes the highlight change to the category adapter. mAdapter must already exist, so this
     * only works after initOverlayParentOption.
     */
    public void setMainOptionSelection(int newPosition) {
        mAdapter.notifySelection(newPosition);
    }

    private void initColorOption() {
        // Color strings come from the resource array. Each must be a form that Color.parseColor
        // accepts, such as #RRGGBB or #AARRGGBB, or tapping it throws IllegalArgumentException.
        colorArray = getResources().getStringArray(R.array.textFontColorArr);
        colorAdapter = new ColorAdapter(this, colorArray);

        colorAdapter.setClickListener(new ColorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // MULTIPLY scales each channel of the overlay by the chosen color's channel
                // divided by 255. For example, a white pixel (255,255,255) under #FF0000 becomes
                // (255,0,0), while black stays black. Each new color replaces the previous filter
                // rather than stacking on it.
                ivOverlayDisplay.setColorFilter(Color.parseColor(colorArray[position]), PorterDuff.Mode.MULTIPLY);
            }
        });
        recyclerColor.setAdapter(colorAdapter);
    }



}

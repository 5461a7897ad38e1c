/*
 * Builds the photo editor. The photo named by the selectedImagePath extra sits in frameEditor
 * under an overlay image view, and each sticker is added to the same frame as a new child view.
 * Overlay choices come from listing an assets folder and stickers from a fixed array of drawable
 * ids. Both rows report a position, and that position indexes the same list the adapter was given.
 * Mask sends imgUri out for a result and takes the returned Uri as the new photo, so imgUri always
 * names what ivPhoto shows.
 */
package com.zalsaria.overlaystyle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.adapter.OverlayAdapter;
import com.zalsaria.overlaystyle.adapter.StickerAdapter;
import com.zalsaria.overlaystyle.custom.MyPicZoomableView.MyPicZoomableView;
import com.zalsaria.overlaystyle.model.OverlayModel;
import com.zalsaria.overlaystyle.model.StickerModel;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays an overlay and stickers over the photo of "selectedImagePath", masks it through
 * MaskOverlayActivity, and saves what frameEditor shows as a JPEG in the My Photos folder.
 */
public class PhotoEditorActivity extends BaseActivity {

    /**
     * The only request this screen starts for a result; onActivityResult ignores any other code.
     */
    private static final int REQUEST_MASK = 1;

    /**
     * Array order is the sticker row's order, so tapping position 2 adds sticker2.
     */
    int[] arrSticker = {R.drawable.sticker0, R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};

    Uri imgUri;
    FrameLayout frameEditor;
    AppCompatImageView ivPhoto, ivOverlay;
    /**
     * Both lists are filled once, in onCreate. The click listeners index into them, so they must
     * hold each adapter's items in the same order.
     */
    List<OverlayModel> overlayList = new ArrayList<>();
    List<StickerModel> stickerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        frameEditor = findViewById(R.id.frameEditor);
        ivOverlay = findViewById(R.id.ivOverlay);
        ivPhoto = findViewById(R.id.ivPhoto);
        // Uri.parse throws NullPointerException on a null string, so the editor must always be
        // started with selectedImagePath set.
        imgUri = Uri.parse(getIntent().getStringExtra("selectedImagePath"));
        ivPhoto.setImageURI(imgUri);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.txt_editor));

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.toolbar_save).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        findViewById(R.id.btnMask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current imgUri. After an earlier mask that is the earlier result, so a
                // second mask builds on the first.
                startActivityForResult(MaskOverlayActivity.createIntent(PhotoEditorActivity.this, imgUri), REQUEST_MASK);
            }
        });

        initOverlayOption();
        initStickerOption();
    }

    private void initOverlayOption() {
        try {
            // Adds one model per file name in the folder; a model stores only the bare name, and
            // the folder is joined again when the picture loads. If listing throws IOException,
            // the row shows whatever was added before the failure.
            for (String name : getAssets().list(SupportedClass.overlayRootDir)) {
                overlayList.add(new OverlayModel(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        OverlayAdapter overlayAdapter = new OverlayAdapter(this, overlayList);
        overlayAdapter.setClickListener(new OverlayAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Decodes the asset again on every tap. getBitmapFromAsset returns null on a read
                // error, and setting that null leaves ivOverlay empty.
                ivOverlay.setImageBitmap(SupportedClass.getBitmapFromAsset(PhotoEditorActivity.this, SupportedClass.overlayRootDir + overlayList.get(position).getKEY_OVERLAY_THUMB()));
            }
        });
        RecyclerView recyclerOverlay = findViewById(R.id.recyclerOverlay);
        recyclerOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerOverlay.setAdapter(overlayAdapter);
    }

    private void initStickerOption() {
        for (int sticker : arrSticker) {
            stickerList.add(new StickerModel(sticker));
        }
        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerList);
        stickerAdapter.setClickListener(new StickerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each sticker can be dragged and pinched like the mask screen's photo.
                MyPicZoomableView ivSticker = new MyPicZoomableView(PhotoEditorActivity.this, null);
                ivSticker.setImageResource(stickerList.get(position).getSticker());
                // Each tap adds one more view, centred in the frame. Nothing here removes
                // stickers, so a save captures every sticker placed so far.
                frameEditor.addView(ivSticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });
        RecyclerView recyclerSticker = findViewById(R.id.recyclerSticker);
        recyclerSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerSticker.setAdapter(stickerAdapter);
    }

    /**
     * Flattens what frameEditor draws now into a JPEG in the My Photos folder and opens the share
     * screen on it.
     */
    private void saveImage() {
        // The bitmap is sized to the frame as laid out. If the frame has not been measured yet,
        // its width or height is 0 and createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(frameEditor.getWidth(), frameEditor.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints every child with its own scale and translation, so moved and zoomed stickers
        // land where the user sees them.
        frameEditor.draw(new Canvas(bitmap));
        File file = new File(SupportedClass.getMyPhotosDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG stores no alpha channel, and 100 is the highest quality setting compress
            // accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, the share screen is not opened.
            return;
        }
        Intent shareIntent = new Intent(this, ShareActivity.class);
        // ShareActivity gets the same uriImage file-Uri form that the home screen sends to the
        // photo view.
        shareIntent.putExtra("uriImage", Uri.fromFile(file).toString());
        startActivity(shareIntent);
    }

    /**
     * The masked picture's cache file becomes the photo, so that a later Mask starts from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MASK && resultCode == RESULT_OK && data != null) {
            // getData is the Uri that MaskOverlayActivity put in its result. A cancel arrives as
            // RESULT_CANCELED and leaves both the photo and imgUri unchanged.
            imgUri = data.getData();
            // Cleared first: the same Uri again would not reload.
            ivPhoto.setImageURI(null);
            ivPhoto.setImageURI(imgUri);
        }
    }
}

/*
 * Runs the home screen. The pick button opens the system image picker, and a successful result
 * opens the editor with the picked Uri as a string extra. Saved pictures are listed in a
 * three-column grid that is rebuilt in every onResume, and tapping one opens the photo view with
 * that file's Uri. A horizontal row of apps sends each tapped app's link out as a view intent.
 * recyclerMyPhotos is assigned in onCreate, and the lifecycle always runs onCreate before onResume
 * uses it.
 */
package com.zalsaria.overlaystyle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsaria.overlaystyle.R;
import com.zalsaria.overlaystyle.adapter.MyApplicationAdapter;
import com.zalsaria.overlaystyle.adapter.MyPhotosAdapter;
import com.zalsaria.overlaystyle.listener.PhotoViewClickListener;
import com.zalsaria.overlaystyle.utils.SupportedClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home screen: picks a photo for the editor, lists the saved pictures and the other apps.
 */
public class FirstActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks, so results for any other request are ignored.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    RecyclerView recyclerMyPhotos, recyclerMyApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.app_name));
        findViewById(R.id.toolbar_back).setVisibility(View.GONE);

        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
            }
        });

        recyclerMyPhotos = findViewById(R.id.recyclerMyPhotos);
        recyclerMyPhotos.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerMyApps = findViewById(R.id.recyclerMyApps);
        recyclerMyApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerMyApps.setAdapter(new MyApplicationAdapter(this, new PhotoViewClickListener() {
            @Override
            public void onPhotoClick(String link) {
                // The adapter's string is parsed as given, and the view intent lets the system
                // pick the app that handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }));
    }

    /**
     * Lists the saved pictures again, so one saved since the screen was last shown appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<File> myPhotosFileList = new ArrayList<>();
        File[] files = SupportedClass.getMyPhotosDir(this).listFiles();
        // listFiles returns null when the folder cannot be listed, and the grid then gets an empty
        // list and shows no rows.
        if (files != null) myPhotosFileList.addAll(Arrays.asList(files));
        // A new adapter on every resume picks up files saved or removed in the meantime. Rows
        // follow listFiles order, which java.io.File does not promise to sort.
        recyclerMyPhotos.setAdapter(new MyPhotosAdapter(this, myPhotosFileList, new PhotoViewClickListener() {
            @Override
            public void onPhotoClick(String path) {
                Intent viewIntent = new Intent(FirstActivity.this, PhotoViewActivity.class);
                viewIntent.putExtra("uriImage", Uri.fromFile(new File(path)).toString());
                startActivity(viewIntent);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, often with null data, so all four checks must
        // pass before the editor opens. The Uri travels as a string because the editor parses
        // selectedImagePath back.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editIntent = new Intent(this, PhotoEditorActivity.class);
            editIntent.putExtra("selectedImagePath", data.getData().toString());
            startActivity(editIntent);
        }
    }
}

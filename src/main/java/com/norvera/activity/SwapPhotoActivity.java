/*
 * Lets the user reorder the selected photos in a three-column grid, with drag handling attached
 * through ItemTouchHelper using PhotoGridListener. onCreate sets the shared application's
 * inSwapMode flag and goBack clears it. When opened with extra_from_preview, goBack returns
 * RESULT_OK and finishes. Otherwise it opens VideoPhotoActivity.
 */
package com.norvera.activity;

import app.ui.PhotoGridListener;
import app.ui.SwapPhotoClickListener;

import app.media.ui.SelectedImageAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.norvera.R;
import com.norvera.utils.MyApplication;
import com.norvera.views.EmptyRecyclerView;

import base.BaseActivity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import appdata.AppFlags;

public class SwapPhotoActivity extends BaseActivity {
    public MyApplication app;

    /**
     * Set from whether extra_from_preview is present, whatever its value.
     */
    public boolean fromPreview = false;
    public SelectedImageAdapter photoAdapter;
    public EmptyRecyclerView photoList;
    public ImageView backImage;
    public LinearLayout doneLayout;
    public final PhotoGridListener touchCallback = new PhotoGridListener(this, 0);

    public static final int REQUEST_CODE = 0;

    /**
     * Without the preview extra, this starts VideoPhotoActivity without calling finish, so this
     * screen stays in the back stack.
     */
    public final void goBack() {
        app.inSwapMode = false;
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        int mode = AppFlags.mode;
        startActivity(new Intent(this, VideoPhotoActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_swap);
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.instance;
        this.app.inSwapMode = true;
        this.photoList = findViewById(R.id.swap_image_list);
        this.backImage = findViewById(R.id.back);
        this.doneLayout = findViewById(R.id.done_layout);
        // Three spans with orientation 1, which is vertical.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, 1, false);
        this.photoAdapter = new SelectedImageAdapter(this);
        this.photoList.setLayoutManager(gridLayoutManager);
        this.photoList.setItemAnimator(new DefaultItemAnimator());
        this.photoList.setEmptyView(findViewById(R.id.photo_empty));
        this.photoList.setAdapter(this.photoAdapter);
        // Attaches the drag callback to the photo list.
        new ItemTouchHelper(this.touchCallback).attachToRecyclerView(this.photoList);
        this.backImage.setOnClickListener(new SwapPhotoClickListener(this, 0));
        this.doneLayout.setOnClickListener(new SwapPhotoClickListener(this, 1));
    }

    @Override
    public final void onBackPressed() {
        // Only a launch from preview routes back through goBack. Otherwise default back handling
        // runs and inSwapMode is left as it is.
        if (this.fromPreview) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws from the adapter's current data on every return to this screen.
        SelectedImageAdapter myPhotoAdapter = this.photoAdapter;
        if (myPhotoAdapter != null) {
            myPhotoAdapter.notifyDataSetChanged();
        }
    }
}

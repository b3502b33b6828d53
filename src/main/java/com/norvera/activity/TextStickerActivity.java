/*
 * A text sticker editor. The user types into an input inside a preview layout and switches among
 * five option panels; only one panel is visible at a time. On done, the preview is drawn into a
 * bitmap kept in the static stickerBitmap, and the activity finishes with RESULT_OK. onCreate
 * loads fill colors, palette colors and font asset paths, and binds each to its own grid through
 * TextStyleAdapter with a separate item-click listener.
 */
package com.norvera.activity;

import app.ui.TextStickerClickListener;
import app.ui.OpacitySeekBarListener;
import app.ui.TextStickerItemClickListener;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.norvera.R;

import base.BaseActivity;

import java.io.IOException;

import stickers.TextStyleAdapter;

public class TextStickerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Colors from R.array.fill_colors, rebuilt on every onCreate and shown in colorGrid.
     */
    public static int[] colorPalette;
    /**
     * Colors from R.array.palette_colors, rebuilt on every onCreate and shown in paletteGrid.
     */
    public static int[] paletteColors;
    /**
     * Snapshot of the preview from the last successful done tap. It is static, so it outlives this
     * activity.
     */
    public static Bitmap stickerBitmap;
    public LinearLayout colorPanel;
    public LinearLayout fillPanel;
    public Button cancelButton;
    public GridView colorGrid;
    public ImageView confirmButton;
    public GridView fontGrid;
    public LinearLayout fontPanel;
    public String[] fontNames;
    public Button doneButton;
    public LinearLayout textPanel;
    public EditText textInput;
    public SeekBar opacitySeekBar;
    public GridView paletteGrid;
    public LinearLayout shadowPanel;
    public ProgressBar progressBar;
    public LinearLayout previewLayout;

    /**
     * Hides all five panels and then shows the given one, so exactly that panel is left visible.
     */
    public final void showPanel(LinearLayout panel) {
        this.fillPanel.setVisibility(View.GONE);
        this.textPanel.setVisibility(View.GONE);
        this.colorPanel.setVisibility(View.GONE);
        this.shadowPanel.setVisibility(View.GONE);
        this.fontPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View clickedView) {
        // Every tap first closes the keyboard if some view has focus.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Setting ids do not match panel names: fill_color_setting opens colorPanel, font_setting
        // opens fillPanel, shadow_setting opens textPanel, stroke_color_setting opens shadowPanel,
        // and text_font_setting opens fontPanel.
        switch (clickedView.getId()) {
            case R.id.fill_color_setting:
                showPanel(this.colorPanel);
                return;
            case R.id.font_setting:
                showPanel(this.fillPanel);
                return;
            case R.id.btn_done:
                InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
                View focusedView = getCurrentFocus();
                // A new detached View has a null window token; it is used only so getWindowToken
                // is never called on null.
                if (focusedView == null) {
                    focusedView = new View(this);
                }
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                // Empty text is rejected with a toast and the editor stays open.
                if (this.textInput.length() == 0) {
                    Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Swaps the done icon for the progress bar, and hides the cursor and focus so
                // neither appears in the snapshot.
                this.confirmButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.textInput.setCursorVisible(false);
                this.textInput.clearFocus();
                LinearLayout preview = this.previewLayout;
                InputMethodManager inputManagerBeforeDraw = (InputMethodManager) getSystemService("input_method");
                View focusBeforeDraw = getCurrentFocus();
                if (focusBeforeDraw == null) {
                    focusBeforeDraw = new View(this);
                }
                if (inputManagerBeforeDraw != null) {
                    inputManagerBeforeDraw.hideSoftInputFromWindow(focusBeforeDraw.getWindowToken(), 0);
                }
                // Sized to the preview's current layout. A 600x200 layout gives an ARGB_8888
                // bitmap of 600*200*4 = 480 000 bytes. A width or height of 0 makes createBitmap
                // throw.
                Bitmap snapshot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
                preview.draw(new Canvas(snapshot));
                stickerBitmap = snapshot;
                // -1 is RESULT_OK.
                setResult(-1);
                finish();
                return;
            case R.id.shadow_setting:
                showPanel(this.textPanel);
                return;
            case R.id.stroke_color_setting:
                showPanel(this.shadowPanel);
                return;
            case R.id.text_font_setting:
                showPanel(this.fontPanel);
                // The font panel's OK and cancel buttons get listeners 1 and 2 each time it opens.
                // Both buttons are looked up at the end of onCreate, so they exist by then.
                this.doneButton.setOnClickListener(new TextStickerClickListener(this, 1));
                this.cancelButton.setOnClickListener(new TextStickerClickListener(this, 2));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new TextStickerClickListener(this, 0));
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressBar = progressBar;
        progressBar.setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.shadow_setting)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.font_setting)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.text_font_setting)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.fill_color_setting)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.stroke_color_setting)).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.btn_done);
        this.confirmButton = imageView;
        imageView.setOnClickListener(this);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Reads each color with 0 as the fallback, then recycles the typed array.
        TypedArray fillColorArray = getApplication().getResources().obtainTypedArray(R.array.fill_colors);
        colorPalette = new int[fillColorArray.length()];
        for (int i = 0; i < fillColorArray.length(); i++) {
            colorPalette[i] = fillColorArray.getColor(i, 0);
        }
        fillColorArray.recycle();
        TypedArray paletteColorArray = getApplication().getResources().obtainTypedArray(R.array.palette_colors);
        paletteColors = new int[paletteColorArray.length()];
        for (int i = 0; i < paletteColorArray.length(); i++) {
            paletteColors[i] = paletteColorArray.getColor(i, 0);
        }
        paletteColorArray.recycle();
        this.previewLayout = (LinearLayout) findViewById(R.id.preview_layout);
        this.textPanel = (LinearLayout) findViewById(R.id.text_option_panel);
        this.fillPanel = (LinearLayout) findViewById(R.id.fill_option_panel);
        this.shadowPanel = (LinearLayout) findViewById(R.id.shadow_option_panel);
        this.fontPanel = (LinearLayout) findViewById(R.id.text_font_option_panel);
        this.colorPanel = (LinearLayout) findViewById(R.id.color_option_panel);
        this.fontGrid = (GridView) findViewById(R.id.text_font_grid);
        this.colorGrid = (GridView) findViewById(R.id.fill_color_grid);
        this.paletteGrid = (GridView) findViewById(R.id.color_palette);
        EditText editText = (EditText) findViewById(R.id.text_input);
        this.textInput = editText;
        // Focuses the input and asks for the keyboard; flag 1 is SHOW_IMPLICIT.
        editText.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.textInput, 1);
        SeekBar seekBar = (SeekBar) findViewById(R.id.shadow_seek_bar);
        this.opacitySeekBar = seekBar;
        seekBar.setProgress(255);
        try {
            // Lists the asset files in fonts and rewrites each entry in place into an asset path,
            // so a.ttf becomes fonts/a.ttf. fontPaths is the same array as fontNames.
            this.fontNames = getAssets().list("fonts");
            String[] fontPaths = this.fontNames;
            if (fontPaths != null) {
                for (int i = 0; i < this.fontNames.length; i++) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("fonts/");
                    sb.append(this.fontNames[i]);
                    fontPaths[i] = sb.toString();
                }
                String[] fontItems = this.fontNames;
                GridView fontGridView = this.fontGrid;
                TextStyleAdapter fontAdapter = new TextStyleAdapter(2);
                fontAdapter.items = fontItems;
                fontAdapter.context = this;
                LayoutInflater.from(this);
                fontGridView.setAdapter(fontAdapter);
                this.fontGrid.setOnItemClickListener(new TextStickerItemClickListener(this, 2));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each grid gets a TextStyleAdapter with its own constructor argument and item listener
        // code: fonts 2, fill colors 1, palette 0.
        int[] colorValues = colorPalette;
        if (colorValues != null) {
            GridView colorGridView = this.colorGrid;
            TextStyleAdapter colorAdapter = new TextStyleAdapter(1);
            colorAdapter.items = colorValues;
            colorAdapter.context = this;
            LayoutInflater.from(this);
            colorGridView.setAdapter(colorAdapter);
            this.colorGrid.setOnItemClickListener(new TextStickerItemClickListener(this, 1));
        }
        int[] paletteValues = paletteColors;
        if (paletteValues != null) {
            GridView paletteGridView = this.paletteGrid;
            TextStyleAdapter paletteAdapter = new TextStyleAdapter(0);
            paletteAdapter.items = paletteValues;
            paletteAdapter.context = this;
            LayoutInflater.from(this);
            paletteGridView.setAdapter(paletteAdapter);
            this.paletteGrid.setOnItemClickListener(new TextStickerItemClickListener(this, 0));
        }
        // Opens on textPanel, the panel that shadow_setting also shows.
        showPanel(this.textPanel);
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, 0));
        this.doneButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    @Override
    public final void onResume() {
        // Restores the done icon and hides the progress bar when the screen is shown again after a
        // done tap.
        super.onResume();
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null && this.confirmButton != null) {
            progressBar.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.VISIBLE);
        }
    }
}

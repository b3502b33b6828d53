/*
 * Grid adapter whose kind decides how items is read: kind 2 expects a String[] of font asset
 * paths, and any other kind expects an int[] of colours. items and context are assigned after
 * construction. Both must be set before the grid asks for counts or views, or a cast or null error
 * follows.
 */
package stickers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid cells of the text sticker screen. Kind 2: items are font asset paths, each shown as a
 * sample in its font. Kinds 0 and 1: items are colours, each shown as a swatch.
 */
public final class TextStyleAdapter extends BaseAdapter {
    public final int kind;
    public Object items;
    public Context context;

    public TextStyleAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // An array of the wrong type for the kind throws ClassCastException here.
        return kind == 2 ? ((String[]) items).length : ((int[]) items).length;
    }

    @Override
    public Object getItem(int position) {
        // Colours come back boxed as Integer.
        return kind == 2 ? ((String[]) items)[position] : ((int[]) items)[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 48 dp converted to pixels; for example, density 2.0 gives 96 px, truncated to an int.
        int cellHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (kind == 2) {
            TextView sample = new TextView(context);
            sample.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            sample.setGravity(Gravity.CENTER);
            sample.setText("Abc");
            // The font is loaded from assets each time a cell is built, and a path not found in
            // assets makes createFromAsset throw.
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(), ((String[]) items)[position]));
            return sample;
        }
        View swatch = new View(context);
        swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
        // The int is used directly as an ARGB colour.
        swatch.setBackgroundColor(((int[]) items)[position]);
        return swatch;
    }
}

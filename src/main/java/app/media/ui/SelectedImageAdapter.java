/*
 * Serves two lists, chosen by the constructor. The no-argument form builds theme mode (1); the
 * Context form builds photo mode (0) over the app's selectedImages. Photo mode shows square
 * thumbnails a third of the screen wide, each with a remove icon whose click goes to
 * ItemClickListener's removal branch, and moveItem reorders the same list. Theme mode reads
 * ThemeItem entries from data and shows a badge on the row whose position is stored in
 * screenWidth. Every method switches on mode, so the fields it uses must be set for that mode.
 */
package app.media.ui;

import com.norvera.R;

import app.model.PhotoItem;
import theme.ThemeItem;
import app.ui.ViewClickListener;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvera.utils.MyApplication;

import java.util.ArrayList;
import java.util.Collections;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class SelectedImageAdapter extends RecyclerBaseAdapter {
    // 0: selected photos, 1: theme list
    public final int mode;
    public MyApplication app;
    // photo listener in mode 0, list of themes in mode 1
    public Object data;
    /**
     * Holds a Glide RequestManager and is cast back to one when photos are bound.
     */
    public ComponentCallbacks2 requestManager;
    public LayoutInflater inflater;
    // in mode 1 this holds the selected position
    public int screenWidth;

    /**
     * Mode 1 sets no other field, so data must hold an ArrayList of ThemeItem before getItemCount() is
     * called.
     */
    public SelectedImageAdapter() {
        super();
        this.mode = 1;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.app.selectedImages.size();
            default:
                return ((ArrayList) this.data).size();
        }
    }

    /**
     * Shifts the photos in between, as notifyItemMoved shows it, so moving 0 to 3 puts the first
     * photo fourth. An index outside selectedImages throws.
     */
    public synchronized void moveItem(int from, int to) {
        // remove shifts later items left, then add inserts at the target index. Moving 3 to 1 in
        // [a,b,c,d] gives [a,d,b,c].
        this.app.selectedImages.add(to, this.app.selectedImages.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageTextHolder holder;
        View view;
        switch (this.mode) {
            case 0:
                View photoView = this.inflater.inflate(R.layout.adapter_selected_photo, viewGroup, false);
                ThumbnailHolder thumbnailHolder = new ThumbnailHolder(photoView);
                thumbnailHolder.root = photoView;
                // The item image view goes into the field named check and the remove icon into
                // icon.
                thumbnailHolder.check = (ImageView) photoView.findViewById(R.id.ivItemImage);
                thumbnailHolder.icon = (ImageView) photoView.findViewById(R.id.ivRemovePhoto);
                thumbnailHolder.container = (RelativeLayout) photoView.findViewById(R.id.rlContainer);
                android.widget.ImageView imageView = (android.widget.ImageView) photoView.findViewById(R.id.ivEditPhoto);
                photoView.setVisibility(View.VISIBLE);
                return thumbnailHolder;
            default:
                holder = new ImageTextHolder(view = this.inflater.inflate(R.layout.adapter_theme, viewGroup, false));
                holder.imageView = (ImageView) view.findViewById(R.id.ivItemImage);
                holder.titleView = (TextView) view.findViewById(R.id.tvItemName);
                holder.rootView = view.findViewById(R.id.tvBadge);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
                thumbnailHolder.root.setVisibility(View.VISIBLE);
                PhotoItem photoItem;

                // A position past the end of selectedImages is bound to an empty PhotoItem instead
                // of throwing.
                if (this.app.selectedImages.size() <= position){
                    photoItem = new PhotoItem();
                } else {
                    photoItem = (PhotoItem) this.app.selectedImages.get(position);
                }
                ((RequestManager) requestManager).load(photoItem.path).into(thumbnailHolder.check);
                // The remove icon is hidden when two or fewer rows remain, so these icons cannot
                // take the list below two.
                thumbnailHolder.icon.setVisibility(getItemCount() <= 2 ? View.GONE : View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = thumbnailHolder.container.getLayoutParams();
                // The square's side is a third of the screen width: a 1080 px wide screen gives
                // 360 x 360.
                layoutParams.width = layoutParams.height = screenWidth / 3;
                thumbnailHolder.container.setLayoutParams(layoutParams);
                thumbnailHolder.icon.setOnClickListener(new ItemClickListener(this, position, photoItem, 2));
                return;
            default:
                ImageTextHolder imageTextHolder = (ImageTextHolder) viewHolder;
                ThemeItem themeItem = (ThemeItem) ((ArrayList) this.data).get(position);
                Glide.with(this.app).load(themeItem.getThumbnail()).into(imageTextHolder.imageView);
                imageTextHolder.titleView.setText(themeItem.name);
                imageTextHolder.imageView.setOnClickListener(new ViewClickListener(position, 3, this));
                // 0 and 8 are View.VISIBLE and View.GONE; only the row equal to the selected
                // position held in screenWidth shows the badge.
                imageTextHolder.rootView.setVisibility(screenWidth == position ? 0 : 8);
                return;
        }
    }

    public SelectedImageAdapter(Context context) {
        super();
        this.mode = 0;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
        // Full display width in pixels from system resources, used to size thumbnails in this
        // mode.
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

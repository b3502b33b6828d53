/*
 * Backs a RecyclerView in one of two modes fixed at construction: a grid of photo folders or a
 * list of saved favourite entries. Kind 0 draws each folder with its first photo as a cover loaded
 * through Glide. Kind 1 draws each favourite in its stored color with a row of action buttons.
 * Every override switches on kind and casts the untyped fields to the types that mode keeps in
 * them, so a field holding the wrong type fails with a ClassCastException on use. Kind 1 reads the
 * favourite state from the DAO on every bind and passes clicks to FavoriteElderexClickListener and
 * ElderexShareListener.
 */
package app.media.ui;

import com.norvera.R;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import providers.BackgroundProvider;
import app.color.ColorResolver;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.model.PhotoItem;
import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;
import app.elderex.favourite.FavoriteDao;
import app.elderex.favourite.FavoriteElderexClickListener;
import app.elderex.favourite.FavoriteElderexModel;
import app.elderex.favourite.FavoriteElderexViewHolder;
import app.elderex.favourite.ElderexShareListener;

import com.norvera.utils.MyApplication;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves two different lists, chosen by kind. The untyped fields change meaning with it. For kind
 * 0, items holds folder names, data is MyApplication, context is a Glide RequestManager and
 * inflater is a LayoutInflater. For kind 1, context is an Activity, items is a FavoriteDao, data
 * is a list of FavoriteElderexModel and inflater is a TextToSpeech.
 */
public final class CategoryAdapter extends RecyclerBaseAdapter {
    // 0: photo folders, 1: favourite elderex
    public final int kind;
    public ComponentCallbacks2 context;
    public Object items;
    public Object data;
    /**
     * Kind 1 stores the BackgroundProvider here, and the kind-0 constructor leaves it null.
     */
    public Object listener;
    public Object inflater;

    /**
     * This constructor sets only kind. The caller must assign items, data, context and inflater
     * before the adapter is attached, because every kind-0 path casts one of them.
     */
    public CategoryAdapter() {
        super();
        this.kind = 0;
    }

    @Override
    public final int getItemCount() {
        // Kind 0 counts folder names and any other kind counts favourite models, so the
        // constructor that was used decides which list drives the row count.
        switch (this.kind) {
            case 0: {
                PrintStream stream = System.out;
                ArrayList folderNames = (ArrayList) this.items;
                folderNames.size();
                stream.getClass();
                // Only the folder-name list sets the count, so a name gets a row whether or not
                // imagesByFolder has photos for it.
                return folderNames.size();
            }
            default: {
                return ((List) this.data).size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        switch (this.kind) {
            case 0: {
                PhotoHolder photoHolder = (PhotoHolder) viewHolder;
                String folder = (String) ((ArrayList) this.items).get(position);
                // The folder's photo list comes from the application's imagesByFolder map, keyed
                // by the folder name this row shows.
                ArrayList folderPhotos = (ArrayList) ((MyApplication) this.data).imagesByFolder.get(folder);
                // The first photo of the folder serves as its cover: its folderName fills the
                // label and its path is loaded as the thumbnail.
                PhotoItem photoItem = (PhotoItem) (folderPhotos == null ? new ArrayList<>() : folderPhotos).get(0);
                photoHolder.durationView.setText(photoItem.folderName);
                RequestBuilder<Drawable> builder = ((RequestManager) this.context).load(photoItem.path);
                ImageView thumbnail = photoHolder.thumbnail;
                builder.into(thumbnail);
                // SelectClickListener receives both the folder name and the cover photo item,
                // captured at bind time.
                thumbnail.setOnClickListener(new SelectClickListener(this, folder, photoItem));
                return;
            }
            default: {
                FavoriteElderexViewHolder favoriteElderexViewHolder = (FavoriteElderexViewHolder) viewHolder;
                FavoriteElderexModel favoriteElderexModel = (FavoriteElderexModel) ((List) this.data).get(position);
                favoriteElderexViewHolder.messageText.setText(favoriteElderexModel.text);
                // Every tinted view resolves the same colorId, so each row takes the color saved
                // with that favourite and not one color for the whole adapter.
                int colorId = favoriteElderexModel.colorId;
                Activity activity = (Activity) this.context;
                int copyIconColor = ColorResolver.getColor(activity, colorId);
                favoriteElderexViewHolder.copyIcon.setBackgroundColor(copyIconColor);
                int idTextColor = ColorResolver.getColor(activity, colorId);
                favoriteElderexViewHolder.idText.setTextColor(idTextColor);
                int shareIconColor = ColorResolver.getColor(activity, colorId);
                favoriteElderexViewHolder.shareIcon.setColorFilter(shareIconColor);
                int deleteIconColor = ColorResolver.getColor(activity, colorId);
                favoriteElderexViewHolder.deleteIcon.setColorFilter(deleteIconColor);
                int speakIconColor = ColorResolver.getColor(activity, colorId);
                favoriteElderexViewHolder.speakIcon.setColorFilter(speakIconColor);
                int editIconColor = ColorResolver.getColor(activity, colorId);
                ImageView editIcon = favoriteElderexViewHolder.editIcon;
                editIcon.setColorFilter(editIconColor);
                // The favourite state is looked up by the model's message. The first drawable
                // shows when isFavorite is true, and ElderexListAdapter uses the same pair.
                editIcon.setImageResource(((FavoriteDao) this.items).isFavorite(favoriteElderexModel.key) ? R.drawable.ic_fav_selected : R.drawable.ic_fav_unselected);
                // editIcon holds the ivFavourite view, so action 0 goes on the favourite star, the
                // same view ElderexListAdapter binds to FavoriteClickListener.
                editIcon.setOnClickListener(new FavoriteElderexClickListener(this, position, 0));
                // By view ID, llCopy gets share mode 0, llShare gets share mode 1, llSpeak gets
                // favourite action 1 and btnSelectColor gets favourite action 2. In
                // ElderexListAdapter these same IDs are the copy, share, speak and edit buttons.
                // Each listener captures the position and model from this bind.
                ElderexShareListener shareTextListener = new ElderexShareListener(this, favoriteElderexModel, 0);
                favoriteElderexViewHolder.actionsLayout.setOnClickListener(shareTextListener);
                ElderexShareListener shareFileListener = new ElderexShareListener(this, favoriteElderexModel, 1);
                favoriteElderexViewHolder.colorLayout.setOnClickListener(shareFileListener);
                FavoriteElderexClickListener speakListener = new FavoriteElderexClickListener(this, position, 1);
                favoriteElderexViewHolder.deleteLayout.setOnClickListener(speakListener);
                FavoriteElderexClickListener editListener = new FavoriteElderexClickListener(this, position, 2);
                favoriteElderexViewHolder.shareLayout.setOnClickListener(editListener);
                return;
            }
        }
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup group, int viewType) {
        switch (this.kind) {
            case 0: {
                // Kind 0 inflates through the LayoutInflater stored in inflater. Kind 1 takes an
                // inflater from the parent's context because its inflater field holds the speech
                // engine.
                View rowView = ((LayoutInflater) this.inflater).inflate(R.layout.adapter_folder, group, false);
                PhotoHolder photoHolder = new PhotoHolder(rowView);
                // selectedOverlay is set to the whole row view, not to one of its children.
                photoHolder.selectedOverlay = rowView;
                photoHolder.thumbnail = (ImageView) rowView.findViewById(R.id.ivPhotoThumb);
                photoHolder.durationView = (TextView) rowView.findViewById(R.id.tvFolderName);
                TextView labelView = (TextView) rowView.findViewById(R.id.tvFolderCount);
                photoHolder.checkView = rowView.findViewById(R.id.ivFolderCheck);
                return photoHolder;
            }
            default: {
                // Kind 1 inflates the same layout as ElderexListAdapter, so the same view IDs are
                // looked up here.
                View rowView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_elderex, group, false);
                // Holder field names here do not follow the view IDs. For example, deleteLayout
                // holds llSpeak, shareLayout holds btnSelectColor and editIcon holds ivFavourite,
                // so read the bind step's wiring by ID.
                FavoriteElderexViewHolder holder = new FavoriteElderexViewHolder(rowView);
                holder.messageText = (TextView) rowView.findViewById(R.id.tvElderexText);
                holder.copyIcon = (ImageView) rowView.findViewById(R.id.ivCategoryColor);
                holder.shareIcon = (ImageView) rowView.findViewById(R.id.ivAction1);
                holder.idText = (TextView) rowView.findViewById(R.id.tvAction1);
                ImageView action2Icon = (ImageView) rowView.findViewById(R.id.ivAction2);
                TextView action2Label = (TextView) rowView.findViewById(R.id.tvAction2);
                ImageView action3Icon = (ImageView) rowView.findViewById(R.id.ivAction3);
                TextView action3Label = (TextView) rowView.findViewById(R.id.tvAction3);
                holder.colorLayout = (LinearLayout) rowView.findViewById(R.id.llShare);
                holder.actionsLayout = (LinearLayoutCompat) rowView.findViewById(R.id.llCopy);
                holder.shareLayout = (LinearLayoutCompat) rowView.findViewById(R.id.btnSelectColor);
                holder.deleteLayout = (LinearLayoutCompat) rowView.findViewById(R.id.llSpeak);
                holder.deleteIcon = (ImageView) rowView.findViewById(R.id.ivAction4);
                holder.speakIcon = (ImageView) rowView.findViewById(R.id.ivAction5);
                holder.editIcon = (ImageView) rowView.findViewById(R.id.ivFavourite);
                return holder;
            }
        }
    }

    /**
     * The Activity is used both to resolve colors and to start the speech engine. favoriteModels
     * is stored as the same list object, so changes to it show once the RecyclerView is notified.
     */
    public CategoryAdapter(Activity activity, FavoriteDao favoriteDao, ArrayList favoriteModels, BackgroundProvider backgroundProvider) {
        super();
        this.kind = 1;
        this.context = activity;
        this.items = favoriteDao;
        this.data = favoriteModels;
        this.listener = backgroundProvider;
        // TtsInitListener kind 1 casts this inflater field to TextToSpeech when the engine reports
        // ready and then sets US English, so the field must still hold the engine at that point.
        this.inflater = new TextToSpeech(activity, new TtsInitListener(this, 1));
    }
}

/*
 * Shows the entries of one category as rows tinted with a single color, each with speak, edit,
 * copy and share buttons and a favourite star. The adapter holds, in public fields, the state its
 * click listeners read: the entry list, the activity, the joined category, the favourites DAO and
 * one TextToSpeech engine that all rows share. A favourite key is the joined category followed by
 * the entry id, and it is built the same way here and in FavoriteClickListener, so the two must
 * change together. Each bind creates new listeners that capture the row position, and a row slides
 * in only the first time scrolling reaches it.
 */
package app.media.ui;

import com.norvera.R;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.fragment.app.FragmentActivity;
import app.color.ColorResolver;
import app.model.ShayariEntry;
import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;
import app.text.TextJoiner;
import app.elderex.favourite.FavoriteDao;

import com.norvera.favourite.FavoriteElderexDatabase;

import java.util.ArrayList;

public final class ElderexListAdapter extends RecyclerBaseAdapter {
    public final Activity activity;
    /**
     * The result of TextJoiner.join on category and subCategory, used as the prefix of every
     * favourite key for this list.
     */
    public final String category;
    /**
     * A color resource ID. It is used directly as the category icon's background and is resolved
     * to a color value for every tint.
     */
    public final int colorRes;
    public final ArrayList items;
    public final FavoriteDao favorites;
    /**
     * Created in the constructor. TtsInitListener kind 0 sets US English on it once it has
     * initialised, and ActionClickListener and EditDialogListener both speak through it.
     */
    public final TextToSpeech tts;
    /**
     * The highest position that has run the slide-in animation. Starting at -1 lets position 0
     * animate on its first bind.
     */
    public int lastAnimatedPosition = -1;

    public ElderexListAdapter(FragmentActivity baseActivity, String category, int colorRes, String subCategory, ArrayList items) {
        super();
        this.activity = baseActivity;
        this.category = TextJoiner.join(category, subCategory);
        this.colorRes = colorRes;
        this.items = items;
        this.favorites = FavoriteElderexDatabase.getInstance(baseActivity).favoriteDao();
        this.tts = new TextToSpeech(baseActivity, new TtsInitListener(this, 0));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        ElderexViewHolder holder = (ElderexViewHolder) viewHolder;
        int lastPosition = this.lastAnimatedPosition;
        Activity activity = this.activity;
        // animate only rows that appear for the first time
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            holder.itemView.startAnimation(animation);
            // Raising this mark means a lower row never animates again: once rows 0 to 5 have
            // shown, scrolling back to row 3 binds it without animation because 3 is not above 5.
            this.lastAnimatedPosition = position;
        }
        int colorRes = this.colorRes;
        // iconView takes the color resource itself as its background, while the views below get
        // the resolved color value.
        holder.iconView.setBackgroundResource(colorRes);
        ArrayList items = this.items;
        holder.textView.setText(((ShayariEntry) items.get(position)).text);
        int color = ColorResolver.getColor(activity, colorRes);
        holder.colorTextA.setTextColor(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorIconA.setColorFilter(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorTextB.setTextColor(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorIconB.setColorFilter(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorTextC.setTextColor(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorIconC.setColorFilter(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorIconD.setColorFilter(color);
        color = ColorResolver.getColor(activity, colorRes);
        holder.colorIconE.setColorFilter(color);
        color = ColorResolver.getColor(activity, colorRes);
        ImageView favoriteIcon = holder.favoriteIcon;
        favoriteIcon.setColorFilter(color);
        // This must match the key FavoriteClickListener builds. For a category string C and entry
        // id 12, the key is C followed directly by "12", with no separator.
        String key = this.category + ((ShayariEntry) items.get(position)).id;
        favoriteIcon.setImageResource(this.favorites.isFavorite(key) ? R.drawable.ic_fav_selected : R.drawable.ic_fav_unselected);
        // Codes 0 to 3 select speak, edit, copy and share in ActionClickListener, so each code
        // must go on the button for that action.
        ActionClickListener speakListener = new ActionClickListener(this, position, 0);
        holder.speakButton.setOnClickListener(speakListener);
        ActionClickListener editListener = new ActionClickListener(this, position, 1);
        holder.editButton.setOnClickListener(editListener);
        ActionClickListener copyListener = new ActionClickListener(this, position, 2);
        holder.copyButton.setOnClickListener(copyListener);
        ActionClickListener shareListener = new ActionClickListener(this, position, 3);
        holder.shareButton.setOnClickListener(shareListener);
        // The holder is passed so the listener can swap the star drawable without rebinding the
        // row.
        favoriteIcon.setOnClickListener(new FavoriteClickListener(this, position, holder));
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // This is the same layout that CategoryAdapter kind 1 inflates, so both adapters look up
        // the same view IDs.
        View rowView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_elderex, group, false);
        ElderexViewHolder holder = new ElderexViewHolder(rowView);
        holder.textView = (TextView) rowView.findViewById(R.id.tvElderexText);
        holder.iconView = (ImageView) rowView.findViewById(R.id.ivCategoryColor);
        holder.colorIconA = (ImageView) rowView.findViewById(R.id.ivAction1);
        holder.colorTextA = (TextView) rowView.findViewById(R.id.tvAction1);
        holder.colorIconB = (ImageView) rowView.findViewById(R.id.ivAction2);
        holder.colorTextB = (TextView) rowView.findViewById(R.id.tvAction2);
        holder.colorIconC = (ImageView) rowView.findViewById(R.id.ivAction3);
        holder.colorTextC = (TextView) rowView.findViewById(R.id.tvAction3);
        holder.shareButton = (LinearLayout) rowView.findViewById(R.id.llShare);
        holder.copyButton = (LinearLayoutCompat) rowView.findViewById(R.id.llCopy);
        holder.editButton = (LinearLayoutCompat) rowView.findViewById(R.id.btnSelectColor);
        holder.speakButton = (LinearLayoutCompat) rowView.findViewById(R.id.llSpeak);
        holder.colorIconD = (ImageView) rowView.findViewById(R.id.ivAction4);
        holder.colorIconE = (ImageView) rowView.findViewById(R.id.ivAction5);
        holder.favoriteIcon = (ImageView) rowView.findViewById(R.id.ivFavourite);
        return holder;
    }
}

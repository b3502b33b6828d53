/*
 * Lists either project templates or saved audio files, chosen by the constructor: the no-argument
 * form gives template mode (0) and the fragment form gives audio mode (1). Template rows show a
 * title and a center-cropped thumbnail loaded through Glide, with host as the StartActivity. Audio
 * rows show the file name, the duration read with MediaMetadataRetriever as minutes:seconds, the
 * size in KB and a share row. host is a StartActivity in template mode and a Boolean in audio
 * mode. The row at MyApplication.audioPosition shows the share row only while that Boolean is
 * true. Clicks go to ViewClickListener with action 2 for templates and action 4 for audio rows.
 */
package app.media.ui;

import com.norvera.R;

import app.ui.ViewClickListener;

import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvera.activity.StartActivity;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.recycler.RecyclerBaseAdapter;
import app.recycler.RecyclerBaseHolder;

import com.bumptech.glide.Glide;

import app.wish.MediaLoaderFragment;
import app.wish.AudioFile;
import app.wish.WishViewHolder;

import app.model.TemplateItem;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class VideoListAdapter extends RecyclerBaseAdapter {

    // 0: templates, 1: saved videos
    public final int viewType;
    public Object owner;
    /**
     * StartActivity in template mode, Boolean in audio mode, where it starts as false. Each bind
     * casts it to the type its mode expects.
     */
    public Object host;
    /**
     * Holds TemplateItem elements in template mode and AudioFile elements in audio mode.
     */
    public ArrayList items;

    /**
     * Template mode sets no fields, so items and host must be assigned before getItemCount() or binding, or
     * they throw.
     */
    public VideoListAdapter() {
        super();
        viewType = 0;
    }

    public VideoListAdapter(MediaLoaderFragment fragment, ArrayList audioFiles) {
        super();
        viewType = 1;
        this.owner = fragment;
        host = Boolean.valueOf(false);
        this.items = audioFiles;
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final RecyclerBaseHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        WishViewHolder holder;
        View view;
        switch (this.viewType) {
            case 0:
                View templateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_project, viewGroup, false);
                TitleThumbHolder titleHolder = new TitleThumbHolder(templateView);
                titleHolder.thumbnail = (ImageView) templateView.findViewById(R.id.ivProjectThumb);
                titleHolder.titleView = (TextView) templateView.findViewById(R.id.tvProjectTitle);
                return titleHolder;
            default:
                holder = new WishViewHolder(view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music, viewGroup, false));
                holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rlMusicItem);
                holder.subtitleText = (TextView) view.findViewById(R.id.tvMusicName);
                holder.titleText = (TextView) view.findViewById(R.id.tvMusicDuration);
                holder.countText = (TextView) view.findViewById(R.id.tvMusicSize);
                holder.shareLayout = (RelativeLayout) view.findViewById(R.id.rlMusicSelected);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerBaseHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                TitleThumbHolder titleHolder = (TitleThumbHolder) viewHolder;
                titleHolder.titleView.setText(((TemplateItem) this.items.get(position)).title);
                // The selected state is what lets a TextView set to marquee ellipsizing scroll.
                titleHolder.titleView.setSelected(true);
                // Center crop fills the thumbnail, the launcher icon shows while loading,
                // dontAnimate skips the transition, and DiskCacheStrategy.ALL caches both the
                // source and the transformed image.
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop()).placeholder(R.mipmap.ic_launcher).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
                StartActivity startActivity = (StartActivity) this.host;

                Glide.with(startActivity).load(((TemplateItem) this.items.get(position)).thumbnail).apply(requestOptions).into(titleHolder.thumbnail);
                titleHolder.itemView.setOnClickListener(new ViewClickListener(position, 2, this));
                return;
            default:
                WishViewHolder wishHolder = (WishViewHolder) viewHolder;
                // Only the last path segment is shown, so /x/song.mp3 shows song.mp3.
                wishHolder.subtitleText.setText(new File(((AudioFile) this.items.get(position)).path).getName());
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(((AudioFile) this.items.get(position)).path);
                    // duration in milliseconds
                    long durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                    // 754000 ms gives seconds 34000/1000 = 34 and minutes 12, shown as 12:34.
                    // Minutes above 99 keep all their digits.
                    String seconds = String.valueOf((durationMs % 60000) / 1000);
                    String minutes = String.valueOf(durationMs / 60000);
                    int length = seconds.length();
                    TextView textView;
                    StringBuilder stringBuilder;
                    // Seconds below 10 get a leading zero. Minutes below 10 get one "0" in front, so
                    // 125000 ms shows 02:05.
                    if (length == 1) {
                        textView = wishHolder.titleText;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(minutes.length() == 1 ? "0" : "");
                        stringBuilder.append(minutes);
                        stringBuilder.append(":0");
                        stringBuilder.append(seconds);
                        textView.setText(stringBuilder.toString());
                        // The retriever is released on every path, including the catch block, so a
                        // file that fails to parse still releases it.
                        mediaMetadataRetriever.release();
                    } else {
                        textView = wishHolder.titleText;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(minutes.length() == 1 ? "0" : "");
                        stringBuilder.append(minutes);
                        stringBuilder.append(":");
                        stringBuilder.append(seconds);
                        textView.setText(stringBuilder.toString());
                        mediaMetadataRetriever.release();
                    }
                } catch (Exception ignored) {
                    // If the file cannot be opened or has no duration, parsing throws and the
                    // duration text is left unchanged.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Integer division by 1024 rounds down, so 1500 bytes shows 1 KB. A missing
                    // file has length 0 and shows 0 KB.
                    wishHolder.countText.setText((new File(((AudioFile) this.items.get(position)).path).length() / 1024) + " KB");
                } catch (Exception ignored) {
                }
                // Only the row at MyApplication.audioPosition can show the share row, and
                // only while host is true.
                if (position == MyApplication.audioPosition) {
                    String name = new File(((AudioFile) this.items.get(position)).path).getName();
                    wishHolder.subtitleText.setText(name);
                    if (((Boolean) this.host).booleanValue()) {
                        wishHolder.shareLayout.setVisibility(View.VISIBLE);
                    } else {
                        wishHolder.shareLayout.setVisibility(View.GONE);
                    }
                } else {
                    wishHolder.shareLayout.setVisibility(View.GONE);
                }
                // Clicks on the whole row carry the position to ViewClickListener action 4.
                wishHolder.contentLayout.setOnClickListener(new ViewClickListener(position, 4, this));
                return;
        }
    }
}

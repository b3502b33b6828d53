/*
 * Lists audio files from the MediaStore external audio table, sorted by title. onCreateView starts
 * loader 15 with this fragment as callbacks; onCreateLoader queries only the file path column.
 * onLoadFinished rebuilds items, publishes that same list as MyApplication.audioList and builds a
 * new static adapter. items must be non-null before the first load finishes.
 */
package app.wish;

import com.norvera.R;

import app.media.ui.VideoListAdapter;

import base.BaseActivity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvera.R.layout;
import com.norvera.utils.MyApplication;

import fragment.BaseFragment;

import java.util.ArrayList;

public final class MediaLoaderFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public BaseActivity activity;
    public RecyclerView recyclerView;
    public MusicSelectListener musicListener;

    /**
     * Static, so it holds the adapter from the latest load across instances; replaced on every
     * load.
     */
    public static VideoListAdapter sharedAdapter;
    /**
     * The same object becomes MyApplication.audioList, so clearing it here also empties that
     * shared list.
     */
    public ArrayList items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layout.fragment_recyclerview, container, false);
        // Cached for the CursorLoader and the layout manager, which run later.
        activity = (BaseActivity) getActivity();
        recyclerView = view.findViewById(R.id.rvMusicList);
        // Start (or reattach to) loader 15 over the external audio media.
        LoaderManager.getInstance(this).initLoader(15, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection or arguments, so every row is returned, ordered by TITLE.
        return new CursorLoader(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
    }

    /**
     * The rows become the list shown here and the list the picker's next and previous buttons walk.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Cleared first so a reload replaces the rows instead of appending.
        items.clear();
        // Rewinds before reading, since the loader can deliver a cursor that was already walked.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            AudioFile file = new AudioFile();
            // DATA is the only projected column; getColumnIndexOrThrow fails loudly if it is
            // absent.
            file.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            items.add(file);
        }
        // Shared by reference, not copied.
        MyApplication.audioList = items;
        sharedAdapter = new VideoListAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(sharedAdapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The cursor is being released; the list is emptied but the adapter is not rebuilt.
        items.clear();
    }
}

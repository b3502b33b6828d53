package app.wish;

import app.media.ui.VideoListAdapter;

import activity.BaseActivity;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import collection.IntArrayMap;

import com.norvera.R.layout;

import cursor.MediaCursorLoader;

import fragment.BaseFragment;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import loader.LoaderEntry;
import loader.LoaderObserver;
import loader.LoaderStore;

import provider.ModelProvider;

import store.ModelStore;

/**
 * Shows external audio media through loader 15, reattaching to an existing loader instead of
 * creating another.
 */
public final class MediaLoaderFragment extends BaseFragment {

    public BaseActivity activity;
    public RecyclerView recyclerView;
    public AudioListAdapter cursorAdapter;

    public static VideoListAdapter sharedAdapter;
    public ArrayList items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layout.fragment_recyclerview, container, false);
        activity = getActivity();
        recyclerView = view.findViewById(2131296456);
        // Start (or reattach to) loader 15 over the external audio media.
        ModelStore modelStore = getModelStore();
        LoaderStore loaderStore = (LoaderStore) new ModelProvider(modelStore, LoaderStore.FACTORY).get(LoaderStore.class);
        // Blocks re-entry: starting a loader while another one is being created is rejected.
        if (loaderStore.creating) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        IntArrayMap loaders = loaderStore.loaders;
        LoaderEntry entry = (LoaderEntry) loaders.get(15, null);
        if (entry == null) {
            LoaderEntry newEntry;
            try {
                // Cleared in finally, so a failed creation doesn't leave the store refusing every
                // later call.
                loaderStore.creating = true;
                MediaCursorLoader cursorLoader = new MediaCursorLoader(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                // A non-static inner class would keep its outer instance alive for as long as the
                // loader lives.
                if (MediaCursorLoader.class.isMemberClass() && !Modifier.isStatic(MediaCursorLoader.class.getModifiers())) {
                    throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                            + cursorLoader);
                }
                newEntry = new LoaderEntry(cursorLoader);
                loaders.put(15, newEntry);
            } finally {
                loaderStore.creating = false;
            }
            // The new observer is attached before the previous one is removed, so the entry is
            // never left unobserved.
            LoaderObserver observer = new LoaderObserver(newEntry.loader, this);
            newEntry.observe(this, observer);
            LoaderObserver previous = newEntry.observer;
            if (previous != null) {
                newEntry.removeObserver(previous);
            }
            newEntry.owner = this;
            newEntry.observer = observer;
        } else {
            LoaderObserver observer = new LoaderObserver(entry.loader, this);
            entry.observe(this, observer);
            LoaderObserver previous = entry.observer;
            if (previous != null) {
                entry.removeObserver(previous);
            }
            entry.owner = this;
            entry.observer = observer;
        }
        return view;
    }
}

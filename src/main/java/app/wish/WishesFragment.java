/*
 * Shows one category of English wishes in a RecyclerView. loadWishes connects an
 * ElderexListAdapter to the fragment's wishes list. If the list is empty, it posts a WishesRequest
 * whose response listener fills that list and refreshes the adapter, while the error listener
 * shows the error layout. wishText, categoryId, wishes and rootView must be set before loadWishes,
 * and the request reads packageKey and wishText when it is sent.
 */
package app.wish;

import app.media.ui.ElderexListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fragment.BaseFragment;

import com.android.volley.toolbox.StringRequest;
import com.norvera.R.id;
import com.norvera.R.layout;
import com.norvera.activity.PhotoCropActivity;
import com.norvera.utils.MyApplication;

import java.util.ArrayList;

import util.AppStorage;

public final class WishesFragment extends BaseFragment {

    /**
     * Lowercased with spaces removed for the adapter and the request, e.g. "Happy Birthday"
     * becomes "happybirthday".
     */
    public String wishText;
    public int categoryId;
    public RecyclerView recyclerView;
    /**
     * Must be non-null before loadWishes; the adapter and the response listener share this exact
     * list.
     */
    public ArrayList wishes;
    /**
     * Read by WishesRequest for its package parameter; left unchanged if resolveKey throws.
     */
    public String packageKey;
    public ElderexListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layout.fragment_elderex_list, container, false);
        return view; // Returns the root view of this fragment.
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void loadWishes() {
        try {
            // Derived from the package name and a fixed encoded value; a failure is printed and
            // loading goes on.
            packageKey = AppStorage.resolveKey(getActivity().getPackageName(), "MI1OBaoR0BK3kWn+it71Iw==");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create recyclerView as a ListView
        recyclerView = rootView.findViewById(id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the "EN" tag; the Hindi fragment passes "HI".
        adapter = new ElderexListAdapter(getActivity(), wishText.replaceAll(" ", "").toLowerCase(), categoryId, "EN", wishes);
        recyclerView.setAdapter(adapter);

        // An empty list triggers a fetch; otherwise the kept items are shown without a new
        // request.
        if (wishes.isEmpty()) {
            wishes.clear();
            String url = PhotoCropActivity.getEnglish();
            try {
                // Progress is shown before the network check, so the offline branch hides it
                // again.
                rootView.findViewById(id.progre).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Offline, no request is made and the error layout appears immediately.
            if (AppStorage.isNetworkAvailable(getActivity())) {
                WishesResponseListener responseListener = new WishesResponseListener(this);
                WishesErrorListener errorListener = new WishesErrorListener(this);
                StringRequest request = new WishesRequest(this, url, responseListener, errorListener);
                MyApplication.requestHelper.addRequest(request);
            } else {
                try {
                    rootView.findViewById(id.progre).setVisibility(View.GONE);
                    rootView.findViewById(id.layoutError).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            adapter.notifyDataSetChanged();
            try {
                rootView.findViewById(id.progre).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // adapter is null until loadWishes runs; the resulting exception is caught.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

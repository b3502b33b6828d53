/*
 * Base for fragments whose subclasses build their view in a two-argument onCreateView. The final
 * framework override calls it, stores the result in rootView and returns it. onViewCreated then
 * calls loadWishes, which does nothing unless a subclass overrides it.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: subclasses build their view in the two-argument onCreateView, which
 * is kept in rootView; loadWishes runs once that view exists.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;
    public boolean called;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = onCreateView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadWishes();
    }

    public void loadWishes() {
    }
}

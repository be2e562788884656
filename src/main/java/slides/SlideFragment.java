/*
 * Inflates whatever layout resource id is stored in its arguments. The factories route through
 * withLayout, which stores the id under ARG_LAYOUT, and onCreateView reads it back. A slide
 * created without withLayout has no arguments, so requireArguments throws.
 */
package slides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One intro slide: shows the layout it is given.
 */
public class SlideFragment extends Fragment {

    static final String ARG_LAYOUT = "SlideFragment.args.LAYOUT";

    public static SlideFragment newInstance(@LayoutRes int layout) {
        return withLayout(new SlideFragment(), layout);
    }

    /**
     * Generic, so each subclass factory gets its own type back without a cast. Keeping the id in
     * the arguments Bundle lets it survive when the fragment is re-created.
     */
    static <F extends SlideFragment> F withLayout(F fragment, @LayoutRes int layout) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
    }
}

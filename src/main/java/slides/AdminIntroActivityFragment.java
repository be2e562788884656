package slides;

import androidx.annotation.LayoutRes;

/**
 * The admin intro's slide: shows the layout it is given.
 */
public class AdminIntroActivityFragment extends SlideFragment {

    /**
     * The layout goes into the arguments, so it survives recreation of the fragment.
     */
    public static AdminIntroActivityFragment newInstance(@LayoutRes int layout) {
        return withLayout(new AdminIntroActivityFragment(), layout);
    }
}

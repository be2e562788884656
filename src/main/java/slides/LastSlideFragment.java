package slides;

import androidx.annotation.LayoutRes;

/**
 * The last slide of the user intro: shows the layout it is given.
 */
public class LastSlideFragment extends SlideFragment {

    /**
     * Built through withLayout, so the layout is read back from the arguments after recreation.
     */
    public static LastSlideFragment newInstance(@LayoutRes int layout) {
        return withLayout(new LastSlideFragment(), layout);
    }
}

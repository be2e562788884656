package data;

import android.util.Pair;

/**
 * The outcome of one clockings fetch: first is success, second whether more pages remain.
 */
public class ClockingResult extends Pair<Boolean, Boolean> {

    /**
     * Both values are boxed, so a null passed in stays null and needs a check before unboxing.
     */
    public ClockingResult(Boolean success, Boolean hasMorePages) {
        super(success, hasMorePages);
    }
}

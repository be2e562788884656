package app.ui.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen presenters. The screen attaches itself as the view when it is created and
 * detaches when it is destroyed. Results reach the view through notifyView: the callback runs on
 * the main thread with the attached view; while no view is attached it is kept and runs at the
 * next attach.
 */
public class BasePresenter {

    /** Something to do with the view; the view is the attached screen. */
    public interface ViewCallback {
        void call(Object view);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ViewCallback> pending = new ArrayList<>();
    private Object view;

    /**
     * Call this on the main thread. pending is only touched there and has no locking.
     */
    public void attach(Object view) {
        this.view = view;
        // The queue is copied and cleared first, so each callback runs once, in order. A callback
        // that queues another does not change the list being walked.
        List<ViewCallback> waiting = new ArrayList<>(pending);
        pending.clear();
        for (ViewCallback callback : waiting) {
            callback.call(view);
        }
    }

    public void detach() {
        // Callbacks delivered after this wait in pending until the next attach.
        view = null;
    }

    protected void notifyView(final ViewCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(callback);
        } else {
            mainHandler.post(() -> deliver(callback));
        }
    }

    private void deliver(ViewCallback callback) {
        if (view != null) {
            callback.call(view);
        } else {
            pending.add(callback);
        }
    }
}

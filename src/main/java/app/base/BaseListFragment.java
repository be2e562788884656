package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.base.BasePresenter;

/**
 * Base of the list screens shown as fragments: each one makes its presenter in createPresenter, and
 * the presenter has the fragment as its view from onCreate to onDestroy.
 *
 * @param <T> the type of the listed items
 * @param <P> the screen's presenter
 */
public abstract class BaseListFragment<T, P extends BasePresenter> extends Fragment {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null, and then the presenter is neither attached nor
        // detached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detach runs before the fragment's own teardown in super.onDestroy.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}

package common.mvp.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.BasePresenter;

/**
 * Base of the MVP screens: makes the presenter in onCreate and attaches this screen to it as its
 * view (V); detaches it in onDestroy.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter> extends AppCompatActivity implements PresenterFactory<P> {

    protected P presenter;

    @Override
    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate. attach receives this activity as its view, so subclasses are
        // expected to implement V.
        presenter = createPresenter();
        presenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if onCreate failed before creating it.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}

package common.mvp.base.activity;

/**
 * Makes the presenter of a screen.
 */
public interface PresenterFactory<P> {
    /**
     * BaseMvpActivity calls this in every onCreate, so each new activity instance gets a fresh
     * presenter.
     */
    P createPresenter();
}

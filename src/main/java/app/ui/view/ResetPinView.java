package app.ui.view;

import app.ui.base.BaseView;

/**
 * The PIN reset screen as its presenter sees it.
 */
public interface ResetPinView extends BaseView {

    void showLoading();

    /** The e-mail was accepted: the confirmation panel replaces the form. */
    void showResetSent();

    void showSuccess();

    void showInvalidEmail();

    void showServerError();
}

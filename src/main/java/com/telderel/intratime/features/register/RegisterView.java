package com.telderel.intratime.features.register;

/**
 * The registration screen as its presenter sees it: one method per outcome of the form's checks
 * and of the server's answer.
 */
public interface RegisterView {

    void showUserAlreadyExists();

    void showPasswordLengthError();

    void showEmailInvalid();

    void showCompanyEmailExists();

    void showLoading();

    void openActionsScreen();

    void showEmailInputIncorrect();

    /**
     * Shown when a call cannot reach the server.
     */
    void showSnackbarLoginError();

    void showPasswordInputIncorrect();

    void showNameInputIncorrect();

    /**
     * Shown when the server answers with a refusal other than 422.
     */
    void showSnackbarLoginErrorAlt();
}

/*
 * Empty subclass of BasePresenter that adds no members of its own.
 */
package app.expenses.ui;

import app.ui.base.BasePresenter;

public class ExpenseViewModel extends BasePresenter {
}

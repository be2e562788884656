/*
 * Presenter for the by-concept expenses screen that adds nothing to BasePresenter.
 */
package app.expense.byconcept;

import app.ui.base.BasePresenter;

class ExpenseByConceptPresenter extends BasePresenter {
}

package views;

import app.base.BaseView;

/** A screen that a presenter drives: a base view that also shows the presenter's messages. */
public interface ViewContract extends BaseView {
    void showMessage(String message);
}

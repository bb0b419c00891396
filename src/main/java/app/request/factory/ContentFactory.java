package app.request.factory;

import app.base.BaseScreen;
import app.home.CategoryListener;

/**
 * Builds the screen for one area and category; some implementations ignore the listener.
 */
public interface ContentFactory {

    BaseScreen create(CategoryListener listener);

}

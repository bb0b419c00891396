/*
 * Builds one BaseFragment per call; each implementation decides whether to use the listener.
 */
package app.request.factory;

import app.base.BaseFragment;
import app.home.CategoryListener;

public interface ContentFactory {

    BaseFragment create(CategoryListener listener);

}

/*
 * Lets a caller obtain an object's ChangeStatusListener through getBinding.
 */
package feed.core;

import status.ChangeStatusListener;

public interface Bindable {
    ChangeStatusListener getBinding();
}

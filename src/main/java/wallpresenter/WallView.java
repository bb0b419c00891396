package wallpresenter;

import app.base.BaseView;
import app.tabs2.TabAction;

/**
 * The wall screen of one area: it shows the area's tab, or says why it can't.
 */
public interface WallView extends BaseView {
    void showMessage(String message);

    void showDefaultScreen();

    void showPermissionError();

    void showAccountChanged(String text);

    void executeAction(TabAction action);

    void closeScreen();
}

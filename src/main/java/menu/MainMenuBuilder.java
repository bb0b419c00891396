/*
 * Adds action-bar items to a Menu depending on the login, the company and a corporate flag. Each
 * add method checks the company id string and login state on its own, then adds an item with a
 * fixed id and order. The title is wrapped in a span so its text takes CommonUtils.accentColor,
 * and the icon gets the same tint. The methods share only the constructor's fields, so callers may
 * invoke any subset in any order. addNotificationsMenu returns its item, or null when it adds
 * nothing.
 */
package menu;

import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.alerts.UnreadCounter;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.TabMain;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class MainMenuBuilder {
    private final ResponseLogin login;
    private final CompanyArea company;
    private final boolean isCorporate;
    private final Menu menu;
    public MainMenuBuilder(ResponseLogin login, CompanyArea company, boolean isCorporate, Menu menu) {
        this.login = login;
        this.company = company;
        this.isCorporate = isCorporate;
        this.menu = menu;
    }

    /**
     * Returns false on the first tab of type 3 in the login's tab list and true otherwise,
     * including when login is null.
     */
    private boolean hasNoExtraTabs() {
        // Notifications menu is hidden when the user has a tab of type 3
        if (login != null) {
            for (TabMain item : login.getConfig().getListTabs()) {
                if (item.getType() == 3) {
                    return false;
                }

            }
        }
        return true;
    }

    public void addCoworkersMenu() {
        // Added only when the company id string equals "-2"; SRC_ATOP tints the icon's visible
        // pixels with the accent color.
        if (String.valueOf(-2).equals(company.getId())) {
            MenuItem coworkers = menu.add(0, 0, 0, SessionStore.getText("COWORKERS"));
            SpannableString mSpannableCoworkers = new SpannableString(SessionStore.getText("COWORKERS"));
            mSpannableCoworkers.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, mSpannableCoworkers.length(),
                                        0);
            coworkers.setIcon(R.drawable.network_icon_follow);
            coworkers.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            coworkers.setTitle(mSpannableCoworkers);
            coworkers.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Callers must handle a null result, which means no item was added.
     */
    public MenuItem addNotificationsMenu(ResponseNotifications notificaitons, String companyId, FragmentActivity activity, Animation animation, View.OnClickListener listener) {
        // Corporate mode shows the item only for company id "-8". The other mode needs no type-3
        // tab, an id other than "-5", "-8" and "-2", a non-individual company, a login and login
        // state 0.
        if (isCorporate) {
            if (!String.valueOf(-8).equals(company.getId())) {
                return null;
            }
        } else if (!hasNoExtraTabs() || String.valueOf(-5).equals(company.getId())
                || String.valueOf(-8).equals(company.getId())
                || String.valueOf(-2).equals(company.getId())
                || company.isIndividual() || login == null || login.getState() != 0) {
            return null;
        }

        MenuItem menuNotifications = menu.add(0, 2, 0, SessionStore
                .getText("NOTIFICATIONS"));

        // An ImageView is set as the action view, so taps reach listener and the icon comes from
        // the view rather than from setIcon.
        UnreadCounter unreadCounter = new UnreadCounter();
        ImageView imageButton = new ImageView(activity);
        imageButton.setOnClickListener(listener);

        menuNotifications.setActionView(imageButton);
        // Unread notifications for companyId switch to the unread icon and start animation on the
        // action view; both branches apply the same accent tint.
        if (unreadCounter.hasUnreadNotifications(notificaitons, companyId)) {
            imageButton.setImageResource(R.drawable.wow_icon_alerts_unread);
            imageButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            menuNotifications.getActionView().startAnimation(animation);
        } else {
            imageButton.setImageResource(R.drawable.wow_icon_alerts_read);
            imageButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        }

        menuNotifications.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return menuNotifications;
    }

    public void addRegisterMenu() {
        // Uses the same id and individual exclusions as addSearchMenu, but appears only for a
        // logged-out login, with item id 6 and order 1.
        if (!String.valueOf(-5).equals(company.getId())
                && !String.valueOf(-8).equals(company.getId())
                && !String.valueOf(-2).equals(company.getId())
                && !company.isIndividual()) {
            if (login != null && login.isLoggedOut()) {
                MenuItem register = menu.add(0, 6, 1, SessionStore.getText("MENU_REGISTER"));
                SpannableString mRegister = new SpannableString(SessionStore.getText("MENU_REGISTER"));
                mRegister.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, mRegister.length(), 0);
                register.setIcon(R.drawable.menucell_icon_add_user);
                register.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                register.setTitle(mRegister);
                register.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    public void addSearchMenu() {
        if (!String.valueOf(-5).equals(company.getId())
                && !String.valueOf(-8).equals(company.getId())
                && !String.valueOf(-2).equals(company.getId())
                && !company.isIndividual()) {
            // Search needs a login with state 0, the same state the non-corporate notifications
            // rule requires.
            if (login != null && login.getState() == 0) {
                MenuItem search = menu.add(0, 1, 1, SessionStore.getText("SEARCH"));
                SpannableString mSearch = new SpannableString(SessionStore.getText("SEARCH"));
                mSearch.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, mSearch.length(), 0);
                search.setIcon(R.drawable.wow_icon_search);
                search.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                search.setTitle(mSearch);
                search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            }
        }
    }

    public void addSettingsMenu() {
        // Only individual companies that are not corporative chat get this item; order 10 sorts it
        // after items added with order 0 and 1.
        if (company.isIndividual() && !company.isCorporativeChat()) {
            MenuItem settings = menu.add(0, 3, 10, SessionStore.getText("SETTIGNS"));
            SpannableString mSettings = new SpannableString(SessionStore.getText("SETTINGS"));
            mSettings.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, mSettings.length(), 0);
            settings.setIcon(R.drawable.menu_icon_settings);
            settings.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            settings.setTitle(mSettings);
            settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    public void addCompanySettingsMenu() {
        // Requires both the "-8" id and corporate mode. SHOW_AS_ACTION_NEVER puts this item in the
        // overflow menu, while every other item here is always shown on the bar.
        if (String.valueOf(-8).equals(company.getId()) && isCorporate) {
            MenuItem settings = menu.add(0, 4, 1,
                                         SessionStore.getText("SETTINGS"));
            SpannableString mSettings = new SpannableString(SessionStore.getText("SETTINGS"));
            mSettings.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), 0, mSettings.length(), 0);
            settings.setIcon(R.drawable.wow_icon_menu_corporate_cog);
            settings.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            settings.setTitle(mSettings);
            settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }
}

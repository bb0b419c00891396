/*
 * The host-side view of the tab screen that TabAction implementations drive. They read its action
 * bar, header, context, listeners and search state, then call showFragment, startActivity2 or
 * openMenu to display their result.
 */
package app.tabs2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.workhours.WorkingHoursListener;

import com.valtevel.brasarex.beans.CompanyArea;

import share.ShareContent;

import header.HeaderBar;

import androidx.appcompat.app.ActionBar;

public interface TabScreen {

    Activity getContext();
    ActionBar getAppActionBar();
    boolean isIconEnabled();
    HeaderBar.SubtitleListener getSubtitleListener();
    /**
     * Given an area, returns the listener that GroupTab attaches to the header of individual
     * areas.
     */
    View.OnClickListener getClickListener(CompanyArea area);
    void startActivity2(Class<?> clss, Bundle extras);
    void clearBackStack();
    void showFragment(Fragment fragment);
    void openMenu();
    HeaderBar getTabItem();
    WorkingHoursListener getNavigation();
    void reload();
    ShareContent getSearchState();
    void setAction(TabAction tabAction);

    void setTitle2(String title2);
    String getSubtitle();
}

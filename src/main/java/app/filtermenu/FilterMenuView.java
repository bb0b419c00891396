/*
 * Shows a tinted filter chip that opens a reveal menu of choices and restyles itself after each
 * pick. The constructor stores the items, tint and listener, then inflates the layout and builds
 * the menu, whose entry ids are indices into the items list. A menu click looks up the item by
 * that id and dispatches on its runtime type to a show method. Each show method first notifies the
 * listener, then sets the icon, background tint and label for either the empty look or the
 * selected look. Menu visibility changes are copied onto the chip and reported to the listener.
 */
package app.filtermenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ProductCatalogCategory;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import app.binding.FilterMenuBinding;
import com.melnenix.library.fabmenu.enums.MenuDirection;
import com.melnenix.library.fabmenu.model.ActionItem;

/**
 * Filter options, accepts an ArrayList whose elements are Category, String,
 * CompanyArea or ProductCatalogCategory objects.
 * */
public class FilterMenuView extends LinearLayout {

    /**
     * Raw list of choices. Each menu entry id is an index into this list, so it must not be
     * reordered or shrunk after configureMenu has built the menu from it.
     */
    private ArrayList items;
    private int tintColor;
    private FilterMenuListener listener;

    /**
     * Assigned once in initViews during construction and read by the show, menu and control
     * methods.
     */
    private FilterMenuViews views;

    /**
     * Keeps the binding's child views, so the rest of the class reaches them without holding the
     * binding itself.
     */
    public static class FilterMenuViews {
        FABRevealMenu menu;
        LinearLayout container;
        TextView label;
        RelativeLayout background;
        ImageView icon;

        public FilterMenuViews(FilterMenuBinding binding) {
            this.menu = binding.fabMenu;
            this.container = binding.filterContainer;
            this.label = binding.filterLabel;
            this.background = binding.filterBackground;
            this.icon = binding.filterIcon;
        }
    }

    /**
     * @param listener method invoked when the current selected type changed, receives an object correspondent of the type selected (Category, String, CompanyArea or ProductCatalogCategory)
     * @param items list of objects where the filter moves
     * @param tintColor color used to tint the filter
     */
    public FilterMenuView(Context context, ArrayList items, FilterMenuListener listener, int tintColor) {
        super(context);
        this.items = items;
        this.listener = listener;
        this.tintColor = tintColor;
        // Must run after the fields are set, because layout setup reads tintColor and menu
        // building reads items.
        initViews();
    }

    static FilterMenuViews getViews(FilterMenuView view) {
        return view.views;
    }

    /**
     * Returns a title entry followed by one entry for each supported item, each using the item's
     * list index as its id. Items of other types get no entry but still use up their index, so ids
     * stay equal to positions: for ["A", 5, "B"] the entries are the title (-1), "A" (0) and "B"
     * (2).
     */
    private ArrayList buildMenuItems(String title, ArrayList items) {

        ArrayList itemList = new ArrayList<>();

        // title
        ActionItem title_item = new ActionItem(-1, title, 0, tintColor);
        // The title takes id -1 and the tint color, so it cannot clash with any list index, which
        // starts at 0.
        itemList.add(title_item);


        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);

            // Check the type of each object in the list
            if (item instanceof Category) {
                Category category = (Category) item;
                ActionItem sub_item = new ActionItem(i, category.getName(), 0, 0);
                itemList.add(sub_item);
            } else if (item instanceof String) {
                String text = (String) item;
                ActionItem sub_item = new ActionItem(i, text, 0, 0);
                itemList.add(sub_item);
            } else if (item instanceof CompanyArea) {
                CompanyArea area = (CompanyArea) item;
                ActionItem sub_item = new ActionItem(i, area.getName(), 0, 0);
                itemList.add(sub_item);
            } else if (item instanceof ProductCatalogCategory) {
                ProductCatalogCategory catalogCategory = (ProductCatalogCategory) item;
                ActionItem sub_item = new ActionItem(i, catalogCategory.getName(), 0, 0);
                itemList.add(sub_item);
            }
        }

        return itemList;
    }

    /**
     * Dispatches on runtime type. Any other type matches no branch, so nothing changes and the
     * listener is not called.
     */
    private void applyOption(Object object) {
        if (object instanceof Category) {
            showCategory((Category) object);
        } else if (object instanceof String) {
            showText((String) object);
        } else if (object instanceof CompanyArea) {
            showCompanyArea((CompanyArea) object);
        } else if (object instanceof ProductCatalogCategory) {
            showProductCategory((ProductCatalogCategory) object);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.views = new FilterMenuViews(FilterMenuBinding.inflate(inflater, this, true));

        // Starts in the empty look: the unselected icon in the tint color, a white background and
        // a hidden label.
        views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
        views.icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        views.container.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        views.background.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        views.label.setVisibility(View.GONE);

        views.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards clicks on the chip to the background view, which configureMenu binds as
                // the menu's anchor.
                getViews(FilterMenuView.this).background.performClick();
            }
        });

        // Runs last because it needs views to be set.
        configureMenu();
    }

    private void onMenuItemClicked(View view, int itemId) {
        // itemId is the list index given in buildMenuItems, so it selects the matching item.
        applyOption(items.get(itemId));
    }

    private void onMenuChanged(int visiblity) {
        views.container.setVisibility(visiblity);
        // View.VISIBLE is 0, so the listener receives false while the container is visible and
        // true for any other value.
        listener.onMenuVisibilityChanged(visiblity != 0);
    }

    private void showCategory(Category option) {
        // The listener is told before any styling, in both the reset branch and the selected
        // branch.
        listener.onItemSelected2(option);
        // Type 3 resets the chip to the empty look and clears the label. Any other type shows the
        // selected look with the full, untruncated name.
        if (option.getType() == 3) {
            views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
            views.icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            views.background.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            views.label.setVisibility(View.GONE);
            views.label.setText("");
        } else {
            views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
            views.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            views.background.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            views.label.setVisibility(View.VISIBLE);
            views.label.setText(option.getName());
        }
    }

    private void showCompanyArea(CompanyArea option) {
        listener.onItemSelected2(option);
        views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
        views.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        views.background.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        views.label.setVisibility(View.VISIBLE);
        // Names over 20 characters are cut to their first 20 characters plus an ellipsis, so a
        // 25-character name is shown as 23 characters.
        if (option.getName().length() > 20) {
            views.label.setText(option.getName().substring(0, 20) + "...");
        } else {
            views.label.setText(option.getName());
        }
    }

    private void showProductCategory(ProductCatalogCategory option) {
        listener.onItemSelected2(option);
        // An id of "-1" resets the chip to the empty look. Comparing from the literal means a null
        // id goes to the selected branch instead of throwing.
        if ("-1".equals(option.getId())) {
            views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
            views.icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            views.background.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            views.label.setVisibility(View.GONE);
            views.label.setText("");
        } else {
            views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
            views.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            views.background.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            views.label.setVisibility(View.VISIBLE);
            if (option.getName().length() > 20) {
                views.label.setText(option.getName().substring(0, 20) + "...");
            } else {
                views.label.setText(option.getName());
            }
        }
    }

    /**
     * Always shows the selected look, with the whole string as the label and no length limit.
     */
    private void showText(String option) {
        listener.onItemSelected2(option);
        views.icon.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
        views.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        views.background.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        views.label.setVisibility(View.VISIBLE);
        views.label.setText(option);
    }

    private void configureMenu() {
        // The title entry's text comes from SessionStore under the WANT_SEE key.
        views.menu.setMenuItems(buildMenuItems(SessionStore.getText("WANT_SEE"), items));

        views.menu.bindAnchorView(views.background);
        // Both listeners route back into this view: selections go to onMenuItemClicked and
        // visibility changes go to onMenuChanged.
        views.menu.setOnFABMenuSelectedListener(
                (view, itemId) -> onMenuItemClicked(view, itemId)
        );

        views.menu.setOnFABMenuChangeListener(
                (visibility) -> onMenuChanged(visibility)
        );

        // The menu opens upward from the background anchor, over a white overlay, with a black
        // menu background.
        views.menu.setMenuDirection(MenuDirection.UP);
        views.menu.setTitleVisible(true);
        views.menu.setShowOverlay(true);
        views.menu.setOverlayBackground(R.color.white_100);
        views.menu.setMenuBackground(R.color.black_100);
    }

    /**
     * Returns false only on the branch that calls views.menu.closeMenu(). Otherwise it returns true,
     * including when menu is null.
     */
    public Boolean closeMenuIfOpen() {
        boolean ret = true;
        if (views.menu != null) {
            if (views.menu.isShowing()) {
                views.menu.closeMenu();
                ret = false;
            }
        }
        return ret;
    }

    public void setControlsEnabled(boolean value) {
        // Applies the same enabled state to the anchor, icon, menu and container.
        views.background.setEnabled(value);
        views.icon.setEnabled(value);
        views.menu.setEnabled(value);
        views.container.setEnabled(value);
    }

    public void setInitialOption(Object option) {
        // Makes the chip visible first, then applies the option, which also fires onItemSelected2.
        // An unsupported type leaves only the visibility change.
        views.container.setVisibility(VISIBLE);
        applyOption(option);
    }
}

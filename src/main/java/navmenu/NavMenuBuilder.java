package navmenu;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.customviews.CustomNavigationView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Collections;

import app.tabs2.ExternalContentTab;
import app.tabs2.GroupTab;
import app.tabs2.TabAction;

import app.binding.OptionMenuCircleBinding;
import binding.OptionMenuItemBinding;
import binding.OptionMenuTitleBinding;

import app.image.ActivityImageRequestBuilder;
import comparators.ItemComparator;
import app.navigation.menu.NavigationMenuBase;

import androidx.core.content.res.ResourcesCompat;

/**
 * Builds the items of the navigation menu.
 */
public class NavMenuBuilder {
    private final CustomNavigationView navigationView;
    private final NavigationMenuBase callbacks;
    private final ActivityImageRequestBuilder imageLoader;

    /**
     * Not final: setSession swaps it, and later builds and new GroupTab tags read the new session.
     */
    private ResponseLogin session;
    /**
     * Stays 0 until addPersonalItems adds the conversations item; setNotificationCount looks the
     * badge up by this id.
     */
    private int notificationBadgeId;

    public NavMenuBuilder(
            CustomNavigationView navigationView,
            ResponseLogin session,
            NavigationMenuBase callbacks
    ) {
        this.navigationView = navigationView;
        this.session = session;
        this.callbacks = callbacks;

        // One image loader per builder, bound to the navigation view's context and shared by every
        // remote icon.
        imageLoader = new ActivityImageRequestBuilder(navigationView.getContext());
    }

    /**
     * Adds the area and external content items of the menu.
     *
     * @param arrayList       List of areas and external content items
     * @param selectedAreaId  Selected area
     * @param selectedTabArea Initial area, may be null
     * @return The tab area.
     */
    private CompanyArea selectArea(ArrayList arrayList, String selectedAreaId, CompanyArea selectedTabArea) {
        // Starts as the home area when there is one; otherwise it is null, which lets the first
        // sorted area be picked.
        CompanyArea tabArea = selectedTabArea;
        // A copy of the caller's list, so appending external content never changes it. Elements
        // must be CompanyArea or ExternalContent.
        ArrayList<Object> aux = new ArrayList<>(arrayList);

        //If we have external content
        if (session.hasExternalContent()) {
            ArrayList<ExternalContent> externals = session.getCompany().getExternalContent();
            aux.addAll(externals);
        }

        // Sorts the areas and external items together
        Collections.sort(aux, new ItemComparator());

        // Adds the areas and external items
        for (int i = 0; i < aux.size(); i++) {
            // If we are talking about an area
            if (aux.get(i) instanceof CompanyArea) {
                CompanyArea area = (CompanyArea) aux.get(i);
                addAreaItem(area.getIcon(), area.getName(), area);

                // A matching id always wins, even after a fallback was chosen. With no match, the
                // initial area stays, or the first sorted area is used if the initial area was
                // null. E.g. with no home and ids A, B: selected B gives B, selected X gives A.
                if (area.getId().equals(selectedAreaId) || tabArea == null) {
                    tabArea = area;
                }
            } else {
                // Anything that is not a CompanyArea is cast here, so any other element type
                // throws ClassCastException.
                ExternalContent external = (ExternalContent) aux.get(i);

                // Only externals with scroll 1 are added; other scroll values are skipped, so
                // addExternalItem always gets 1 from here and uses addAreaView.
                if (external.getScroll() == 1) {
                    addExternalItem(
                            external.getIcon(), external.getName(),
                            new ExternalContentTab(external), external.getScroll()
                    );
                }
            }
        }

        return tabArea;
    }

    /**
     * @return The created home area, or null if it is not added.
     */
    private CompanyArea addHomeArea() {
        // Home is added only with multiple areas; returning null makes selectArea fall back to the
        // first area.
        if (session.hasMultipleAreas()) {
            CompanyArea homeArea = CommonUtils.createHomeArea(session.getCompany().getHomeIcon());
            addFixedItem(homeArea.getIcon(), SessionStore.getText("HOME"), homeArea);
            return homeArea;
        }

        return null;
    }

    private void addEventsItem() {
        if (session.getCompany().hasEvent()) {
            CompanyArea area = CommonUtils.createEventsArea();
            addFixedItem(area.getIcon(), SessionStore.getText("MY_EVENTS"), area);
        }
    }

    private void addNetworkItem() {
        if (session.canUseInteractiveWall()) {
            CompanyArea area = CommonUtils.createNetworkArea();
            addFixedItem(area.getIcon(), SessionStore.getText("MY_NETWORK"), area);
        }
    }

    private void addSurveysItem() {
        if (session.getCompany().hasSurveys()) {
            CompanyArea area = CommonUtils.createSurveysArea();
            addFixedItem(area.getIcon(), SessionStore.getText("MY_SURVEYS"), area);
        }
    }

    private void addPersonalItems() {
        // Is the personal groups tab active?
        if (session.canUsePersonalGroupTab()) {
            CompanyArea groupItemArea = CommonUtils.createGroupsArea();
            addFixedItem(groupItemArea.getIcon(), SessionStore.getText("MY_PERSONAL_GROUPS"), groupItemArea);
        }

        if (session.canUseChatTab()) {
            CompanyArea personalItemArea = CommonUtils.createConversationsArea();

            // createIconItem already adds the conversations item and sets its listener; only its
            // badge view is kept here.
            TextView textView = (TextView) createIconItem(R.drawable.grouppickercell_icon_conversations,
                    SessionStore.getText("CONVERSATIONS"), personalItemArea)
                    .findViewById(R.id.count_notification);

            // Saved so setNotificationCount can find the badge through the navigation view later.
            notificationBadgeId = textView.getId();
            textView.setBackground(ResourcesCompat.getDrawable(navigationView.getContext().getResources(), R.drawable.menu_icon_chats, null));
        }
    }

    /**
     * Items made here are tagged with the given action and added with addTaggedView, not
     * registered under an area.
     */
    public View createItem(int drawableResource, String itemName, TabAction tabAction) {
        // Create the view
        OptionMenuItemBinding optionMenuItemBinding = OptionMenuItemBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        Drawable drawable = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), drawableResource, null);

        // Set the image of the item
        optionMenuItemBinding.icon.setImageDrawable(drawable);

        // Set the name
        optionMenuItemBinding.title.setText(itemName);
        optionMenuItemBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuItemBinding.getRoot().getContext(), R.color.white_100));

        // Set the color filter
        optionMenuItemBinding.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(optionMenuItemBinding.getRoot().getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        // Set the tag that identifies the view
        optionMenuItemBinding.getRoot().setTag(tabAction);

        // Add the view
        navigationView.addTaggedView(optionMenuItemBinding.getRoot());

        // Set the listener
        optionMenuItemBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());

        return optionMenuItemBinding.getRoot();
    }

    /**
     * Remote icon at 66x66; the tag pairs the area with the session current at build time.
     */
    public void addAreaItem(String imageUrl, String itemName, CompanyArea area) {

        // Create the view
        OptionMenuCircleBinding optionMenuCircleBinding = OptionMenuCircleBinding.inflate(LayoutInflater.from(navigationView.getContext()));

        // Set the image of the item
        imageLoader.into(optionMenuCircleBinding.icon).load(ImageUrlUtils.buildImageUrl(imageUrl, "66x66"), true, true);

        // Set the name
        optionMenuCircleBinding.title.setText(itemName);
        optionMenuCircleBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100));

        // Set the tag that identifies the view
        optionMenuCircleBinding.getRoot().setTag(new GroupTab(area, session));

        // Add the view
        navigationView.addAreaView(optionMenuCircleBinding.getRoot(), area);

        // Set the listener
        optionMenuCircleBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());
    }

    /**
     * Same look as createItem, but tagged with a GroupTab and registered under the area.
     */
    public View createIconItem(int drawableResource, String itemName, CompanyArea area) {
        // Create the view
        OptionMenuItemBinding optionMenuItemBinding = OptionMenuItemBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        Drawable drawable = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), drawableResource, null);

        // Set the image of the item
        optionMenuItemBinding.icon.setImageDrawable(drawable);

        // Set the name
        optionMenuItemBinding.title.setText(itemName);
        optionMenuItemBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuItemBinding.getRoot().getContext(), R.color.white_100));

        // Set the color filter
        optionMenuItemBinding.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(optionMenuItemBinding.getRoot().getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        // Set the tag that identifies the view
        optionMenuItemBinding.getRoot().setTag(new GroupTab(area, session));

        // Add the view
        navigationView.addAreaView(optionMenuItemBinding.getRoot(), area);

        // Set the listener
        optionMenuItemBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());

        return optionMenuItemBinding.getRoot();
    }

    /**
     * imageUrl may hold a drawable resource id as decimal text instead of a URL.
     */
    public void addFixedItem(String imageUrl, String itemName, CompanyArea area) {

        // Create the view
        OptionMenuCircleBinding optionMenuCircleBinding = OptionMenuCircleBinding.inflate(LayoutInflater.from(navigationView.getContext()));

        // Set drawable instead of remote image
        try {
            // "123" parses and loads that local drawable; a URL or null throws
            // NumberFormatException and is loaded remotely at 72x72.
            int resource = Integer.parseInt(imageUrl);
            Drawable drawable = ResourcesCompat.getDrawable(navigationView.getContext().getResources(), resource, null);
            optionMenuCircleBinding.icon.setImageDrawable(drawable);
        } catch (NumberFormatException e) {
            // Set the image of the item
            imageLoader.into(optionMenuCircleBinding.icon).load(ImageUrlUtils.buildImageUrl(imageUrl, "72x72"), true, true);
        }

        optionMenuCircleBinding.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        // Fixed items show a white icon at half opacity with no background, whichever path loaded
        // it.
        optionMenuCircleBinding.icon.setAlpha(0.5f);
        optionMenuCircleBinding.icon.setBackground(null);

        // Set the name
        optionMenuCircleBinding.title.setText(itemName);
        optionMenuCircleBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100));

        // Set the tag that identifies the view
        optionMenuCircleBinding.getRoot().setTag(new GroupTab(area, session));

        // Add the view
        navigationView.addAreaView(optionMenuCircleBinding.getRoot(), area);

        // Set the listener
        optionMenuCircleBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());
    }

    /**
     * Titles keep the layout's own text color and are added with addTaggedView.
     */
    public void addSectionTitle(String itemName, TabAction tabAction) {

        // Create the view
        OptionMenuTitleBinding optionMenuTitleBinding = OptionMenuTitleBinding.inflate(LayoutInflater.from(navigationView.getContext()));

        // Set the name
        optionMenuTitleBinding.title.setText(itemName);

        // Set the tag that identifies the view
        optionMenuTitleBinding.getRoot().setTag(tabAction);

        // Add the view
        navigationView.addTaggedView(optionMenuTitleBinding.getRoot());

        // Set the listener
        optionMenuTitleBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());
    }

    public void addExternalItem(String imageUrl, String itemName, TabAction tabAction, int scroll) {

        // Create the view
        OptionMenuCircleBinding optionMenuCircleBinding = OptionMenuCircleBinding.inflate(LayoutInflater.from(navigationView.getContext()));

        // Set the image of the item
        imageLoader.into(optionMenuCircleBinding.icon).load(ImageUrlUtils.buildImageUrl(imageUrl, "66x66"), true, true);

        // Set the name
        optionMenuCircleBinding.title.setText(itemName);
        optionMenuCircleBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100));

        // Set the tag that identifies the view
        optionMenuCircleBinding.getRoot().setTag(tabAction);

        // Add the view
        if (scroll == 0) {
            navigationView.addTaggedView(optionMenuCircleBinding.getRoot());
        } else {
            // The root view is its own key here, as external content has no area.
            navigationView.addAreaView(optionMenuCircleBinding.getRoot(), optionMenuCircleBinding.getRoot());
        }

        // Set the listener
        optionMenuCircleBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());
    }

    /**
     * In state 1, userName and imageUrl are ignored; the register icon and label replace them.
     */
    public View createUserItem(String imageUrl, String userName, Object param) {
        // Create the view
        OptionMenuCircleBinding optionMenuCircleBinding = OptionMenuCircleBinding.inflate(LayoutInflater.from(navigationView.getContext()));

        // State 1 shows the register item instead of the user's image
        if (session.getState() == 1) {
            optionMenuCircleBinding.icon.setImageDrawable(ResourcesCompat.getDrawable(navigationView.getContext().getResources(), R.drawable.menucell_icon_add_user, null));
            optionMenuCircleBinding.icon.setBackground(null);
            optionMenuCircleBinding.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

            userName = SessionStore.getText("MENU_REGISTER");
        } else {
            imageLoader.into(optionMenuCircleBinding.icon).load(ImageUrlUtils.buildImageUrl(imageUrl, "66x66"), true, true);
        }

        // Set the name
        optionMenuCircleBinding.title.setText(userName);
        optionMenuCircleBinding.title.setTextColor(androidx.core.content.ContextCompat.getColor(optionMenuCircleBinding.getRoot().getContext(), R.color.white_100));

        // Set the tag that identifies the view
        optionMenuCircleBinding.getRoot().setTag(param);

        // Add the view
        navigationView.addTaggedView(optionMenuCircleBinding.getRoot());

        // Set the listener
        optionMenuCircleBinding.getRoot().setOnClickListener(callbacks.getItemClickListener());

        return optionMenuCircleBinding.getRoot();
    }

    public void addDivider() {
        View divider = new View(navigationView.getContext());
        // Height 1 is in pixels, so the line stays one pixel thick at every density; it is drawn
        // white at 30% opacity.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(divider.getContext(), R.color.white_100));
        divider.setAlpha(0.3f);

        // Dividers go to the footer, not among the tagged or area views.
        navigationView.addFooterView(divider);
    }

    /**
     * Items are added in this order: home, sorted areas and externals, personal, network, events,
     * surveys, then the callbacks' items.
     */
    public CompanyArea buildMenu(ArrayList arrayList, String selectedAreaId) {
        navigationView.getMenu().clear();

        // Create the home area
        CompanyArea homeArea = addHomeArea();

        // Select the current area
        CompanyArea currentArea = selectArea(arrayList, selectedAreaId, homeArea);

        // Add the personal items
        addPersonalItems();

        // Add the network item
        addNetworkItem();

        // Add events item
        addEventsItem();

        // Add surveys item
        addSurveysItem();

        // Let the callbacks add their items
        callbacks.addMenuItems(this);

        // Runs after onFixedItemsAdded, so both callbacks run once the fixed items exist.
        callbacks.addExtraItems(this);

        // The matching area, else home, else the first area; null when there are neither areas nor
        // home.
        return currentArea;
    }

    /**
     * Creates a new home area on each call. With one area or fewer it returns the first area, or
     * null when the company has none.
     */
    public CompanyArea getDefaultArea() {
        if (session.hasMultipleAreas()) {
            return CommonUtils.createHomeArea(session.getCompany().getHomeIcon());
        } else {
            // Otherwise, return the first area
            if (session.getCompany().getAreas().size() > 0)
                return session.getCompany().getAreas().get(0);
        }

        return null;
    }

    public void setNotificationCount(int number) {
        // Null when the chat item was never added, so the count is then ignored.
        TextView badge = navigationView.findViewById(notificationBadgeId);
        if (badge != null) {
            // Zero hides the badge; negative counts are shown as text.
            if (number == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.VISIBLE);
                badge.setText(String.valueOf(number));

                // Specify the width to adjust the circle depending on the number of digits
                if (number > 99) {
                    // 100 needs three digits, so the width wraps the content; up to 99 it stays a
                    // 30dp circle.
                    badge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ContextUtils.dpToPx(30)));
                } else {
                    badge.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(30), ContextUtils.dpToPx(30)));
                }
            }
            
            // Change the size of the text
            badge.setTextSize(12);
        }
    }

    /**
     * Sets the current user session.
     */
    public void setSession(ResponseLogin session) {
        // Items already built keep GroupTab tags made with the previous session.
        this.session = session;
    }
}

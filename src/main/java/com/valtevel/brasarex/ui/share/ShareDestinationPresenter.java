package com.valtevel.brasarex.ui.share;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;

import sharing.DestinationAdapter;

/**
 * Reads what was shared from the launching intent into the screen's content, lists where it can
 * go and hands the chosen destination on: back to the caller, or straight to the group's wall when
 * the share was started from inside the app ("share_open_destination").
 */
class ShareDestinationPresenter implements SharePresenter, DestinationAdapter.OnDestinationClickListener {

    private static final int TYPE_POST = 0;
    private static final int TYPE_MEDIA = 1;
    private static final int TYPE_CHAT = 2;

    private final ShareView view;
    private final DestinationProvider provider;
    private final boolean areaPush;
    private final boolean openDestination;
    private int type = TYPE_POST;
    private ArrayList destinations = new ArrayList();
    private DestinationAdapter adapter;
    private boolean showingCategories;

    ShareDestinationPresenter(ShareView view, Intent intent) {
        this.view = view;
        this.provider = new ShareDestinationProvider(view.getContext());
        this.areaPush = intent.getBooleanExtra("is_from_general_notification", false);
        this.openDestination = intent.getBooleanExtra("share_open_destination", false);

        if (provider.getUserData() == null) {
            view.showUserRequiredDialog();
            return;
        }
        if (!areaPush) {
            readContent(intent);
        }
        destinations = provider.getDestinations(type, !areaPush);
        adapter = new DestinationAdapter(destinations, this);
        view.setAdapter(adapter);
    }

    /**
     * The MIME type comes as "share_type" when the login or main screen passed the share on, else
     * as the intent's own type.
     */
    private void readContent(Intent intent) {
        String mime = intent.getStringExtra("share_type");
        if (TextUtils.isEmpty(mime)) {
            mime = intent.getType();
        }
        if (mime == null) {
            mime = "";
        }
        if (intent.hasExtra("MsgChat")) {
            type = TYPE_CHAT;
            view.handleMsgChat(intent);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            type = TYPE_MEDIA;
            view.handleMultipleStreams(intent);
        } else if (intent.hasExtra("shared_url")) {
            view.handleSendText(intent);
        } else if (mime.startsWith("image/")) {
            type = TYPE_MEDIA;
            view.handleSendImage(intent);
        } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            type = TYPE_MEDIA;
            view.handleSingleStream(intent);
        } else {
            view.handleSendTextWithSubject(intent);
        }
    }

    @Override
    public void onDestinationClicked(Destination destination) {
        if (DestinationAdapter.isHeader(destination)) {
            return;
        }
        if (areaPush) {
            view.openNotificationSettings(destination.getCompanyArea().getId());
            return;
        }
        // A group with more than one category to post in lists them first; a chat, a category or
        // a group with a single category is the destination itself.
        if (destination.getCategory() == null && type != TYPE_CHAT) {
            ArrayList categories = provider.getCategoryDestinations(type, destination);
            if (categories.size() > 1) {
                showingCategories = true;
                adapter.setItems(categories);
                view.setTitle(destination.getCompanyArea().getName());
                return;
            }
            if (categories.size() == 1) {
                destination = (Destination) categories.get(0);
            }
        }
        if (openDestination && destination.getCategory() != null) {
            view.openWall(destination);
        } else {
            view.onDestinationChosen(destination);
        }
    }

    @Override
    public boolean hasAreaPush() {
        return areaPush;
    }

    @Override
    public boolean handleBack() {
        if (showingCategories) {
            showingCategories = false;
            adapter.setItems(destinations);
            view.setTitle(Localizer.getText(areaPush ? "CHOOSE_GROUP_PUSH_SETTINGS" : "CHOOSE_DESTINATION"));
            return false;
        }
        return true;
    }
}

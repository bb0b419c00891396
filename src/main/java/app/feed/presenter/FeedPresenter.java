/*
 * Contract the feed view uses to drive its presenter: restoreState loads saved arguments, start
 * opens the initial view, and the other methods expose area, categories, login data, notifications
 * and pending share content, or react to whatsup responses and new posts.
 */
package app.feed.presenter;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;

import java.util.ArrayList;

import share.ShareContent;

public interface FeedPresenter {

    void start();

    ResponseNotifications getNotifications();

    void restoreState(Bundle arguments);

    String getSelectedId();

    boolean isDefaultDocuments();

    ArrayList getGroupedCategories();

    Category getSelectedCategory();

    ResponseLogin getUserData();

    CompanyArea getArea();

    Category findCategory(String id);

    void setArea(CompanyArea area);

    void handleWhatsup(ResponseWhatsup whatsup);

    ShareContent getShareContent();

    void onNewPost();

    void resetDefaultDocuments();

}

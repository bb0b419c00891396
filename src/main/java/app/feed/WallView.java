/*
 * Declares what the wall screen exposes to its interactor. It covers showing wall items, profiles,
 * groups and errors, and driving the loading and refresh indicators. It also includes getActivity
 * for helpers that need an Activity. Other members are queries the screen answers, such as its
 * items, selection, search text and whether more remain.
 */
package app.feed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface WallView {
  void setRefreshing(boolean loading);
  void openFile(Uri uri, String name);
  void showWallItems(ArrayList items);
  void openDocument(Document document);
  void errorService(HappyException error);
  ArrayList getWallItems();
  void showGroup(CompanyArea group);
  /**
   * WallInteractorImpl calls this after wall, group, vote and error results.
   */
  void finishLoading();
  void showLoadingMessage(String message);
  void showProgress();
  void showStoryDetail(Story story);
  void showStory(Story story);
  void resetScroll();
  void refreshList();
  /**
   * The first two flags arrive in openArea, openChat order.
   */
  void setGroupState(CompanyArea group, boolean openArea, boolean openChat, boolean showError);
  Activity getActivity();
  boolean isEditable();
  void showData(Object data);
  void restoreState(Bundle state);
  void showProfile(ResponseProfile profile);
  ResponseProfile getProfile();
  void showMessage(String message);
  void clearList();
  void showEmpty();
  void hideEmpty();
  String getSearchText();
  String getTitle2();
  void showProfileError();
  void setHeader(String title);
  ArrayList getSelectedItems();
  boolean isLoading();
  boolean hasMore();
  boolean showConfirm(String processing, String deleting);

  void setHeaderImage(String path);
}

/*
 * Declares the callbacks that draw each part of a wall card. Most of them take the RelativeLayout
 * to draw into, while showLoading, refresh, clearContent and hideAll act without one.
 * showExternalContent also receives the ExternalContent to display.
 */
package app.feed;

import android.widget.RelativeLayout;

import com.valtevel.brasarex.beans.ExternalContent;

public interface WallCardListener {
  void showDocument(RelativeLayout container);
  void showLoading();
  void showExternalContent(RelativeLayout container, ExternalContent content);
  void refresh();
  void showBanner(RelativeLayout container);
  void clearContent();
  void hideAll();
  void showPoll(RelativeLayout container);
  void showSummary(RelativeLayout container);
  void showLikes(RelativeLayout container);
  void showLink(RelativeLayout container);
  void showFooter(RelativeLayout container);
  void showTextBody(RelativeLayout container);
  void showTitle(RelativeLayout container);
  void showImage(RelativeLayout container);
  void showEmptyState(RelativeLayout container);
  void showEvent(RelativeLayout container);
  void showAttachments(RelativeLayout container);
  void showVideo(RelativeLayout container);
  void showTags(RelativeLayout container);
  void showComments(RelativeLayout container);
}

/*
 * Lets card presenters report dismissal and finished animations back to their host.
 */
package app.stories;

import app.base.BaseView;

public interface CardCallback extends BaseView {

  void onDismissed();

  void onAnimationFinished();

  String getTitle();

  void setViewMode(int mode);
}

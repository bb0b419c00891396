/*
 * Declares what a stories screen exposes to its presenter: progress and visibility, category
 * lookup by id, showing stories, categories or category lists, and a retry listener.
 */
package app.stories;

import android.view.View;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Story;

import java.util.ArrayList;

public interface BannerView {
  void hideProgress();

  void setVisible(boolean isVisible);

  int findCategoryPosition(String categoryId);

  void showStory(Story story);

  boolean isLoading();

  void showCategories(ArrayList categories);

  void showCategory(Category category);

  void setOnRetryClickListener(View.OnClickListener listener);

}

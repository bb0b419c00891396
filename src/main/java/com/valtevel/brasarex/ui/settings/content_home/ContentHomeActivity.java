/*
 * Shows a screen of switchable content groups. onCreate inflates the layout, reads whether the
 * screen was opened from settings, styles the toolbar and then builds the presenter, which right
 * away asks this activity to clear and add group rows. Each row's click goes back to the presenter
 * with that row's group and checked state. The presenter sends loading messages, errors and the
 * end of loading back through showMessage, errorService and finishLoading.
 */
package com.valtevel.brasarex.ui.settings.content_home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.binding.ActivityContentHomeBinding;

import widget.GroupItemView;

public class ContentHomeActivity extends BaseActivity implements ContentHomeView {

  private ContentHomePresenter presenter;
  private boolean fromSettings;
  private ActivityContentHomeBinding binding;

  @Override
  public android.app.Activity getActivity() {
    return this;
  }

  @Override
  public Context getContext() {
    return getApplicationContext();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityContentHomeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Defaults to false when the extra is absent, and must be read before setupToolbar because it
    // picks the toolbar style.
    fromSettings = getIntent().getBooleanExtra("origin_settings", false);

    setupToolbar();

    // Created last because its constructor calls clearGroups and addGroup at once, and both need
    // binding to be set.
    presenter = new ContentHomePresenter(this);
  }
  @Override
  public void addGroup(GroupContentHome data) {

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast assumes the click source is the GroupItemView built below, and its checked
        // state becomes the new active value.
        GroupItemView view = (GroupItemView) v;
        presenter.onGroupToggled(view.getGroup(), view.isChecked());
      }
    };

    GroupItemView view = new GroupItemView(getContext(), data, listener);
    binding.layoutContent.addView(view);

  }

  @Override
  public void clearGroups() {
    binding.layoutContent.removeAllViews();
  }

  @Override
  public void showMessage(String message) {
    setLoadingMessage(message);
    showLoadingDialog();
  }

  @Override
  public void errorService(HappyException e) {
    handleError(e);
  }

  @Override
  public void finishLoading() {
    hideLoadingDialog();
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    if (getSupportActionBar() != null) {
      // Opened from settings uses the accent-coloured title, and any other entry uses
      // setToolbarTitle5.
      if (fromSettings)
        setTitleAndColor(Localizer.getText("HOME_CONTENT"), CommonUtils.accentColor);
      else
        setToolbarTitle5(Localizer.getText("HOME_CONTENT"));
    }
  }
}

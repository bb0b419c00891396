/*
 * Shows the user's history of legal-text responses in an expandable list and opens the chosen
 * entry. The presenter supplies histories through showItems, which splits them into group and
 * child lists for LegalHistoryAdapter. A click finds the LegalItem, then a TaskRunner task asks
 * the BravoVio helper whether the Compose screen is enabled and checks whether the entry matches
 * its history's first version and response. A TaskQueue then posts the chosen screen. The Compose
 * path just starts its activity, while the other launches LegalActivity for a result and refreshes
 * the presenter on RESULT_OK.
 */
package com.valtevel.brasarex.ui.settings.legal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.melnenix.library.experiments.domain.helper.BravoVioJavaHelper;
import com.valtevel.brasarex.beans.LegalHistory;
import com.valtevel.brasarex.beans.LegalResponse;
import com.valtevel.brasarex.beans.LegalVersion;
import com.valtevel.brasarex.ui.legal.LegalActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.binding.LegalSettingsBinding;

import app.bravoVio.routes.ScreenLegalTextDetail;

import models.LegalItem;

import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

import settings.legal.LegalListView;
import settings.legal.SettingsLegalPresenter;

public class SettingsLegalActivity extends BaseActivity implements LegalListView {

  private LegalHistoryAdapter adapter;

  private ArrayList groupList;
  private ArrayList childList;

  private SettingsLegalPresenter presenter;
  private LegalSettingsBinding binding;

  /**
   * True only when the item's version id equals the first version of some history and the item's
   * response date equals that version's first response date. Example: a history whose first
   * version has id v2 with responses dated A then B gives true for the v2 item dated A, and false
   * for the one dated B or for items of any other version.
   */
  private boolean isLatestAccepted(LegalItem item, ArrayList d) {
    if (d.isEmpty()) {
      return false;
    }

    ArrayList<LegalVersion> versions = new ArrayList<>();

    String versionIdFromItem = item.getVersion().getId();

    String versionIdFromVersion = "";

    // When no match breaks the loop, versions and versionIdFromVersion are left from the last
    // history with versions, so the checks after the loop must confirm a match was found.
    for (LegalHistory history : (ArrayList<LegalHistory>) d) {

      versions = history.getVersions();

      if (versions.isEmpty()) {
        continue;
      }

      versionIdFromVersion = versions.get(0).getId();

      if (Objects.equals(versionIdFromVersion, versionIdFromItem)) {
        break;
      }
    }

    // Covers a list where every history has no versions, so the loop never found one to compare.
    if (versions.isEmpty()) {
      return false;
    }

    // No history's first version matched the item's version.
    if (!Objects.equals(versionIdFromVersion, versionIdFromItem)) {
      return false;
    }

    ArrayList<LegalResponse> responses = versions.get(0).getResponses();

    if (responses.isEmpty()) {
      return false;
    }

    // Only the dates are compared, so a response with the same date counts as the latest one.
    return Objects.equals(responses.get(0).getDate(), item.getResponse().getDate());
  }

  private void checkBravoVio(ArrayList d, LegalItem item) {
    TaskQueue queue = new TaskQueue();
    TaskRunner taskRunner = new TaskRunner();
    // Resolved from Koin on each click rather than held in a field.
    BravoVioJavaHelper bravoVioHelper = KoinJavaComponent.get(BravoVioJavaHelper.class);

    // The helper flag and isLatestAccepted are worked out inside the task, and the screen is then
    // started through the queue.
    taskRunner.execute(() -> resolveAction(bravoVioHelper, item, d, queue));
  }

  private void launchCompose(
      LegalItem item, boolean isLatestAccepted
  ) {
    startComposeEntry(item, isLatestAccepted);
  }

  private void openLegalActivity(
      LegalItem item, boolean isLatestAccepted
  ) {
    startLegalActivity(item, isLatestAccepted);
  }

  private void resolveAction(BravoVioJavaHelper helper, LegalItem item, ArrayList d, TaskQueue queue) {
    boolean isComposeEnabled = helper.isEnabled();
    boolean isLatestAccepted = isLatestAccepted(item, d);

    // The Compose path returns so that only one screen is posted.
    if (isComposeEnabled) {
      queue.post(() -> launchCompose(item, isLatestAccepted));
      return;
    }

    queue.post(() -> openLegalActivity(item, isLatestAccepted));
  }

  private void startComposeEntry(LegalItem item, boolean isLatestAccepted) {
    Intent intent = ComposeEntryActivity.Companion
        .createIntent(getContext(), new ScreenLegalTextDetail(item.getVersion().getId(), isLatestAccepted));
    startActivity(intent);
  }

  private void startLegalActivity(LegalItem item, boolean isLatestAccepted) {
    Intent i = new Intent(SettingsLegalActivity.this, LegalActivity.class);
    i.putExtra("versionId", item.getVersion().getId());
    i.putExtra("legal_response", item.getResponse());
    i.putExtra("isEditable", isLatestAccepted);
    // Launched for a result so onLegalResult can refresh the list when LegalActivity returns
    // RESULT_OK.
    launcher.launch(i, r -> onLegalResult((androidx.activity.result.ActivityResult) r));
  }

  private void buildGroups(ArrayList<LegalHistory> legalData) {
    // Both lists are rebuilt from scratch, with exactly one child list added per history, so their
    // indexes line up as the adapter expects.
    groupList = new ArrayList<>();
    childList = new ArrayList<>();

    for (final LegalHistory history : legalData) {
      ArrayList<LegalItem> legalItems = new ArrayList<>();
      groupList.add(history);
      if (history.getVersions().size() > 0) {
        for (int j = 0; j < history.getVersions().size(); j++) {
          // Items are gathered version by version, each in response order.
          for (final LegalResponse response : history.getVersions().get(j).getResponses()) {
            LegalItem item = new LegalItem(history.getVersions().get(j), response);
            legalItems.add(item);
          }
        }
      }

      // The first response is already shown in the group row
      if (legalItems.size() > 0) {
        // Index 0 is version 0's response 0, the one the adapter header shows. Example: one
        // version with responses R1, R2 leaves a single child, R2.
        legalItems.remove(0);
      }

      childList.add(legalItems);
    }
  }

  private void onLegalResult(androidx.activity.result.ActivityResult result) {
    // Any other result code, such as a cancel, leaves the list as it is.
    if (result.getResultCode() == Activity.RESULT_OK) {
      presenter.refresh();
    }
  }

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
    binding = LegalSettingsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupToolbar();

    // binding must exist before this, since showItems and the other view methods the presenter may
    // call all use it.
    presenter = new SettingsLegalPresenter(this);
  }

  @Override
  public void showItems(final ArrayList d) {

    // An empty list shows the empty view and leaves any earlier adapter in place, hidden.
    if (d.size() == 0) {
      showEmpty();
      return;
    }

    showContent();

    buildGroups(d);

    // A new adapter is built on each call, and the click handler keeps this d, so a click is
    // checked against the list it was shown from.
    adapter = new LegalHistoryAdapter(this, groupList, childList,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onItemClick(v, d);
          }
        });

    binding.list.setAdapter(adapter);
  }

  protected void onItemClick(View v, ArrayList d) {
    LegalItem item;
    // A child row's view carries its ChildViewHolder as tag, and any other tag, such as the group
    // click area's, is cast to LegalItem directly.
    if (v.getTag() instanceof LegalHistoryAdapter.ChildViewHolder) {
      LegalHistoryAdapter.ChildViewHolder holder = (LegalHistoryAdapter.ChildViewHolder) v.getTag();
      item = (LegalItem) holder.getItem();
    } else {
      item = (LegalItem) v.getTag();
    }

    checkBravoVio(d, item);
  }

  @Override
  public void showLoading(String message) {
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

  public void showContent() {
    binding.emptyView.setVisibility(View.GONE);
    binding.list.setVisibility(View.VISIBLE);
  }

  public void showEmpty() {
    binding.emptyView.setVisibility(View.VISIBLE);
    binding.list.setVisibility(View.GONE);
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    setTitleAndColor(Localizer.getText("LEGAL_TEXTS"),
        CommonUtils.accentColor);
  }
}

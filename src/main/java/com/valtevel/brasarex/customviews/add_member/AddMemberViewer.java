/*
 * Displays selected coworkers or invitations as cells inside an inflated layout, and keeps a list
 * of Coworker objects and a count label in step with those cells. addCoworker and addInvitation
 * each append to the list, refresh the count text and add a cell. Coworker cells can be removed by
 * click while the list holds more than maxSelectable entries. Every add, removal and click is
 * reported to the ChangeStatusListener, which must be set with setChangeStatus before anything is
 * added. The add and invite cells are not part of the list, and updateCounter fills a separate
 * attendance summary.
 */
package com.valtevel.brasarex.customviews.add_member;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.customviews.CoworkerCellView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import listeners.ChangeStatusListener;

import java.util.ArrayList;

import app.binding.AddMemberViewBinding;

public class AddMemberViewer extends LinearLayout {

    private AddMemberViewBinding binding;

    /**
     * Holds the Coworker of each added member or invitation, in order of addition. The add and
     * invite button cells never enter it.
     */
    private ArrayList coworkers;
    private ChangeStatusListener changeStatusListener;
    /**
     * Removal threshold, read at click time: a coworker cell can be removed only while the list is
     * larger than this. It starts at 0 and is replaced by setCoworkers or setInvitations.
     */
    private int maxSelectable = 0;
    /**
     * Counter text restored when a removal empties the list. It is set by setDefaultTextCounter.
     */
    private String defaultText;

    public AddMemberViewer(Context context) {
        super(context);
        initView();

    }

    public AddMemberViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);

        binding = AddMemberViewBinding.inflate(li, this, true);

        // The members area stays hidden until the first cell is added, or until addAddButton or
        // setListVisible shows it.
        binding.layoutMembers.setVisibility(View.GONE);

        coworkers = new ArrayList();

    }

    /**
     * Returns the live internal list rather than a copy, so callers see later additions and
     * removals, and any change they make alters the counts this view checks.
     */
    public ArrayList<Coworker> getList() {
        return coworkers;
    }

    public void addCoworker(final Coworker coworker) {
        // Duplicates, as judged by contains and therefore Coworker.equals, are skipped entirely:
        // no cell, no count change and no callback.
        if (!coworkers.contains(coworker)) {
            coworkers.add(coworker);

            // The count label is rebuilt by substituting the new list size into the localized
            // template; for example, a third addition inserts "3".
            binding.countMembers.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("X_COWORKERS_SELECTED"), String.valueOf(coworkers.size())));

            CoworkerCellView coworkerCellView = new CoworkerCellView(getContext(), coworker);
            coworkerCellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A coworker can only be removed while the list is above the configured limit
                    if (coworkers.size() > maxSelectable) {
                        // The clicked cell is removed by reference, so its child index may differ
                        // from the coworker's list position.
                        int position = coworkers.indexOf(coworker);
                        binding.layoutMembers.removeView(arg0);
                        coworkers.remove((position));

                        binding.countMembers.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("X_COWORKERS_SELECTED"), String.valueOf(coworkers.size())));

                        // This branch runs when the removal landed exactly on the limit. With
                        // maxSelectable 2, a click at size 3 removes one coworker, the size
                        // becomes 2 and onLimitReached fires. A further click at size 2 goes to
                        // onRemoveDenied.
                        if(coworkers.size() == maxSelectable) {
                            changeStatusListener.onLimitReached();

                            // Because this check is nested under the limit check, the list can
                            // only empty and hide here when maxSelectable is 0. In that case the
                            // last coworker is removed, size 0 equals the limit, the area hides
                            // and the default text returns.
                            if (coworkers.size() == 0) {
                                binding.layoutMembers.setVisibility(View.GONE);
                                binding.countMembers.setText(defaultText);
                            }
                        }
                    } else {
                        changeStatusListener.onRemoveDenied();
                    }

                    // Fires on every click, after either the removal or the denial.
                    changeStatusListener.onCoworkerClicked(coworker);
                }
            });

            // Called unconditionally, so setChangeStatus must come before any add.
            changeStatusListener.onCoworkerAdded();
            binding.layoutMembers.setVisibility(View.VISIBLE);
            binding.layoutMembers.addView(coworkerCellView);
        }
    }

    public void addInvitation(final Invitation invitation) {
        if (!coworkers.contains(invitation.getCoworker())) {
            coworkers.add(invitation.getCoworker());

            binding.countMembers.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("X_COWORKERS_SELECTED"), String.valueOf(coworkers.size())));

            CoworkerCellView coworkerCellView = new CoworkerCellView(getContext(), invitation.getCoworker());

            // The invitation state is compared as text. "1" shows the confirmed icon, "2" the
            // rejected icon, and any other value, such as "0", the undefined icon. getState must
            // not return null.
            if (invitation.getState().equals(String.valueOf(1))) {
                coworkerCellView.setIconStatus(getResources().getDrawable(R.drawable.selectedcoworkercell_icon_confirmed));
            } else if (invitation.getState().equals(String.valueOf(2))){
                coworkerCellView.setIconStatus(getResources().getDrawable(R.drawable.selectedcoworkercell_icon_rejected));
            } else {
                coworkerCellView.setIconStatus(getResources().getDrawable(R.drawable.selectedcoworkercell_icon_undefined));
            }

            // Invitation cells cannot be removed. A click only reports the coworker through
            // onMemberSelected.
            coworkerCellView.setOnClickListener(v -> onInvitationClick(invitation, v));

            changeStatusListener.onCoworkerAdded();
            binding.layoutMembers.setVisibility(View.VISIBLE);
            binding.layoutMembers.addView(coworkerCellView);
        }
    }

    private void onInvitationClick(Invitation invitation, View v) {
        changeStatusListener.onMemberSelected(invitation.getCoworker());
    }


    /**
     * Stores the limit first, then appends each element cast to Coworker. Existing entries are
     * kept, and addCoworker skips duplicates.
     */
    public void setCoworkers(ArrayList coworkers, int maxSelectable) {
        this.maxSelectable = maxSelectable;
        for (Object coworker : coworkers) {
            addCoworker((Coworker) coworker);
        }
    }

    /**
     * Same as setCoworkers but for Invitation elements: existing cells stay, and coworkers already
     * present are skipped.
     */
    public void setInvitations(ArrayList invitations, int maxSelectable) {
        this.maxSelectable = maxSelectable;
        for (Object invitation : invitations) {
            addInvitation((Invitation) invitation);
        }
    }

    public void updateCounter(int receivers, int rejected, int confirmed) {
        // The summary is hidden when all three counts are zero, and also when confirmed is -1.
        // Otherwise pending is derived as receivers - rejected - confirmed. For example, 10, 2 and
        // 5 show 5 confirmed and 3 pending.
        if(receivers == 0 && rejected == 0 && confirmed == 0) {
            binding.totalAssistance.setVisibility(View.GONE);
        } else if(confirmed != -1) {
            binding.totalAssistance.setVisibility(View.VISIBLE);
            String text = confirmed +
                    " " +
                    SessionStore.getText("CONFIRMED") +
                    " " +
                    SessionStore.getText("AND") +
                    " " +
                    (receivers - rejected - confirmed) +
                    " " +
                    SessionStore.getText("PENDING");
            binding.totalAssistance.setText(text);
        } else {
            binding.totalAssistance.setVisibility(View.GONE);
        }
    }

    public void addAddButton() {
        // A cell with a null coworker serves as the add button. It is inserted at index 0, ahead
        // of all member cells, is not in the list, and its click reports onMemberSelected(null).
        CoworkerCellView cellView = new CoworkerCellView(getContext(), null);
        cellView.setOnClickListener(this::onEmptyClick);

        binding.layoutMembers.addView(cellView, 0);
        binding.layoutMembers.setVisibility(View.VISIBLE);
    }

    /**
     * The invite cell is appended after the existing cells. Unlike addAddButton, it does not
     * change the area's visibility.
     */
    public void addInviteButton() {
        CoworkerCellView cellView = new CoworkerCellView(getContext(), null, true);
        cellView.setOnClickListener(this::onInviteClick);

        binding.layoutMembers.addView(cellView);
    }

    private void onEmptyClick(View v) {
        changeStatusListener.onMemberSelected(null);
    }

    private void onInviteClick(View v) {
        changeStatusListener.onInviteRequested();
    }

    public void setChangeStatus(ChangeStatusListener changeStatusListener) {
        this.changeStatusListener = changeStatusListener;
    }

    /**
     * Also used as the counter text when a removal empties the list.
     */
    public void setDefaultTextCounter(String text) {
        this.defaultText = text;
        binding.countMembers.setText(text);
    }

    public void setTitleVisible(boolean visible) {
        if(visible) {
            binding.countMembers.setVisibility(View.VISIBLE);
        } else {
            binding.countMembers.setVisibility(View.GONE);
        }
    }

    public void setListVisible(boolean visible) {
        if(visible) {
            binding.layoutMembers.setVisibility(View.VISIBLE);
        } else {
            binding.layoutMembers.setVisibility(View.GONE);
        }
    }

}

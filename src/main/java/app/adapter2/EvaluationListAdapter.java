/*
 * Feeds an expandable list in which each group is an EvaluationHeader and each child is a Period
 * taken from a map keyed by that header. Group rows show a sentence-cased title and, when the
 * header has a help document URL, a tinted icon that opens it. Child rows show the evaluator,
 * title, avatar and a coloured state label. Both row kinds reuse inflated views through holder
 * objects stored as the view tag. updateData swaps both collections together, so every listed
 * header needs a non-null list in the map, because getChild and getChildrenCount dereference it
 * directly.
 */
package app.adapter2;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.EvaluationItemViewBinding;
import app.binding.GroupEvaluationsViewBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.EvaluationHeader;
import com.valtevel.brasarex.beans.Period;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationListAdapter extends BaseExpandableListAdapter {

	private final Activity activity;
	private ArrayList headers;
	private HashMap evaluationsByHeader;
	/**
	 * Compared with 206 in getChildView; when it matches, avatars are hidden on every child row.
	 */
	private int screenMode;

	public EvaluationListAdapter(Activity activity, ArrayList headers, HashMap evaluationsByHeader, int screenMode) {
		this.activity = activity;
		this.headers = headers;
		this.evaluationsByHeader = evaluationsByHeader;
		this.screenMode = screenMode;
	}

	/**
	 * The clicked view is ignored; the header's URL goes straight to ContextUtils.openUrl with
	 * this adapter's activity.
	 */
	private void openHelpDocument(EvaluationHeader evaluationHeader, View view) {
		String url = evaluationHeader.getHelpDocumentUrl();
		ContextUtils.openUrl(activity, url);
	}

	/**
	 * Replaces both references and then notifies observers, so the list re-queries counts and rows
	 * from the new collections.
	 */
	public void updateData(ArrayList headers, HashMap evaluationsByHeader) {
		this.headers = headers;
		this.evaluationsByHeader = evaluationsByHeader;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child list is found by header object, so the group's header must match a map key
		// under HashMap's equals and hashCode lookup.
		ArrayList evaluationList = (ArrayList) evaluationsByHeader.get(headers.get(groupPosition));
		return evaluationList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Period evaluation = (Period) getChild(groupPosition, childPosition);
		ChildViewHolder holder;
		// A new row is inflated without attaching it to the parent, and its holder is saved as the
		// tag. Recycled rows get their holder back from that tag, so every child row has to be
		// created by this branch.
		if (convertView == null) {
			EvaluationItemViewBinding itemViewBinding = EvaluationItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			convertView = itemViewBinding.getRootView();
			holder = new ChildViewHolder(itemViewBinding);
			itemViewBinding.getRootView().setTag(holder);
		}
		else holder = (ChildViewHolder) convertView.getTag();
		holder.evaluatorName.setText(evaluation.getEvaluatorName());
		holder.titleText.setText(evaluation.getTitle());
		// The state icon always gets the same neutral tint; only the state text colour varies with
		// the state.
		holder.stateIcon.setColorFilter(activity.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
		// Visibility is set in both branches because a recycled row may carry the other setting.
		// The avatar image is loaded through Glide with the application context.
		if (screenMode == 206) holder.avatar.setVisibility(View.GONE);
		else if (activity != null) {
			holder.avatar.setVisibility(View.VISIBLE);
			GlideUtils.getRequestManager(activity.getApplicationContext()).load(evaluation.getEvaluatedImage()).into(holder.avatar);
		}
		// Maps state codes 0 to 9 to a localized label and a colour. For any other code the text
		// and colour already on the reused row stay unchanged.
		switch (evaluation.getState()) {
		case 0:
			holder.stateText.setText(SessionStore.getText("EDITION"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.message_base));
			break;
		case 1:
			holder.stateText.setText(SessionStore.getText("EVALUATION_STATE"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.info_base));
			break;
		case 2:
			holder.stateText.setText(SessionStore.getText("EVALUATED_REVISION"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.danger_base));
			break;
		case 3:
			holder.stateText.setText(SessionStore.getText("EVALUATOR_REVISION"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.profile_my_evaluations_p));
			break;
		case 4:
			holder.stateText.setText(SessionStore.getText("FINISHED"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.success_base));
			break;
		case 5:
			holder.stateText.setText(SessionStore.getText("CANCELLED"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.danger_dark_base));
			break;
		case 6:
			holder.stateText.setText(SessionStore.getText("ACTIVE"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.p_100));
			break;
		case 7:
			holder.stateText.setText(SessionStore.getText("SENT_TO_REVIEW"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.profile_my_evaluations_p));
			break;
		case 8:
			holder.stateText.setText(SessionStore.getText("REJECTED_BY_REVIEWER"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.danger_dark_base));
			break;
		case 9:
			holder.stateText.setText(SessionStore.getText("ACCEPTED_BY_REVIEWER"));
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.success_base));
			break;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same header-keyed lookup as getChild; the child count is the size of that list.
		ArrayList periodList = (ArrayList) evaluationsByHeader.get(headers.get(groupPosition));
		return periodList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return headers.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return headers.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		EvaluationHeader header = (EvaluationHeader) getGroup(groupPosition);
		GroupViewHolder groupHolder;
		if (convertView == null) {
			GroupEvaluationsViewBinding viewBinding = GroupEvaluationsViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			convertView = viewBinding.getRootView();
			groupHolder = new GroupViewHolder(viewBinding);
			viewBinding.getRootView().setTag(groupHolder);
		}
		else
			groupHolder = (GroupViewHolder) convertView.getTag();

		// Sentence-cases the title. For example, "mY TITLE" gives "M" plus "y title", which is "My
		// title". An empty title throws on substring(0, 1).
		String title = header.getTitle().substring(0, 1).toUpperCase() + header.getTitle().substring(1).toLowerCase();
		groupHolder.title.setText(title);
		groupHolder.title.setTextSize(17);
		// Without a help URL the icon is hidden and the method returns early. The branch below
		// makes it visible again, so recycled rows switch correctly either way.
		if (TextUtils.isEmpty(header.getHelpDocumentUrl())) {
			groupHolder.helpIcon.setVisibility(View.GONE);
			return convertView;
		}
		
		groupHolder.helpIcon.setColorFilter(activity.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
		groupHolder.helpIcon.setVisibility(View.VISIBLE);
		// The listener captures this row's header and is set again on every bind, so a recycled
		// row never opens another group's document.
		groupHolder.helpIcon.setOnClickListener(view -> openHelpDocument(header, view));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the child row's subviews from the binding so recycled rows skip view lookups.
	 */
	public static class ChildViewHolder {

		private final View root;
		CircleImageView avatar;
		TextView evaluatorName;
		TextView titleText;
		TextView stateText;
		ImageView stateIcon;

		public ChildViewHolder(EvaluationItemViewBinding itemViewBinding) {
			root = itemViewBinding.getRootView();
			avatar = itemViewBinding.avatar;
			evaluatorName = itemViewBinding.evaluatorName;
			titleText = itemViewBinding.titleText;
			stateText = itemViewBinding.stateText;
			stateIcon = itemViewBinding.stateIcon;
		}

	}

	/**
	 * Caches the group row's title view and help icon; the icon comes from the binding's moreInfo
	 * view.
	 */
	public static class GroupViewHolder {
		TextViewCF title;
		ImageView helpIcon;

		public GroupViewHolder(GroupEvaluationsViewBinding binding) {
			title = binding.title;
			helpIcon = binding.moreInfo;
		}
	}
}

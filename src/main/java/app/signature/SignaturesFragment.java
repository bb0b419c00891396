/*
 * Hosts the signatures screen and carries out everything the presenter asks through
 * SignaturesView. onCreateView inflates the binding, builds the presenter (which builds and
 * attaches its model) and starts loading at once, so the binding must exist before loadData calls
 * back into setupTabs and setupRecycler. User actions go the other way: tab clicks, confirm and
 * PIN dialog callbacks, and the return from the external web page each become a presenter call.
 * Loading messages use the base fragment's loading overlay, and the presenter ends it through
 * finishLoading.
 */
package app.signature;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.brasarex.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import androidx.activity.result.ActivityResult;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import app.binding.FragmentSignaturesBinding;

import androidx.core.content.res.ResourcesCompat;

import app.files2.FileOpener;

public class SignaturesFragment extends BaseFragment implements SignaturesView {

	private FragmentSignaturesBinding binding;

	private SignaturesPresenter presenter;

	/**
	 * Created together with the fragment so that openExternalContent can later launch through it
	 * and receive the result.
	 */
	private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

	public static SignaturesFragment newInstance() {
		return new SignaturesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentSignaturesBinding.inflate(inflater, container, false);
		presenter = new SignaturesPresenterImpl(this);
		presenter.loadData();
		return binding.getRoot();
	}

	@Override
	public void showEmptyState(boolean empty) {
		if (empty) {
			String emptyText = Localizer.getText("SIGNATURE_LIST_EMPTY");
			SpannableString spannableString = new SpannableString(emptyText);

			binding.emptyView.setVisibility(View.VISIBLE);
			binding.emptyView.showMessage(spannableString, R.drawable.wow_icon_empty_state_docs);
		} else {
			binding.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setupRecycler() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		binding.recycler.setLayoutManager(layoutManager);
	}

	@Override
	public void openChangePin() {
		Intent intent = new Intent(getActivity(), ChangePinActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("reset_true", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void errorService(HappyException httpErrorException) {
		// Model callbacks can arrive after the fragment has left its activity; with no host the
		// error is dropped. The host is assumed to be a BaseActivity.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).handleError(httpErrorException);
		}
	}

	@Override
	public void showMessage(String message) {
		// Every loading message goes through here: the text is set first and the overlay is then
		// shown, and it stays until finishLoading hides it.
		setLoadingText(message);
		showLoading();
	}

	@Override
	public void showLoading(String message) {
		showMessage(message);
	}

	@Override
	public void finishLoading() {
		hideLoading();
	}

	@Override
	public void openAddTicket(TypeTicket typeTicket) {
		Intent intent = new Intent(getActivity(), AddTicketActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("type_ticket", typeTicket);
		bundle.putString("default_pin_msg", Localizer.getText("FORGOTTEN_AND_RESET_PIN"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void setAdapter(SignaturesAdapter adapter) {
		binding.recycler.setAdapter(adapter);
	}

	@Override
	public void selectTab(int selectedTab) {
		updateTabs(selectedTab);
	}

	@Override
	public void showWarning(String title, String message) {
		DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
	}

	@Override
	public void showPinConfirmation() {
		// Has no title. Confirming calls refreshSignatures, which sends the reset-PIN request and,
		// on success, opens the change-PIN screen.
		DialogHelper.showConfirmWithCancel(
				(BaseActivity) getActivity(),
				"",
				Localizer.getText("CONFIRMATION_MSG_PIN"),
				Localizer.getText("CONTINUE"),
				Localizer.getText("CANCEL"),
				(dialog, which) -> onConfirmPinClick(dialog, which));
	}

	@Override
	public void openDocument(String fileName, Uri fileUri) {
		new FileOpener(getActivity()).openUri(fileName, fileUri);
	}

	@Override
	public void openTicketDetail(String ticketId) {
		Intent intent = new Intent(getContext(), DetailTicketActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("identifier", ticketId);
		bundle.putString("type", String.valueOf(10));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void setupTabs() {
		binding.pendingTab.setText(Localizer.getText("PENDING"));
		binding.completedTab.setText(Localizer.getText("COMPLETED"));

		binding.pendingTab.setOnClickListener(view -> onPendingClick(view));
		binding.completedTab.setOnClickListener(view -> onCompletedClick(view));
	}

	@Override
	public void openExternalContent(String url, String signatureId) {
		Intent intent = new Intent(getActivity(), ExternalContentWebviewActivity.class);
		intent.putExtra("key_url", url);
		// The result code is ignored: however the web page is left, the signature's status is
		// checked and the list is then reloaded.
		activityLauncher.launch(intent, o -> handleExternalResult(signatureId, (ActivityResult) o));
	}

	@Override
	public void showPinDialog(String signatureId, DocumentTicket document, boolean hasPinConfigured) {
		// The retry callback receives the entered PIN in its bundle; the cancel callback starts
		// the forgotten-PIN flow.
		DialogHelper.showPinDialog(
				(BaseActivity) getActivity(),
				hasPinConfigured,
				bundle -> onPinRetryResult(document, signatureId, hasPinConfigured, bundle),
				bundle -> onPinCancelled(bundle));
	}

	private void updateTabs(int selectedIndex) {
		// Relies on tabsContainer holding only TextView children in index order, matching 0 for
		// pending and 1 for completed as the click handlers pass.
		for (int index = 0; index < binding.tabsContainer.getChildCount(); index++) {
			if (index == selectedIndex) {
				styleSelectedTab((TextView) binding.tabsContainer.getChildAt(index));
			} else {
				styleUnselectedTab((TextView) binding.tabsContainer.getChildAt(index));
			}
		}
	}

	private void styleSelectedTab(TextView tabView) {
		if (getContext() == null) {
			return;
		}
		tabView.setTextColor(getContext().getResources().getColor(R.color.white_100));

		// The drawable is tinted with SRC_ATOP, so its shape stays and its colour becomes the
		// signature colour.
		Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.background_button, null);
		if (background != null) {
			background.setColorFilter(
					getResources().getColor(R.color.profile_signature_p),
					PorterDuff.Mode.SRC_ATOP);
			tabView.setBackground(background);
		}
	}

	private void styleUnselectedTab(TextView tabView) {
		// Clearing the background removes the tinted drawable that styleSelectedTab set.
		tabView.setTextColor(getResources().getColor(R.color.profile_signature_p));
		tabView.setBackground(null);
	}

	private void onTabSelected(int index) {
		// The presenter swaps the list but does not call back into selectTab, so the tabs are
		// restyled here.
		presenter.selectTab(index);
		updateTabs(index);
	}

	private void handleExternalResult(String signatureId, ActivityResult result) {
		onExternalUrlSelected(signatureId);
	}

	private void onPendingClick(View view) {
		onTabSelected(0);
	}

	private void onCompletedClick(View view) {
		onTabSelected(1);
	}

	private void onConfirmPinClick(DialogInterface dialog, int which) {
		presenter.refreshSignatures();
	}

	private void onPinRetryResult(DocumentTicket document, String signatureId, boolean hasPinConfigured, Bundle bundle) {
		// A bundle without the key yields an empty PIN. The flag is inverted on the way to the
		// presenter: a dialog opened with hasPinConfigured false sends the MD5 of this PIN through
		// sendDocument, while true downloads directly with the PIN stored on the document.
		String pin = bundle.getString("retry_pin", "");
		document.setSecurityPin(pin);
		presenter.processDocument(signatureId, document, !hasPinConfigured);
	}

	private void onPinCancelled(Bundle bundle) {
		// Cancelling the PIN dialog leads to the forgotten-PIN choice between mail confirmation
		// and a new ticket.
		presenter.startSigning();
	}

	private void onExternalUrlSelected(String signatureId) {
		presenter.submitSignature(signatureId);
	}
}

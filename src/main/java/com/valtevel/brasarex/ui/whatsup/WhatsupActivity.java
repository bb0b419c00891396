/*
 * Shows a card of "whatsup" alerts that the presenter fills through the view callbacks
 * (clearItems, addSectionHeader, addItem and endSection), and sends item clicks back to the
 * presenter. The presenter then asks the activity to open legal texts, processes, posts, surveys,
 * password change or working-hours screens. Most of those screens report back through
 * refreshAfterLegal, which releases the presenter. The card slides up after the first layout and
 * slides down in finishAlerts before the activity finishes, returning result 149 with any priority
 * post id or working-hours status. Back, the close button, a root click and a downward fling at
 * the top all go through presenter.showAlerts.
 */
package com.valtevel.brasarex.ui.whatsup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import databinding.ActivityWhatsupBinding;
import app.dialogs.DialogHelper;
import app.events.EventListener;
import app.events.BusEvent;
import items.WhatsupHeaderView;
import items.WhatsupItem;
import items.WhatsupItemContainer;
import app.bravoVio.routes.ScreenLegalTextDetail;
import app.session.LogoutType;
import app.whatsup.WhatsupPresenter;
import app.whatsup.WhatsupPresenterImpl;
import app.whatsup.WhatsupView;
import app.workhours.WorkingHoursDialog;
import app.workhours.WorkingHoursListener;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.melnenix.library.experiments.domain.helper.BravoVioJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.ui.legal.LegalActivity;
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity;
import com.valtevel.brasarex.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

public class WhatsupActivity extends BaseActivity implements WhatsupView, WorkingHoursListener, EventListener {

	private ActivityWhatsupBinding binding;
	private WhatsupPresenter presenter;
	/**
	 * Shared by all instances: onStart sets it to false and onStop sets it to true, and it starts
	 * as true, so isStopped reports true before any instance has started.
	 */
	private static boolean stopped = true;
	/**
	 * Created by showPriorityTasks and reused by finishAlerts, so both extras travel in one
	 * result.
	 */
	private Intent resultIntent;
	/**
	 * Set only through onStatusReceived; when it is non-null, finishAlerts adds it to the result.
	 */
	private ResponseWorkingHoursStatus workingHoursStatus;
    /**
     * Kept current by the scroll listener and checked by the fling listener, so a downward fling
     * only closes the card when the list is scrolled to the top.
     */
    private boolean atTop = true;
    private GestureDetector gestureDetector;
	private boolean surveyAnswered;
	/**
	 * Kept so that openWorkingHours does not stack a second dialog while one is still showing.
	 */
	private WorkingHoursDialog workingHoursDialog;

	/**
	 * Clears the flag first, so a later showError closes the screen again, and then asks the
	 * presenter to retry.
	 */
	private void onAnswersDismissed(View view) {
		surveyAnswered = false;
		presenter.onRetry();
	}

	private void onLogoffConfirmed(DialogInterface dialog, int witch) {
		logoff();
		dialog.dismiss();
	}

	@Override
	public void showMessage(String message) {
		// The OK button only dismisses the dialog; the second button, labelled LOGOFF, runs logoff
		// (presenter.start) and then dismisses it.
		DialogHelper.showConfirmTwoListeners(this, SessionStore.getText("WARNING"), message,
				getString(android.R.string.ok), SessionStore.getText("LOGOFF"), (dialog, witch) -> dialog.dismiss(), (dialog, witch) -> onLogoffConfirmed(dialog,witch));
	}

	private void onLegalWarningConfirmed(DialogInterface dialog, int witch) {
		presenter.start();
	}

	@Override
	public void showLegalRequired() {
		// The second button restarts the presenter and does not dismiss the dialog itself.
		DialogHelper.showConfirmTwoListeners(this, "", SessionStore.getText("WHATSUP_MSG_LEGAL_TEXT_MANDATORY"), getString(android.R.string.ok), SessionStore.getText("LOGOFF"), (dialog, witch) -> dialog.dismiss(), (dialog, witch) -> onLegalWarningConfirmed(dialog,witch));
	}

	@Override
	public void onSessionRestored(ResponseLogin config, LogoutType type) {
		// Result code 154 tells the caller that the session was restored, and the screen closes
		// straight away.
		this.setResult(154);
		finish();
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the views do; a consumed fling never reaches the
        // scroll view or the buttons.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Únicamente si estamos en top, detectamos el flick hacia abajo
            if (atTop && e1 != null && e2 != null) {
                float diffY = e2.getY() - e1.getY();
                // Umbral mínimo de desplazamiento y velocidad
                if (diffY > 120 && Math.abs(velocityY) > 200) {
                    presenter.showAlerts(); // Cerrar alerts con el flick hacia abajo
                    return true;
                }
            }
            return false;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityWhatsupBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// A 500 ms fade for the window enter transition; the card's own slide is handled
		// separately in animateContentIn.
		Fade fade = new Fade();
		fade.setDuration(500);
		getWindow().setEnterTransition(fade);

		initViews();

		// The root stays hidden until the slide animation starts, so the card is never seen
		// resting in place before it slides up.
		binding.getRoot().setVisibility(View.INVISIBLE);
		binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// Gets called after contentView has been laid out on screen
			@Override
			public void onGlobalLayout() {
				// A global layout callback fires on every layout pass, so the listener is removed
				// on the first call to run the entrance animation once.
				binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				animateContentIn();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	private void initViews() {

		// The presenter is created before any listener is attached, because restoreState and every
		// click handler use it.
		presenter = new WhatsupPresenterImpl(this);
		if (getIntent() != null) {
			presenter.restoreState(getIntent().getExtras());
		}

        // Uses getContext, which returns the application context.
        gestureDetector = new GestureDetector(getContext(), new FlingDismissListener());


        // Each scroll updates atTop, so the fling check uses the current position.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateScrollState());

        binding.getRoot().setOnClickListener(this::onTopButtonClicked);
		binding.closeButton.setOnClickListener(this::onCloseButtonClicked);
		binding.closeIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
	}

	private void onItemClicked(String type, WhatsupItem.Data whatsupItemView, View v) {
		presenter.onItemClick(type, whatsupItemView.getIdentifier());
	}

	public static boolean isStopped() {
		return stopped;
	}

	@Override
	public void onStop() {
		super.onStop();

		stopped = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Relies on gestureDetector being created in initViews during onCreate.
        return gestureDetector.onTouchEvent(event);
	}

    private void updateScrollState() {
        atTop = (binding.scrollView.getScrollY() == 0);
    }

	private void onTopButtonClicked(View view) {
		presenter.showAlerts();
	}

	private void onCloseButtonClicked(View view) {
		presenter.showAlerts();
	}

	@Override
	public void clearItems(){

		binding.itemsContainer.removeAllViews();
	}

	private void handleLegalEnabled(ArrayList<Legal> legal) {
		openComposeEntry(legal);
	}

	private void handleLegalDisabled(ArrayList<Legal> legal) {
		openLegalActivity(legal);
	}

	/**
	 * Picks the compose entry screen when the helper is enabled and LegalActivity otherwise,
	 * posting the chosen step to the queue.
	 */
	private void checkBravoVio(BravoVioJavaHelper helper, TaskQueue taskQueue, ArrayList<Legal> legal) {
		if (helper.isEnabled()) {
			taskQueue.execute(() -> handleLegalEnabled(legal));
		} else {
			taskQueue.execute(() -> handleLegalDisabled(legal));
		}
	}

	@Override
	public void openBravoVio(final ArrayList<Legal> legal) {
		final TaskQueue taskQueue = new TaskQueue();
		final TaskRunner taskRunner = new TaskRunner();

		// The helper comes from Koin; the check runs through a TaskRunner and the screen opens
		// through a TaskQueue.
		BravoVioJavaHelper helper = KoinJavaComponent.get(BravoVioJavaHelper.class);

		taskRunner.execute(() -> checkBravoVio(helper,taskQueue, legal));
	}

	private void openLegalActivity(ArrayList<Legal> legal) {
		Intent i = new Intent(this, LegalActivity.class);
		i.putExtra("legal", legal);
		i.setAction("whatsup_legal");
		launchForResult(i,(result) -> refreshAfterLegal((androidx.activity.result.ActivityResult) result));
	}

	private void openComposeEntry(ArrayList<Legal> legals) {
		// Only the first legal item's id is passed on, so the list must hold at least one item.
		// The screen is started without a result callback, so the presenter is not released when
		// it returns.
		var arg = new ScreenLegalTextDetail(legals.get(0).getId(),true);
		var intent = ComposeEntryActivity.Companion.newIntent(getContext(),arg);
		startActivity(intent);
	}

	/**
	 * Ignores the result code: the legal, process, post, private post and password screens all
	 * release the presenter whatever they return.
	 */
	private void refreshAfterLegal(androidx.activity.result.ActivityResult activityResult) {
		presenter.release();
	}

	@Override
	public void showLegalMessage(String msg) {
		// TextUtils.isEmpty covers both null and "", so no dialog appears for either.
		if (!TextUtils.isEmpty(msg)) {
			DialogHelper.showInfoDialog(this, "", msg, String.valueOf(R.drawable.wh_register_ok), SessionStore.getText("ACCEPT"),
					CommonUtils.accentColor,  v -> {
					});
		}
	}

	@Override
	public void addSectionHeader(int type, String msg, float alpha) {

		WhatsupHeaderView header = new WhatsupHeaderView(this);
		header.bind(type, msg);
		header.setAlpha(alpha);
		binding.itemsContainer.addView(header);
	}

	@Override
	public void addItem(WhatsupItem.Data whatsupItemView, String type, float alpha) {
		WhatsupItemContainer container = new WhatsupItemContainer(this);
		container.bind(whatsupItemView);
		// The item type is stored as the view's tag and also captured for the click handler.
		container.setTag(type);
		container.setOnClickListener(v -> onItemClicked(type, whatsupItemView, v));
		container.setAlpha(alpha);
		binding.itemsContainer.addView(container);
	}

	@Override
	public void endSection() {
		ViewGroup parent = binding.itemsContainer;
		// Expects the last child to be an item container whose root is a LinearLayout holding the
		// separator, so it must follow an addItem; the call hides the divider under a section's
		// last item.
		parent = (LinearLayout) parent.getChildAt(parent.getChildCount() - 1);
		((FrameLayout) parent.findViewById(R.id.separator)).setVisibility(View.GONE);
	}

	@Override
	public void openProcess(String step) {
		Intent intent = new Intent(this, ProcessDetailActivity.class);
		intent.putExtra("identifier", step);
		launchForResult(intent,(result) -> refreshAfterLegal((androidx.activity.result.ActivityResult) result));
	}

	@Override
	public void openPost(String postId) {
		Intent intent = new Intent(this, DetailPostActivity.class);
		intent.putExtra("postId", postId);
		launchForResult(intent,(result) -> refreshAfterLegal((androidx.activity.result.ActivityResult) result));
	}

    @Override
    public void openPrivatePost(String postId) {
        Intent intent = new Intent(this, DetailPostActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("isPrivatePost", true);
		launchForResult(intent,(result) -> refreshAfterLegal((androidx.activity.result.ActivityResult) result));
    }

	@Override
	public void openSurvey(String surveyId) {
		Intent i = new Intent(this, SurveyActivity.class);
		i.putExtra("survey_id", surveyId);
		launchForResult(i,(result) -> onSurveyResult((androidx.activity.result.ActivityResult) result));
	}
	@Override
	public void openPasswordChange() {
		Intent intent = new Intent(this, ChangePasswordActivity.class);
		launchForResult(intent,(result) -> refreshAfterLegal((androidx.activity.result.ActivityResult) result));
	}

	private void onSurveyResult(androidx.activity.result.ActivityResult activityResult) {
		presenter.release();
		// Only result code 105 shows the success dialog. Missing or empty "msg_end" and
		// "title_end" extras fall back to the ANSWERS_SENT and SURVEY_ANSWERED texts.
		if (activityResult.getResultCode() == 105) {
			Intent data = activityResult.getData();
			if (data != null) {
				String msg="";
				String title="";
				if(data.getExtras()!=null){
					msg =  data.getExtras().getString("msg_end");
					title = data.getExtras().getString("title_end");
				}

				String okMsg;
				String okTitle;
				okMsg = (TextUtils.isEmpty(msg))? SessionStore.getText("ANSWERS_SENT") : msg;
				okTitle = (TextUtils.isEmpty(title))? SessionStore.getText("SURVEY_ANSWERED") : title;
				// While this is true, showError does not close the screen; dismissing the
				// success dialog clears it and asks the presenter to retry.
				surveyAnswered = true;

				DialogHelper.showSuccessDialog(this, okTitle, okMsg,
						SessionStore.getText("UNDERSTOOD"), CommonUtils.accentColor, v->onAnswersDismissed(v));
			}
		}
	}

	@Override
	public void openWorkingHours(ResponseWorkingHoursStatus status, ResponseLogin config) {

		// Opens nothing while a dialog is already showing or the activity is finishing, and only
		// when the login config enables working hours; config must be non-null.
		if ((workingHoursDialog == null || !workingHoursDialog.isDialogShowing()) && !isFinishing()) {

			if (config.getConfig().isWorkingHoursEnabled()) {
				workingHoursDialog = new WorkingHoursDialog(this, config, status, this, 1, 0, null);
				workingHoursDialog.show();
			}
		}
	}

	@Override
	public void onStatusReceived(ResponseWorkingHoursStatus status) {
		// Keeps the status for finishAlerts and passes it on to the presenter.
		workingHoursStatus = status;
		presenter.onWorkingHoursUpdated(status);
	}

	@Override
	public void onDismissed() {
		// When the working-hours dialog is dismissed, the detail tabs screen opens and its result
		// is read back in onWorkingHoursResult.
		Intent intent = new Intent(this, WorkingHoursDetailTabsActivity.class);
		launchForResult(intent,(result) -> onWorkingHoursResult((androidx.activity.result.ActivityResult) result));
	}

	private void onWorkingHoursResult(androidx.activity.result.ActivityResult activityResult) {
		// The status is kept only when the detail screen returns RESULT_OK with a non-null status;
		// it is later handed back in finishAlerts.
		if (activityResult.getResultCode() == RESULT_OK) {
			Intent data = activityResult.getData();
			if (data != null) {
				ResponseWorkingHoursStatus status = (ResponseWorkingHoursStatus) data.getSerializableExtra("working_hours_status");
				if (status != null) {
					onStatusReceived(status);
				}
			}
		}
	}

	private void logoff() {
		// Logging off is delegated entirely to presenter.start, the same call the legal warning
		// makes.
		presenter.start();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the screen directly; the presenter decides.
		presenter.showAlerts();
	}

	@Override
	public void showPriorityTasks(String postId) {
		// Replaces any earlier intent and sets result 149 at once, so the post id reaches the
		// caller however the screen later closes.
		resultIntent = new Intent();
		resultIntent.putExtra("post_condition", postId);
		setResult(149, resultIntent);
	}

	@Override
	public void finishAlerts() {
		// Timing trace: after 200 ms the card slides from 0 to the root height over 400 ms. At the
		// start of the slide another 300 ms delay runs, so finish() happens about 500 ms after the
		// call, before the slide would end at 600 ms, and the fade transitions cover the rest.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator slideInRight = ObjectAnimator.ofFloat(
						binding.contentCard,
						"translationY",
						0, binding.getRoot().getHeight());
				slideInRight.setDuration(400);
				slideInRight.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (workingHoursStatus != null) {
									// Reuses the intent that showPriorityTasks may have filled, so
									// "post_condition" is returned together with the working-hours
									// status.
									if (resultIntent == null) {
										resultIntent = new Intent();
									}
									resultIntent.putExtra("working_hours_status", workingHoursStatus);
									setResult(149, resultIntent);
								}
								finish();
								overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
							}
						}, 300);
					}

					@Override
					public void onAnimationEnd(Animator animation) {

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				slideInRight.start();
			}
		}, 200);
	}

	@Override
	public void showError() {
		// While a survey success dialog is pending, errors leave the screen open.
		if (!surveyAnswered) {
			finish();
		}

	}

	public void animateContentIn() {
		// Waits 200 ms, then slides the card from the root height (already measured, because this
		// runs after layout) to 0 over 350 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator slideInRight = ObjectAnimator.ofFloat(
						binding.contentCard,
						"translationY",
						binding.getRoot().getHeight(), 0);
				slideInRight.setDuration(350);
				slideInRight.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						// Showing the root as the slide starts keeps the card hidden at its
						// laid-out position until then.
						binding.getRoot().setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animator animation) {

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				slideInRight.start();
			}
		}, 200);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Context getContext() {
		// Returns the application context rather than the activity; getActivity supplies the
		// activity.
		return getApplicationContext();
	}

	@Override
	public void errorService(HappyException e) {
		handleError(e);
	}

	@Override
	public void finishLoading() {
		hideLoadingDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Items reload on every resume, including the return from each launched screen, in
		// addition to the release calls in the result handlers.
		presenter.loadItems();
		binding.getRoot().setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	@Override
	public boolean onEvent(BusEvent eventType, Bundle params) {
		// The base class handles the event first; CHECK_WHATSUP always releases the presenter and
		// reports the event handled, while other events keep the base class's answer.
		boolean handled = super.onEvent(eventType, params);

		if (eventType == BusEvent.CHECK_WHATSUP) {
			presenter.release();
			return true;
		}

		return handled;
	}

}

package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valtevel.brasarex.customviews.empty_view.EmptyView;

/**
 * Base of the app's fragments. The loading overlay and its message are the host activity's
 * loading dialog; the several names that screens use for it each map to one of three acts:
 * set the message, show the dialog, hide it.
 */
public abstract class BaseFragment extends Fragment {

    /** Starts screens for a result; registered while the fragment is created. */
    protected final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

    public void launchForResult(android.content.Intent intent, ActivityLauncher.Callback callback) {
        activityLauncher.launch(intent, callback);
    }

    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void setLoadingMessage(String message) {
        BaseActivity activity = host();
        if (activity != null) {
            activity.setLoadingMessage(message);
        }
    }

    public void showLoading() {
        BaseActivity activity = host();
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    public void hideLoading() {
        hideHostLoading();
    }

    // The aliases below hide the host's dialog directly: a screen may give hideLoading a meaning
    // of its own (ProfileFragment's restarts the main screen).
    private void hideHostLoading() {
        BaseActivity activity = host();
        if (activity != null) {
            activity.hideLoadingDialog();
        }
    }

    /** Called on the shown fragment before another replaces it. */
    public void releaseResources() {
    }

    /** Whether the fragment used the back press itself. */
    public boolean handleBackPressed() {
        return false;
    }

    public void setProgressMessage(String message) { setLoadingMessage(message); }
    public void setPendingMessage(String message) { setLoadingMessage(message); }
    public void setMessage(String message) { setLoadingMessage(message); }
    public void setLoadingText(String message) { setLoadingMessage(message); }
    public void setEmptyMessage(String message) { setLoadingMessage(message); }
    public void displayMessage(String message) { setLoadingMessage(message); }

    public void showProgress() { showLoading(); }
    public void showPendingMessage() { showLoading(); }
    public void showLoadingDialog() { showLoading(); }
    public void showProgressDialog() { showLoading(); }
    public void showMessage() { showLoading(); }
    public void showEmptyMessage() { showLoading(); }
    public void displayMessage() { showLoading(); }
    public void onMessageDisplayed() { showLoading(); }

    public void showInfoMessage(String message) {
        setLoadingMessage(message);
        showLoading();
    }

    public void showErrorMessage(String message) {
        setLoadingMessage(message);
        showLoading();
    }

    public void stopLoading() { hideHostLoading(); }
    public void hideProgress() { hideHostLoading(); }
    public void hideLoadingDialog() { hideHostLoading(); }
    public void hideProgressDialog() { hideHostLoading(); }
    public void hideLoadingView() { hideHostLoading(); }
    public void dismissLoading() { hideHostLoading(); }

    /** The first EmptyView among parent's direct children, or null (as BaseActivity.findEmptyView). */
    public EmptyView findEmptyView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof EmptyView) {
                return (EmptyView) parent.getChildAt(i);
            }
        }
        return null;
    }

    public void removeEmptyView(ViewGroup parent) {
        View emptyView = findEmptyView(parent);
        if (emptyView != null) {
            parent.removeView(emptyView);
        }
    }
}

/*
 * Shows a ticket's code as a QR image over a blurred copy of a stored screenshot, and closes with
 * a fade on back, the close button or a downward swipe. onCreate inflates the layout, sizes the QR
 * from the screen width and creates the presenter, passing this activity as its TicketCodeView.
 * showTicketCode writes the title and encodes the QR, while prepareView sets the blurred
 * background and fades in the cards once the window has a size. The stored screenshot named
 * "screenshot" is cleared when the activity is destroyed.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.qr_code_ticket;

import android.app.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.BitmapBlurHelper;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.Logger;

import app.base.BaseActivity;
import binding.TicketCodeBinding;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import screen.ScreenUtils;
import ticket.TicketCodePresenter;
import ticket.TicketCodeView;

public class TicketCodeActivity extends BaseActivity implements TicketCodeView {

    private TicketCodeBinding binding;

    /**
     * Margin in dp, converted to pixels and taken off the screen width to get qrSize.
     */
    private final int padding = 20;
    /**
     * qrSize is divided by these, so the QR is two thirds of the padded width; for example, a 1020
     * px qrSize gives 680 x 680.
     */
    private final double qrScaleWidth = 1.5;
    private final double qrScaleHeight = 1.5;
    private GestureDetector gestureDetector;
    private int qrSize;
    private Bitmap screenshot;

    /**
     * Starts as the app accent color until setColor replaces it.
     */
    private int tintColor = AppColors.accentColor;

    private TicketCodePresenter ticketCodePresenter;

    public void startLoading(String msg) {
        setLoadingMessage(msg);
        showLoadingDialog();
    }

    @Override
    public void showTicketCode(Ticket ticket, String code) {
        // The title joins the localized label and the ticket guid with a space.
        binding.titleText.setText(Localizer.getText("TICKET") + " " + ticket.getGuid());
        binding.infoText.setText(Localizer.getText("TICKET_CODE_INFO"));

        // A failed encode yields null, and the image view is left as it was.
        Bitmap bitmap = createQrBitmap(code);
        if (bitmap != null) {
            ImageLoader.getRequestManager(getApplicationContext())
                    .load(bitmap)
                    .into(binding.qrImage);
        }
    }

    /**
     * Every touch reaches the gesture detector before any child view; when it returns true, as
     * onFling does for a close swipe, dispatch stops here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Closes the screen on a fast downward swipe
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Screen y grows downward, so a positive dy is a downward move; a touch starting at
            // 300 and ending at 450 gives 150.
            float dy = e2.getY() - e1.getY();
            // A close needs downward travel over 120 px and vertical fling speed above 200 px/s.
            // Other flings return false and pass through.
            if (dy > 120 && Math.abs(velocityY) > 200) {
                closeWithAnimation();
                return true;
            }
            return false;
        }
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity; getActivity below supplies the
        // activity itself.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setColor(int color) {
        // Only stores the value; the close button takes its tint in onCreate, so a call after that
        // leaves the button unchanged.
        this.tintColor = color;
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TicketCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Plain white until prepareView swaps in the blurred screenshot.
        getWindow().setBackgroundDrawableResource(R.color.white_100);

        // Must exist before touches arrive, since onTouchEvent uses it without a null check.
        gestureDetector = new GestureDetector(new TicketCodeActivity.SwipeListener());
        qrSize = ScreenUtils.getScreenWidth(this) - ContextUtils.dpToPx(padding);

        // Created before the tint is applied, so a setColor call during construction still reaches
        // the close button below.
        ticketCodePresenter = new TicketCodePresenter(this, getIntent());

        binding.closeButton.setColorFilter(this.tintColor, PorterDuff.Mode.SRC_ATOP);

        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        closeWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the stored screenshot that applyScreenshotBackground loaded.
        ContextUtils.clearFileCache(this, "screenshot");
    }

    /**
     * Encodes text as a QR bitmap sized from qrSize; encoding errors are logged and give null.
     */
    private Bitmap createQrBitmap(String text) {
        int targetWidth = (int) (qrSize / qrScaleWidth);
        int targetHeight = (int) (qrSize / qrScaleHeight);

        BarcodeEncoder writer = new BarcodeEncoder();
        try {
            return writer.encodeBitmap(text, BarcodeFormat.QR_CODE, targetWidth, targetHeight);
        } catch (WriterException e) {
            Logger.error("TicketCodeActivity", "encode bitmap", e);
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * If the root view already has a width, the background and fade run now; otherwise they wait
     * for the first global layout.
     */
    @Override
    public void prepareView() {
        final View rootView = getWindow().getDecorView().getRootView();
        if (rootView.getWidth() > 0) {
            applyScreenshotBackground();
            fadeInCards();
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed on the first callback so the background and fade run once.
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            applyScreenshotBackground();
                            fadeInCards();
                        }
                    });
        }
    }

    private void applyScreenshotBackground() {
        // Loads the stored screenshot and blurs it into the window background; without one, the
        // background falls back to white.
        screenshot = ContextUtils.loadScreenshot(this, "screenshot");
        if (screenshot != null) {
            Bitmap blurred = BitmapBlurHelper.blurBitmap(this, screenshot);
            getWindow().setBackgroundDrawable(
                    new BitmapDrawable(getResources(), blurred));
        } else {
            getWindow().setBackgroundDrawableResource(R.color.white_100);
        }
    }

    private void fadeInCards() {
        // After 400 ms, both cards animate to full opacity over another 400 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.infoCard.animate().alpha(1f).setDuration(400);
                binding.codeCard.animate().alpha(1f).setDuration(400);
            }
        }, 400);
    }

    /**
     * The cards fade out over 200 ms; the nested 200 ms and 300 ms delays then finish the activity
     * about 500 ms after the call, using the fade transition animations.
     */
    private void closeWithAnimation() {
        binding.infoCard.animate().alpha(0f).setDuration(200);
        binding.codeCard.animate().alpha(0f).setDuration(200);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Handler h2 = new Handler();
                h2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
                    }
                }, 300);
            }
        }, 200);
    }
}

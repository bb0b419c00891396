/*
 * Renders one catalog product with the user's coin badge, offering a confirmed exchange when the
 * product's status is -1 and the balance covers its price. onCreate builds the toolbar and then a
 * ProductDetailPresenter from the launching Intent. The activity implements the
 * ProductDetailScreen callbacks that draw the product, toggle loading and report errors. The badge
 * reads coin and balance from the presenter on each menu prepare, and the exchange button ends in
 * presenter.redeem(). closeScreen shows a success dialog that returns result code 148 to the
 * caller.
 */
package com.valtevel.brasarex.ui.profile.awards.detail_product;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.CustomTagHandler;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import databinding.ActivityDetailProductBinding;

import screen.ScreenUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DetailProductActivity extends BaseActivity implements ProductDetailScreen {

    private ActivityDetailProductBinding binding;
    /**
     * Null until the end of onCreate; onPrepareOptionsMenu checks for that before reading the
     * coin.
     */
    private ProductDetailView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDetailProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        // Created after setupToolbar, so the action bar is configured before the presenter
        // receives the Intent.
        presenter = new ProductDetailPresenter(this, getIntent());

    }

    private void setupToolbar () {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='" +
                    CommonUtils.getHexColor(this, R.color.white_100) +
                    "'>" + SessionStore.getText("DETAIL") + "</font>"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            String stringColor;
            // Masking drops the alpha byte; the six-hex-digit string parses back as an opaque
            // colour.
            int strokeColor = ContextCompat.getColor(this, R.color.profile_award_p) & 0x00ffffff; //remove alpha
            stringColor = String.format("#%06x", strokeColor);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringColor)));
            setStatusBarColor(getResources().getColor(R.color.profile_award_p));
        }
    }


    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException exception) {
        handleError(exception);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem showCoin = menu.findItem(R.id.menu_coin);

        LinearLayout layoutCoin = (LinearLayout) showCoin.getActionView()
                .findViewById(R.id.layout_coin);

        ImageView coinIcon = (ImageView) showCoin.getActionView().
                findViewById(R.id.coin_image);
        TextView coinBalance = (TextView) showCoin.getActionView().
                findViewById(R.id.coin_value);

        // Coin and balance are read from the presenter on every prepare; without a coin the badge
        // stays as inflated.
        if (presenter != null && presenter.getCoin() != null) {
            ImageLoader.getRequestManager(getApplicationContext())
                    .load(presenter.getCoin().getCoinIcon())
                    .into(coinIcon);

            coinBalance.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault()).format(presenter.getBalance())));

            // A zero balance makes the badge open the how-to-get-coins dialog; the handler reads
            // the presenter's coin at click time and prefers the coin's own info text over the
            // filled-in template. Any other balance removes the listener.
            if (presenter.getBalance() == 0) {
                layoutCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bodyText = CommonUtils.replacePlaceholderX(SessionStore.getText("STRIEVE_AWARDS")
                                , presenter.getCoin().getCoinNamePlural());

                        if (!TextUtils.isEmpty(presenter.getCoin().getCoinInfoText())) {
                            bodyText = presenter.getCoin().getCoinInfoText();
                        }

                        DialogHelper.showInfoDialog(DetailProductActivity.this,
                                CommonUtils.replacePlaceholderX(SessionStore.getText("HOW_TO_GET_COINS"), presenter.getCoin().getCoinNamePlural()), bodyText,
                                presenter.getCoin().getCoinIcon(), SessionStore.getText("UNDERSTOOD"),
                                getResources().getColor(R.color.profile_award_p),
                                null);
                    }
                });
            } else {
                layoutCoin.setOnClickListener(null);
            }
        }

        return result;
    }

    @Override
    public void closeScreen() {
        String bodyText = SessionStore.getText("EXCHANGE_SUCCESSFUL_INFO");
        DialogHelper.showSuccessDialog(this, SessionStore.getText("EXCHANGE_SUCCESSFUL"), bodyText, SessionStore.getText("UNDERSTOOD"), getResources().getColor(R.color.profile_award_p), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rintent = new Intent();
                // Result code 148 with an empty Intent is set before finishing, so the caller
                // receives 148 only through this success dialog.
                setResult(148, rintent);
                DetailProductActivity.this.finish();
            }
        });
    }

    @Override
    public void showProduct(final Coin coin, int value, final ProductCatalog product) {

        String coinValue;
        // A price of exactly 1 gives the digit plus the singular name; any other price gives the
        // locale-formatted number plus the plural, e.g. 2500 becomes 2,500 in an English locale.
        if (product.getValue() == 1) {
            coinValue = product.getValue()
                    + " " + coin.getCoinName();
        } else {
            coinValue = NumberFormat.getNumberInstance(Locale.getDefault())
                    .format(product.getValue()) + " " + coin.getCoinNamePlural();
        }

        // Any status other than -1 renders the exchange-record layout (date, status label, signed
        // price) and hides the exchange button; -1 renders the redeemable layout instead. Each
        // branch hides the other branch's icon container.
        if(product.getStatus() != -1) {

            binding.categoryIconLayout.setVisibility(View.GONE);
            binding.categoryIcon.setVisibility(View.GONE);

            ImageLoader.getRequestManager(getApplicationContext())
                    .load(product.getProductCatalogCategory().getImage())
                    .into(binding.exchangedCategoryIcon);

            binding.exchangedCategoryIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);

            // An oval filled with the award colour and a 5-pixel white ring sits behind the
            // white-tinted category icon.
            GradientDrawable layoutDrawable = new GradientDrawable();
            layoutDrawable.setColor(getResources().getColor(R.color.profile_award_p));
            layoutDrawable.setShape(GradientDrawable.OVAL);

            layoutDrawable.setStroke(5, ContextCompat.getColor(this, R.color.white_100));
            binding.exchangedCategoryIconLayout.setBackground(layoutDrawable);

            // Reparses the stored timestamp from the yyyy-MM-dd HH:mm:ss pattern into the dd MMM
            // yyyy display pattern.
            binding.exchangeDate.setText(DateUtils.reformatDateWithParse(product.getDate(),"yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));

            // Only statuses 0, 1 and 2 have labels; any other value leaves the status text as
            // inflated.
            switch (product.getStatus()) {
                case 0:
                    binding.exchangeStatus.setText(SessionStore.getText("PENDING_DELIVERY").toUpperCase());
                    binding.exchangeStatus.setTextColor(getResources().getColor(R.color.danger_base));
                    break;
                case 1:
                    binding.exchangeStatus.setText(SessionStore.getText("DELIVERED").toUpperCase());
                    binding.exchangeStatus.setTextColor(getResources().getColor(R.color.success_base));
                    break;
                case 2:
                    binding.exchangeStatus.setText(SessionStore.getText("ANNULLED").toUpperCase());
                    binding.exchangeStatus.setTextColor(getResources().getColor(R.color.danger_dark_base));
                    break;
            }

            // Status 2 shows the price unsigned in the neutral colour; every other non -1 status
            // shows it with a leading minus in the danger colour, e.g. status 1 with price 300
            // reads -300 plus the plural name.
            if (product.getStatus() == 2) {
                binding.productValue.setText(coinValue);
                binding.productValue.setTextColor(getResources().getColor(R.color.neutral_primary));
            } else {
                binding.productValue.setText("-" + coinValue);
                binding.productValue.setTextColor(getResources().getColor(R.color.danger_dark_base));
            }

            binding.exchangeButton.setVisibility(View.GONE);
        } else {
            binding.exchangeInfoLayout.setVisibility(View.GONE);

            ImageLoader.getRequestManager(getApplicationContext())
                    .load(product.getProductCatalogCategory().getImage())
                    .into(binding.categoryIcon);

            binding.categoryIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);

            GradientDrawable layoutDrawable = new GradientDrawable();
            layoutDrawable.setColor(getResources().getColor(R.color.profile_award_p));
            layoutDrawable.setShape(GradientDrawable.OVAL);

            layoutDrawable.setStroke(5, ContextCompat.getColor(this, R.color.white_100));
            binding.categoryIconLayout.setBackground(layoutDrawable);

            binding.productValue.setText(coinValue);

            binding.exchangeButton.setText(SessionStore.getText("EXCHANGE"));
            binding.exchangeButton.setColorButton(getResources().getColor(R.color.profile_award_p));
            binding.exchangeButton.setIconUrl(coin.getCoinIcon());

            // Asks for confirmation using PERFORM_EXCHANGE filled with the product title and the
            // price text; the confirm button's listener calls presenter.redeem().
            binding.exchangeButton.setClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    String bodyText = CommonUtils.replacePlaceholdersXY(SessionStore.getText("PERFORM_EXCHANGE")
                            , product.getTitle(), coinValue);

                    DialogHelper.showConfirmWithCancel(DetailProductActivity.this,
                            SessionStore.getText("EXCHANGE"), bodyText, SessionStore.getText("EXCHANGE"), SessionStore.getText("CANCEL"),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.redeem();
                                }
                            });

                }
            });


            // A balance below the price hides the button and uses 12dp of bottom padding; an equal
            // or larger balance shows the button and reserves 64dp at the bottom. E.g. a balance
            // of 200 against a price of 300 hides it, and a balance of 300 shows it.
            if (value < product.getValue()) {
                binding.contentLayout.setPadding(DimenUtils.dpToPx(12), DimenUtils.dpToPx(12),
                        DimenUtils.dpToPx(12), DimenUtils.dpToPx(12));
                binding.contentLayout.requestLayout();
                binding.exchangeButton.setVisibility(View.GONE);
            } else {
                binding.contentLayout.setPadding(DimenUtils.dpToPx(12), DimenUtils.dpToPx(12),
                        DimenUtils.dpToPx(12), DimenUtils.dpToPx(64));
                binding.contentLayout.requestLayout();
                binding.exchangeButton.setVisibility(View.VISIBLE);
            }

        }

        ImageLoader.getRequestManager(getApplicationContext())
                .load(product.getImage())
                .into(binding.productImage);

        // Width is taken as the screen width minus 40dp, and the image height comes from
        // CommonUtils.scaleProportion with the 16 and 9 arguments; this runs for both layouts.
        int finalWidth = ScreenUtils.getScreenWidth(this) - DimenUtils.dpToPx(40);
        int imagePadding = CommonUtils.scaleProportion(finalWidth, 16, 9);
        binding.productImage.getLayoutParams().height = imagePadding;

        binding.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery receives a one-item list built from the product image URL and its
                // extension.
                ArrayList<MultimediaFile> images = new ArrayList<>();
                images.add(new MultimediaFile(product.getImage(), CommonUtils
                        .getExtensionFromUrl(product.getImage()), true));

                FullScreenImageGalleryActivity
                        .startWithImages(DetailProductActivity.this, images, binding.productImage,
                                false, 0, 0);
            }
        });

        binding.categoryName.setText(product.getProductCatalogCategory().getName());
        binding.categoryName.setTextColor(getResources().getColor(R.color.profile_award_p));

        // mutate() gives this view its own copy of the drawable state, so changing the stroke does
        // not recolour other views sharing the same background.
        GradientDrawable viewFrame = (GradientDrawable) binding.categoryName.getBackground().mutate();
        viewFrame.setStroke(2, getResources().getColor(R.color.profile_award_p));

        ImageLoader.getRequestManager(getApplicationContext()).load(coin.getCoinIcon()).into(binding.coinIcon);

        binding.productTitle.setText(product.getTitle());

        // Trailing breaks are trimmed and the HTML reduced to plain text, which is then parsed
        // again with CustomTagHandler and trimmed at the end.
        String text = CommonUtils.htmlToPlainText(CommonUtils.trimTrailingBreaks(product.getDescription()));
        binding.productDescription.setText(CommonUtils.trimEnd(Html.fromHtml(text, null, new CustomTagHandler())));

        // Instructions appear only when they are present and the status is not 0, so statuses -1,
        // 1 and 2 can show them; otherwise the layout keeps its inflated visibility.
        if (!TextUtils.isEmpty(product.getInstructions()) && product.getStatus() != 0) {
            binding.instructionsLayout.setVisibility(View.VISIBLE);
            binding.instructions.setText(product.getInstructions());
        }

    }

}

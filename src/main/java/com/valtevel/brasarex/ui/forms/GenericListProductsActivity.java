/*
 * Option picker that lists options, searches them and returns either a single pick or a multiple
 * selection. Picking a sub-option opens another instance of the same activity. Data moves between
 * levels through the global SessionStorage, not through intent extras, and results come back as
 * the custom codes 146 and 151. Every hand-off clears SessionStorage first, so only the keys
 * written by the latest step survive. An OptionListPresenter created in onCreate drives the list
 * through the view callbacks. The save and select-all menu items forward to it, and it decides
 * which of those items are visible.
 */
package com.valtevel.brasarex.ui.forms;

import androidx.activity.result.ActivityResult;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.GenericListProductsBinding;
import app.options.OptionListPresenter;
import app.options.OptionListView;
import app.options.OptionPresenter;

import storage.SessionStorage;

import java.util.ArrayList;

public class GenericListProductsActivity extends BaseActivity implements OptionListView {

    private OptionPresenter presenter;
    private GenericListProductsBinding binding = null;
    /**
     * Starts at CommonUtils.accentColor and can be replaced through setAccentColor. The
     * search-input tint in onCreate uses whatever value is current at that moment, while setTitle
     * and openSubOptions read it later.
     */
    private int toolbarColor = CommonUtils.accentColor;

    /**
     * Only the keyboard's search action starts a search, with the flag set to true. Returning
     * false leaves the event unconsumed, so the default editor handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString();
            presenter.search(query, true);
        }
        return false;
    }

    /**
     * Registered through the search input's setListener; it searches with an empty query and the
     * flag set to false.
     */
    private void resetSearch() {
        presenter.search("", false);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyState(String message, boolean isEmpty) {
        if (isEmpty) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText(message);
            binding.productsList.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
            binding.productsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not an interface method: unlike showMessage, which shows a toast, this puts the text into
     * the loading dialog.
     */
    public void showMessage2(String message) {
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity; openSubOptions builds its
        // child intent from it.
        return getApplicationContext();
    }

    @Override
    public void setTitle(String title) {
        // The toolbar is installed as the support action bar again on every call, so setTitle can
        // also serve as the first toolbar setup.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));

            Drawable leftDrawable = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
            if (leftDrawable != null) {
                leftDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(leftDrawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The alpha byte is dropped: for example 0x80FF0000 is masked to 0xFF0000, formatted
            // as "#ff0000" and parsed back as opaque 0xFFFF0000. The bar is therefore always
            // opaque, while the status bar below gets the raw value including its alpha.
            String hexColor = String.format("#%06x", (0xFFFFFF & toolbarColor));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));

            setStatusBarColor(toolbarColor);
        }
    }


    @Override
    public void openSubOptions(GenericField genericField, GenericField selected, ArrayList selectedProducts) {

        // The child intent carries no extras. SessionStorage is wiped and then refilled with the
        // colour, the field, the selected child and the current selection, so anything stored
        // earlier is lost.
        Intent i = new Intent(getContext(), GenericListProductsActivity.class);
        SessionStorage.clear();
        SessionStorage.put("color", Integer.valueOf(toolbarColor));
        SessionStorage.put("type_field", genericField);
        SessionStorage.put("child_product", selected);
        SessionStorage.put("selected_products", selectedProducts);

        launcher.launch(i,
                result -> handleResult((ActivityResult) result));
    }

    // 146: a single option was picked, 151: a multiple selection was returned
    private void handleResult(ActivityResult result) {
        // A 146 from the child re-reads "type_field" and passes it to openOption, which stores it
        // again and finishes with 146, so a single pick bubbles up through every nested level; 151
        // does the same with "selected_products". Any other code, such as a plain back press, is
        // ignored and this level stays open.
        if(result.getResultCode() == 146) {
            GenericField genericField = (GenericField) SessionStorage.get("type_field");
            openOption(genericField);
        } else if(result.getResultCode() == 151) {
            ArrayList list = (ArrayList) SessionStorage.get("selected_products");
            returnSelected(list);
        }
    }

    @Override
    public void setAccentColor(int color) {
        // Only affects later reads of the colour; the search-input tint applied in onCreate is not
        // redone.
        toolbarColor = color;
    }

    @Override
    public void openOption(GenericField field) {
        // The keyboard is hidden before finishing, and SessionStorage is cleared so that the
        // parent's handleResult finds only "type_field".
        hideKeyboard2();
        SessionStorage.clear();
        SessionStorage.put("type_field", field);
        setResult(146);
        finish();
    }


    @Override
    public void returnSelected(ArrayList products) {
        hideKeyboard2();
        // Clears SessionStorage so that the parent's handleResult under code 151 finds only
        // "selected_products".
        SessionStorage.clear();
        SessionStorage.put("selected_products", products);
        setResult(151);
        finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.productsList;
    }

    @Override
    public void hideKeyboard2() {
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = GenericListProductsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // Keeps the keyboard closed when the screen opens, even though the search input is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        presenter = new OptionListPresenter(this);

        // Tints the search input with the colour held at creation time, which is the default
        // accent unless setAccentColor has already run.
        CommonUtils.tintEditTextWithAlpha(binding.searchInput, toolbarColor);

        binding.productsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.productsList.addItemDecoration(new DividerItemDecoration(binding.productsList.getContext(), LinearLayoutManager.VERTICAL));

        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        binding.searchInput.setListener(() -> resetSearch());


        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search as you type: an empty field resets the list, one or two characters do
                // nothing, and three or more search. For example, "ab" leaves the list as it is
                // and "abc" searches.
                if (s.toString().length() == 0) {
                    presenter.search("", false);
                } else if (s.toString().length() >= 3) {
                    presenter.search(s.toString(), false);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.save_icon) {
            // Both actions only forward to the presenter; the call still falls through to super
            // and returns its result.
            presenter.submit();
        } else if(item.getItemId() == R.id.select_all) {
            presenter.toggleSelectAll();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean response = super.onPrepareOptionsMenu(menu);
        MenuItem saveItem = menu.findItem(R.id.save_icon);
        MenuItem selectAllItem = menu.findItem(R.id.select_all);

        // The icons are tinted white only when both items have one.
        if (saveItem.getIcon() != null && selectAllItem.getIcon() != null) {
            saveItem.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            selectAllItem.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        }

        // Guards against a null presenter; otherwise the two items' visibility follows the
        // presenter's multi-select and select-all capabilities.
        if (presenter != null) {
            saveItem.setVisible(presenter.isMultiSelect());
            selectAllItem.setVisible(presenter.allOptionsSelectable());
        }

        return response;
    }
}

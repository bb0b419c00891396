/*
 * Hosts the catalog list screen: it inflates a list and a filter area, then hands its arguments to
 * a CatalogFragmentPresenter created in onCreateView. After that it acts on the presenter's calls
 * through the CatalogFragmentView methods: the presenter supplies the adapter, toggles loading and
 * pushes categories, and a category picked in the filter menu goes back to the presenter. Opening
 * a product starts DetailProductActivity and, on one result code, asks the tabs host to switch
 * tabs. openDetail relies on setActivity having been called first.
 */
package app.awards2;

import android.content.Intent;
import app.base.ActivityLauncher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.CatalogFragmentBinding;
import app.filtermenu.FilterMenuListener;
import app.filtermenu.FilterMenuView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.beans.ProductCatalogCategory;
import com.valtevel.brasarex.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.brasarex.ui.profile.awards.detail_product.DetailProductActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class CatalogFragment extends BaseFragment implements CatalogFragmentView, FilterMenuListener {

    private CatalogFragmentBinding binding;

    private CatalogView presenter;

    private TabsCatalogActivity tabsActivity;

    private FilterMenuView categoryView;

    private final ActivityLauncher activityLauncher = ActivityLauncher.register(this);

    /**
     * The type is stored under "type_list" in the arguments, which onCreateView passes unchanged
     * to the presenter.
     */
    public static CatalogFragment newInstance(int type) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putInt("type_list", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActivity(TabsCatalogActivity activity) {
        this.tabsActivity = activity;
    }

    @Override
    public void setAdapter(Object adapter) {
        binding.list.setAdapter((RecyclerView.Adapter) adapter);
    }

    @Override
    public void onMenuVisibilityChanged(boolean activated) {

    }

    @Override
    public void onItemSelected2(Object o) {
        // The filter menu is built from the category list given to showCategories, so the selected
        // object is cast back to ProductCatalogCategory.
        ProductCatalogCategory category = (ProductCatalogCategory) o;
        presenter.showCategory(category);
    }

    @Override
    public void showLoading(boolean show) {
        // The loading view and the list are always shown one at a time.
        if (show) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
        } else {
            binding.loadingView.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        displayMessage(message);
        onMessageDisplayed();
    }

    @Override
    public void showCategories(ArrayList body) {
        // An empty list leaves any existing filter menu in place. Otherwise the old menu is
        // removed before the new one is added, so the container never holds two.
        if (body.size() > 0) {
            if (categoryView != null) {
                binding.filterContainer.removeView(categoryView);
            }

            categoryView = new FilterMenuView(getContext(), body, this, getResources().getColor(R.color.profile_award_p));

            binding.filterContainer.addView(categoryView);
        }
    }

    @Override
    public void openDetail(Coin coin, int total) {
        tabsActivity.setCoin(coin, total);
    }

    @Override
    public void errorService(HappyException e) {
        // Errors are dropped while the fragment has no activity, and the host must be a
        // BaseActivity for the cast to succeed.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).handleError(e);
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CatalogFragmentBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        binding.list.setLayoutManager(layoutManager);

        // Created last, after the binding and layout manager exist, which the view methods such as
        // setAdapter and showLoading use.
        presenter = new CatalogFragmentPresenter(this, getArguments());

        return binding.getRoot();
    }

    @Override
    public void openProductDetail(Coin coin, int total, ProductCatalog product) {
        Intent intent = new Intent(getActivity(), DetailProductActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("total_balance", total);
        intent.putExtra("product_catalog", product);

        // The result is routed to onProductResult once DetailProductActivity returns.
        activityLauncher.launch(intent, (result) -> {
            onProductResult((ActivityResult) result);
        });
    }

    private void onProductResult(ActivityResult result) {

        // Only result code 148 matters, and only when the host is TabsCatalogActivity, in which
        // case the host moves to its exchanges tab; other results change nothing.
        if (result.getResultCode() == 148) {
            if (getActivity() instanceof TabsCatalogActivity) {
                ((TabsCatalogActivity) getActivity()).selectMyExchangesTab();
            }
        }
    }
}

package app.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.home.CategoryListener;

/**
 * The screen of an area category that has no screen of its own (the factories route categories
 * of types 12, 14 and 19 and the category -4 here): its name, its help text and, when it has an
 * address, that page. The listener hears that the category was opened.
 */
public class CategoryFragment extends BaseFragment {

    private CategoryListener categoryListener;

    public static CategoryFragment newInstance(Category category, CompanyArea companyArea) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area", companyArea);
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        Category category = (Category) getArguments().getSerializable("category");

        ((TextView) root.findViewById(R.id.category_title)).setText(category.getName());
        TextView help = root.findViewById(R.id.category_help);
        help.setVisibility(TextUtils.isEmpty(category.getHelpMsg()) ? View.GONE : View.VISIBLE);
        help.setText(category.getHelpMsg());

        WebView page = root.findViewById(R.id.category_page);
        if (TextUtils.isEmpty(category.getUrl())) {
            page.setVisibility(View.GONE);
        } else {
            page.loadUrl(category.getUrl());
        }

        if (categoryListener != null) {
            categoryListener.onCategoryOpen(category);
        }
        return root;
    }
}

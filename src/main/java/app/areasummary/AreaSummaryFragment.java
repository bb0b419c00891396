/*
 * Turns an area and an optional category into one title and one help text: newInstance packs both
 * as Serializable arguments in the Bundle, and onCreateView reads them back from there and builds
 * the text in a StringBuilder.
 */
package app.areasummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;

/**
 * The summary of an area that AreaSummaryFactory opens: the area's name and description and the
 * names of its categories, the chosen one first.
 */
public class AreaSummaryFragment extends BaseFragment {

    /**
     * The category may be null; onCreateView then lists every category of the area.
     */
    public static AreaSummaryFragment newInstance(CompanyArea companyArea, Category category) {
        AreaSummaryFragment fragment = new AreaSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("area", companyArea);
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        // getArguments is assumed non-null, which holds when the fragment is created through
        // newInstance.
        CompanyArea area = (CompanyArea) getArguments().getSerializable("area");
        Category category = (Category) getArguments().getSerializable("category");

        ((TextView) root.findViewById(R.id.category_title)).setText(area.getName());
        // A null description starts the text empty, so no separator is written before the first
        // item.
        StringBuilder text = new StringBuilder(area.getDescription() == null ? "" : area.getDescription());
        if (category != null) {
            // Example: description "D" and category "A" give "D\n\nA"; with no description the
            // text is just "A".
            text.append(text.length() > 0 ? "\n\n" : "").append(category.getName());
        }
        for (Category other : area.getCategories()) {
            // The chosen category is skipped by id so it appears once; each other category gets
            // its own line.
            if (category == null || !other.getId().equals(category.getId())) {
                text.append(text.length() > 0 ? "\n" : "").append(other.getName());
            }
        }
        ((TextView) root.findViewById(R.id.category_help)).setText(text);
        // The shared layout's category_page part is hidden on this screen.
        root.findViewById(R.id.category_page).setVisibility(View.GONE);
        return root;
    }
}

/*
 * Shows the sub-areas of one CompanyArea as a vertical list and opens WallActivity for the one the
 * user taps. newInstance stores the area under "area", and onCreateView reads it back and builds
 * the list. A tap goes from CompanyAreaAdapter through onAreaSelected to openWallActivity.
 */
package app.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;

import app.base.BaseFragment;
import app.binding.WallListFragmentBinding;

public class CompanyAreaFragment extends BaseFragment {

    private void onAreaSelected(View v, CompanyArea companyArea) {
        openWallActivity(companyArea);
    }

    /**
     * Use this factory: onCreateView casts getArguments() directly, so a fragment created without
     * it has no arguments to read.
     */
    public static CompanyAreaFragment newInstance(CompanyArea area) {
        CompanyAreaFragment fragment = new CompanyAreaFragment();
        Bundle args = new Bundle();
        args.putSerializable("area", area);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WallListFragmentBinding binding = WallListFragmentBinding.inflate(inflater, container, false);
        CompanyArea companyArea = (CompanyArea) getArguments().getSerializable("area");

        // The shared wall-list layout's new-post button is hidden, since this screen only browses
        // areas.
        binding.newPost.hide();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recView.setLayoutManager(layoutManager);
        // The adapter receives the child areas of the passed area, not the area itself.
        CompanyAreaAdapter adapter = new CompanyAreaAdapter(
                getContext(),
                companyArea.getAreas(),
                (v, selectedArea) -> onAreaSelected(v, selectedArea));

        binding.recView.setAdapter(adapter);
        return binding.getRoot();
    }

    protected void openWallActivity(CompanyArea companyArea) {
        Intent intent = new Intent(getActivity(), WallActivity.class);
        // The selected area is passed to WallActivity under the "group" key.
        intent.putExtra("group", companyArea);
        startActivity(intent);
    }
}

/*
 * Shows a maintenance message given at creation. newInstance puts the text into the fragment's
 * arguments, and onCreateView reads it from there into the layout's text view. The system restores
 * arguments when it recreates the fragment, so the message survives rotation.
 */
package maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.FragmentMaintenanceBinding;

/**
 * Shows the server's maintenance message under the app's logo.
 */
public class MaintenanceFragment extends Fragment {

    private static final String ARG_MESSAGE = "message";

    public static MaintenanceFragment newInstance(String message) {
        MaintenanceFragment fragment = new MaintenanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMaintenanceBinding binding = FragmentMaintenanceBinding.inflate(inflater, container, false);
        // requireArguments throws when the fragment was made without arguments, so instances
        // should come from newInstance.
        binding.textMaintenance.setText(requireArguments().getString(ARG_MESSAGE));
        return binding.getRoot();
    }
}

/*
 * Shows the sections of one external content entry as a list and decides, per tap, where to send
 * the user. A tapped entry with an attached app opens that app, or its store page when the app is
 * not installed; otherwise its URL goes to the universal-link redirection when recognised, or to
 * ExternalContentActivity. The entry must arrive through newInstance, which stores it in the
 * arguments that onCreateView reads.
 */
package app.externalcontent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;
import app.binding.WallListFragmentBinding;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.ExternalApp;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;

public class ExternalContentFragment extends BaseFragment {
    private ExternalContentAdapter adapter;
    private WallListFragmentBinding binding;

    private void openContent(ExternalContent item) {
        // An attached app takes priority; the entry's URL is not looked at in this branch.
        if (item.getExternalApp() != null) {
            ExternalApp externalApp = item.getExternalApp();
            if (!TextUtils.isEmpty(externalApp.getIdentifier())) {
                // This returns null when the package is not installed. In that case a VIEW intent
                // is built for the store URL, or the click does nothing if there is none.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(externalApp.getIdentifier());
                if (launchIntent == null) {
                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    if (TextUtils.isEmpty(externalApp.getUrlStore())) {
                        return;
                    }
                    launchIntent.setData(Uri.parse(externalApp.getUrlStore()));
                }
                // Sets the application's static instanceCount to 1 just before leaving for another
                // app or the store; the in-app paths further down leave it untouched.
                AndroidApplication.instanceCount = 1;
                startActivity(launchIntent);
                return;
            }
            // No package identifier: fall back to the store URL alone, and do nothing when that is
            // empty too.
            if (!TextUtils.isEmpty(externalApp.getUrlStore())) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse(externalApp.getUrlStore()));
                AndroidApplication.instanceCount = 1;
                startActivity(storeIntent);
                return;
            }
            return;
        }
        // Without an attached app the URL decides: links UniversalLink recognises are redirected
        // with an empty first argument, and anything else opens ExternalContentActivity with the
        // entry serialized under "external_content".
        if (UniversalLink.isUrlApp(Uri.parse(item.getUrl()))) {
            new UniversalLink("", item.getUrl()).redirection(getActivity());
        } else {
            Intent intent = new Intent(getContext(), ExternalContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("external_content", item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void onItemClicked(View v, ExternalContent item) {
        openContent(item);
    }

    /**
     * The "external_content" key must match the one onCreateView reads back.
     */
    public static ExternalContentFragment newInstance(ExternalContent content) {

        ExternalContentFragment fragment = new ExternalContentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("external_content", content);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = WallListFragmentBinding.inflate(inflater,container,false);
        ConstraintLayout rootView = binding.getRoot();

        // Arguments are only set by newInstance, so creating the fragment any other way leaves
        // getArguments null here.
        ExternalContent content = (ExternalContent) getArguments().getSerializable("external_content");

        // The shared wall-list layout is reused with its new-post button hidden and
        // pull-to-refresh disabled, leaving a static list.
        binding.newPost.hide();

        binding.swipeRefreshLayout.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.recView.setLayoutManager(manager);
        // The sections list is handed over by reference, so an update through the adapter's
        // showCategories rewrites the entry's own sections list.
        adapter = new ExternalContentAdapter(getContext(), content.getSections(), (view, item) -> {
            onItemClicked(view, item);
        });
        binding.recView.setAdapter(adapter);
        return rootView;
    }
}

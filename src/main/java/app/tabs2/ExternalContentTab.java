/*
 * Turns a piece of external content into one of three launches. If the content carries an external
 * app with a store URL, perform starts a view intent on that URL when there is no package
 * identifier. When there is one, it starts the app's launch intent, or a bare view intent on the
 * store URL if the package has no launcher entry. Otherwise a URL that UniversalLink recognises is
 * redirected in-app, and anything else opens ExternalContentActivity with the content serialized
 * under "external_content".
 */
package app.tabs2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ExternalApp;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;

import app.navigation.menu.NavigationMenuHost;

public class ExternalContentTab implements TabAction {
    private final ExternalContent externalContent;

    public ExternalContentTab(ExternalContent externalContent) {
        this.externalContent = externalContent;
    }

    @Override
    public void perform(TabScreen screen, NavigationMenuHost host) {
        ExternalApp externalApp = externalContent.getExternalApp();
        if (externalApp != null && !TextUtils.isEmpty(externalApp.getUrlStore())) {
            if (TextUtils.isEmpty(externalApp.getIdentifier())) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse(externalApp.getUrlStore()));
                // The static counter is set to 1 on both paths that start an outside app, each
                // time just before startActivity.
                AndroidApplication.instanceCount = 1;
                host.getActivity().startActivity(storeIntent);
            } else {
                PackageManager manager = host.getActivity().getPackageManager();
                Intent integrationIntent = manager.getLaunchIntentForPackage(externalApp.getIdentifier());
                if (integrationIntent == null) {
                    // App not installed: open its store page instead
                    integrationIntent = new Intent(Intent.ACTION_VIEW);
                    if (!TextUtils.isEmpty(externalApp.getUrlStore())) {
                        integrationIntent.setData(Uri.parse(externalApp.getUrlStore()));
                    }
                }
                AndroidApplication.instanceCount = 1;
                host.getActivity().startActivity(integrationIntent);
            }
        } else if (UniversalLink.isUrlApp(Uri.parse(externalContent.getUrl()))) {
            UniversalLink universalLink = new UniversalLink("", externalContent.getUrl());
            universalLink.redirection(host.getActivity());
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("external_content", externalContent);
            screen.startActivity2(ExternalContentActivity.class, extras);
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return null;
    }
}

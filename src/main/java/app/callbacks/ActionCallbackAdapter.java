/*
 * Abstract base that gives empty bodies to six of the eight ActionCallbacks methods, so a subclass
 * overrides only the events it needs; it must still implement onUsersRemoved and onCapturedImage.
 */
package app.callbacks;

import android.net.Uri;

import com.valtevel.brasarex.beans.LocationEvent;

import java.util.ArrayList;

public abstract class ActionCallbackAdapter implements ActionCallbacks {

    @Override
    public void onImagePicked(Uri uri) {

    }

    @Override
    public void onUsersSelected(ArrayList users) {

    }

    @Override
    public void onLocationReceived(LocationEvent locationEvent) {

    }

    @Override
    public void onPositionSelected(Integer position) {

    }

    @Override
    public void onVideoPicked(Uri uri) {

    }

    @Override
    public void onFilePicked(Uri uri) {

    }
}

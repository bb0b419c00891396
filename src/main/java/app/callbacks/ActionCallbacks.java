/*
 * Callback contract for the results of picking media or files, selecting or removing users,
 * capturing an image, receiving a location and choosing a position.
 */
package app.callbacks;

import android.net.Uri;

import com.valtevel.brasarex.beans.LocationEvent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the interface extends Serializable, every implementation and its fields must be
 * serializable for it to be serialized.
 */
public interface ActionCallbacks extends Serializable {

    void onImagePicked(Uri uri);

    void onUsersRemoved(ArrayList removedUsers);

    void onUsersSelected(ArrayList users);

    void onCapturedImage(Uri data);

    void onLocationReceived(LocationEvent locationEvent);

    void onPositionSelected(Integer position);

    void onVideoPicked(Uri uri);

    void onFilePicked(Uri uri);
}

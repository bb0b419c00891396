package media;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.dto.response.ResponseMultimedia;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.Iterator;

import multimedia.MultimediaActivityView;
import multimedia.MultimediaPresenter;

/**
 * The documents of a group's multimedia: the same pages as MultimediaPresenter, keeping only the
 * items that are documents (they carry a document title), under the documents title.
 */
public class OtherMultimediaPresenter extends MultimediaPresenter {

    private final MultimediaActivityView activityView;

    public OtherMultimediaPresenter(MultimediaActivityView activityView, Intent intent) {
        super(activityView, intent);
        this.activityView = activityView;
    }

    @Override
    public void setTitle() {
        activityView.setToolbarTitle(1, SessionStore.getText("DOCUMENTS"));
    }

    @Override
    public void showMultimedia(ResponseMultimedia response) {
        Iterator<Multimedia> it = response.getMultimedia().iterator();
        while (it.hasNext()) {
            if (TextUtils.isEmpty(it.next().getDocumentTitle())) {
                it.remove();
            }
        }
        super.showMultimedia(response);
    }
}

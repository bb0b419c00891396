/*
 * Presenter for a profile detail screen: it reads what to show from the launching Intent, picks
 * the section title and colors by origin type, and builds the ProfilePresenterMap of section
 * presenters. It also serves as the ProfileOptionView of its own LoginPresenterImpl. Document
 * requests go out through loginPresenter.login, and results come back through showSentDetails,
 * errorService and finishLoading, which forward to the ProfileOptionDetailView. In the
 * constructor, the intent extras must be read first, because applySectionColors and the map both
 * depend on originType, profile, documents and document.
 */
package profile.detail;

import android.content.Intent;
import android.os.Bundle;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

public class ProfileOptionDetailPresenter implements ProfileOptionView {

    private final ProfileOptionDetailView view;
    private final LoginPresenter loginPresenter;

    /**
     * These fields keep their initial values (null, an empty list, 0) when the intent has no
     * extras. If extras exist but a key is missing, getSerializableExtra yields null, so documents
     * can become null despite its initializer.
     */
    private ResponseProfile profile;
    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    private int originType;
    private DocumentProfile document;


    private ProfilePresenterMap presenterMap;

    public ProfileOptionDetailPresenter(ProfileOptionDetailView view, Intent intent) {
        this.view = view;
        this.loginPresenter = new LoginPresenterImpl(view.getContext());
        this.loginPresenter.setView(this);

        readIntentExtras(intent);
        applySectionColors();

        // The map is built after the extras are read, so it sees the final originType. Type 205
        // gets colors above but has no entry in the map.
        presenterMap = new ProfilePresenterMap((ProfileOptionDetailActivity) view.getActivity(), view.getRecyclerView(), profile, documents, document, originType);
    }

    private void applySectionColors() {
        // Only origin types 202, 1, 205, 2 and 203 set a title and colors; any other value,
        // including the default 0, leaves the section unstyled. Each case passes a primary color,
        // then a secondary one. For types 1 and 2, the secondary is the accent color with alpha
        // 150 out of 255.
        switch (originType) {
            case 202:
                view.setSectionTitleAndColors(SessionStore.getText("MY_DOCUMENTS"),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.profile_documents_p),
                                view.getContext().getResources().getColor(R.color.profile_documents_s),
                        });
                break;
            case 1:
                view.setSectionTitleAndColors(SessionStore.getText("SKILLS"),
                        new int[]{
                                CommonUtils.accentColor,
                                ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)
                        });
                break;
            case 205:
                view.setSectionTitleAndColors(SessionStore.getText("LABOR_CALENDAR"),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.profile_vacations_p),
                                view.getContext().getResources().getColor(R.color.profile_vacations_s),
                        });
                break;
            case 2:
                view.setSectionTitleAndColors(SessionStore.getText("COMPETENCES"),
                        new int[]{
                                CommonUtils.accentColor,
                                ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)
                        });
                break;
            case 203:
                view.setSectionTitleAndColors(SessionStore.getText("SCORE"),
                        new int[]{
                                view.getContext().getResources().getColor(R.color.profile_score_p),
                                view.getContext().getResources().getColor(R.color.profile_score_s),
                        });
                break;
        }
    }

    private void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            profile = (ResponseProfile) intent.getSerializableExtra("profile_data");
            documents = (ArrayList<DocumentProfile>) intent.getSerializableExtra("profile_documents");
            originType = intent.getIntExtra("origin_type", 0);
            document = (DocumentProfile) intent.getSerializableExtra("document");

            // An identifier extra overrides both origin_type and document: it forces the documents
            // section (202) and builds a document from the path. For example, "a/b/report.pdf"
            // gives container "a/b/report.pdf" and file name "report.pdf"; a path with no slash
            // uses the whole string as the file name.
            if (intent.hasExtra("identifier")) {
                String identifier = intent.getStringExtra("identifier");
                originType = 202;
                DocumentProfile documentProfile = new DocumentProfile();
                documentProfile.setType(0);
                documentProfile.setContainer(identifier);
                String[] split = identifier.split("/");
                documentProfile.setFileName(split[split.length - 1]);
                document = documentProfile;
            }
        }
    }

    @Override
    public void showDocument(DocumentProfile item, String tokenDocuments, String urlObtenerEvaluacion) {
        // Starts the fetch. Loading state, errors and the returned extras arrive later through the
        // ProfileOptionView callbacks below.
        loginPresenter.login(item.getContainer(), item.getFileName(), tokenDocuments, urlObtenerEvaluacion);
    }

    @Override
    public int getOriginType() {
        return originType;
    }

    @Override
    public void showSentDetails(Bundle sentFormDetails) {
        String title = sentFormDetails.getString("title");
        String email = sentFormDetails.getString("email");

        view.showTitleAndEmail(title, email);
    }

    @Override
    public ProfilePresenterMap getPresenterMap() {
        return presenterMap;
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // Only the message reaches the view; the cancelable flag is not passed on.
        view.showMessage(message);
    }
}

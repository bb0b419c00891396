package legal2;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.beans.LegalResponse;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.files2.FileOpener;
import app.session.SessionManager;

/**
 * Walks a list of legal documents one at a time and sends an accept or decline answer for each.
 * type 10 shows plain terms of use instead.
 */
public class LegalPresenterImpl implements LegalPresenter {


    private final LegalView view;
    private final LegalModel model;
    /**
     * Position in legals of currentLegal; only showNextLegal advances it.
     */
    int index = 0;
    private boolean editable = true;
    /**
     * Set when a received legal may be answered again; confirmAnswer then refuses an unchanged
     * answer.
     */
    private boolean pending = false;
    private boolean accepted = false;
    private ArrayList legals = new ArrayList();
    private String versionId;
    private LegalResponse legalResponse;
    private int type;
    private SessionManager loadingDialog;
    private boolean documentOpened = false;
    private Legal currentLegal;

    public LegalPresenterImpl(LegalView view) {
        this.view = view;
        model = new LegalModelImpl(view.getContext());
        model.setView(this);
    }

    /**
     * Requires index within legals. With several documents a counter is added: index 1 of 3 gives
     * "Title (2/3)".
     */
    private String getTitleText() {
        if (legals.size() > 1)
            return ((Legal) legals.get(index)).getTitle() + " (" + (index + 1) + "/" + legals.size() + ")";
        return ((Legal) legals.get(index)).getTitle();
    }

    /**
     * Past the last document the flow ends with showCompleted instead of showing another legal.
     */
    private void showNextLegal() {
        index++;
        if (index < legals.size()) {
            view.showTitle(getTitleText(), hasVersionId());
            pending = false;
            currentLegal = (Legal) legals.get(index);
            view.showLegal(currentLegal, editable);
        } else {
            view.showCompleted();
        }
    }

    private void validateAndSubmit() {
        // A legal with a negative question needs an explicit option. Without one, only a warning
        // is shown and nothing is sent.
        if (!TextUtils.isEmpty(currentLegal.getQuestionNegative()) && !view.isOptionSelected()) {
            if (!TextUtils.isEmpty(currentLegal.getQuestionNegative()))
                view.showWarning(SessionStore.getText("WARNING"), SessionStore.getText("LEGAL_TEXT_NO_OPTION_SELECTED"));
            return;
        }

        // An accepted answer is sent at once. Otherwise showAcceptance is displayed first.
        if (accepted) {
            submitAnswer();
            return;
        }

        view.showAcceptance(currentLegal);

    }

    //================ PRESENTER ================//

    @Override
    public void start() {
        // With user data, type 10 loads terms, a passed list is shown from index, and otherwise
        // the legal for versionId is fetched. Without user data only terms can load.
        if (model.getUserData() != null) {
            loadingDialog = new SessionManager(view.getActivity());
            if (type == 10) {
                model.loadLegalTerms();
            } else {
                if (legals.size() > 0) {
                    view.showTitle(getTitleText(), hasVersionId());
                    pending = false;
                    currentLegal = (Legal) legals.get(index);
                    view.showLegal(currentLegal, editable);
                } else {
                    model.submitLegal(versionId);
                }
            }
        } else {
            if (type == 10) {
                model.loadLegalTerms();
            }
        }
    }

    @Override
    public void openDocument() {
        // Recorded so that onAnswerResult stops offering the document link.
        documentOpened = true;
        FileOpener fileOpener = new FileOpener(view.getActivity());
        fileOpener.openUrl(currentLegal.getDocumentUrl());
    }

    @Override
    public void readIntent(Intent intent) {
        if (intent.hasExtra("legal")) {
            legals = (ArrayList) intent.getSerializableExtra("legal");
        }

        // legal_response and isEditable are read only together with versionId; editable then
        // defaults to false.
        if (intent.hasExtra("versionId")) {
            versionId = intent.getStringExtra("versionId");
            legalResponse = (LegalResponse) intent.getSerializableExtra("legal_response");
            editable = intent.getBooleanExtra("isEditable", false);
        }

        // A missing extra yields 0, which is never the terms screen.
        type = intent.getIntExtra("type_legal", 0);
    }

    @Override
    public boolean hasVersionId() {
        // type 10 counts as versioned, so a single screen completes instead of advancing.
        return versionId != null || type == 10;
    }

    @Override
    public SessionManager getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void submitAnswer() {
        // The local legal is marked before the request, so a later confirmAnswer compares against
        // this answer.
        if (accepted) {
            currentLegal.setAccepted(1);
        } else {
            currentLegal.setAccepted(0);
        }
        model.submitResponse(currentLegal.getId(), accepted);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void confirmAnswer() {
        // When re-answering, resending the stored answer is refused with a warning.
        if (editable && pending) {
            if (currentLegal.isAccepted() == accepted) {
                view.showWarning(SessionStore.getText("WARNING"), SessionStore.getText("CHANGE_RESPONSE"));
                return;
            }
            validateAndSubmit();
        } else {
            validateAndSubmit();
        }
    }

    @Override
    public void setAcceptedFlag(boolean flag) {
        accepted = flag;
    }

    @Override
    public void goNext() {
        // A mandatory legal that is not accepted refreshes the session instead of advancing. When
        // versioned, the flow ends after one document.
        if (currentLegal.isMandatory()) {
            if (currentLegal.isAccepted()) {
                if (hasVersionId()) {
                    view.showCompleted();
                } else {
                    showNextLegal();
                }
            } else {
                loadingDialog.refreshSession();
            }
        } else {
            if (hasVersionId()) {
                view.showCompleted();
            } else {
                showNextLegal();
            }
        }
    }

    @Override
    public void showTerms(String text) {
        view.showTitle(SessionStore.getText("TERMS_OF_USE"), hasVersionId());
        view.showTermsText(text);
    }

    @Override
    public void onLegalReceived(Legal legal) {
        if (legal != null) {
            // Editing stays allowed only if both the intent and the legal permit multiple
            // responses.
            editable = editable && legal.allowMultipleResponses();
            legals.add(legal);
            view.showTitle(((Legal) legals.get(0)).getTitle(), hasVersionId());
            currentLegal = legal;
            if (editable)
                pending = true;
            else {
                ((Legal) legals.get(0)).setAccepted(legalResponse.getAccepted());
                pending = false;
            }
            view.showLegal(legal, editable);
        }
    }

    @Override
    public void onAnswerResult(int versionId, boolean illegal) {
        if (illegal) {
            // With illegal set, versionId 2 records a decline, and any other value marks accepted
            // and shows multiple options.
            if (versionId == 2) {
                setAcceptedFlag(false);
                view.showDeclined();
            } else {
                setAcceptedFlag(true);
                view.showMultipleOptions();
            }
        } else {
            setAcceptedFlag(false);
        }

        // The link is offered only when the legal has a document URL that has not been opened yet.
        if (!TextUtils.isEmpty(currentLegal.getDocumentUrl()) && !documentOpened) {
            view.showDocumentLink(versionId);
        }
    }

    @Override
    public void startLoading(String text, boolean cancelable) {
        view.showLoading(text);
    }

}

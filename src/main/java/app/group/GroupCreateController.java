/*
 * Drives the group-creation screen, sitting between a GroupCreateView that supplies form input and
 * a GroupPresenter that it creates and registers itself with as the callback view. It holds three
 * pieces of state: the chosen coworkers, whether any of them is a guest, and the uploaded image
 * path. restoreState has to fill the coworker list before initView, submit or removeCoworker read
 * it. Upload results come back through setImageInfo. submit turns the coworkers into ids and
 * passes them to the presenter with the form text, the privacy choice and the image path.
 */
package app.group;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.storage2.PictureStore;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.File;
import java.util.ArrayList;

/**
 * {@link GroupCreateController} Controlador para el chat de grupo
 */
public class GroupCreateController implements GroupView {

    private final GroupCreateView view;
    private final GroupActions presenter;
    private final ResponseLogin userData;


    /**
     * Raw list whose elements the other methods cast to Coworker; only restoreState sets it, from
     * the saved bundle.
     */
    private ArrayList coworkers;
    private boolean hasGuest = false;
    /**
     * URL of the uploaded image, empty until setImageInfo runs; submit sends it unchanged and
     * removeImage asks for it to be deleted.
     */
    private String imagePath = "";

    public GroupCreateController(GroupCreateView view) {
        this.view = view;
        this.presenter = new GroupPresenter(view.getActivity());
        // Registering here lets presenter callbacks such as upload results, area results and
        // errors reach this controller.
        this.presenter.setView(this);
        // Session data is read once and reused by both permission checks below, which handle it
        // being null.
        userData = this.presenter.getUserData();
    }

    /**
     * Recomputes the flag from scratch, and the loop stops at the first guest; for example
     * [member, guest, member] stops after index 1.
     */
    private void updateGuestFlag() {
        hasGuest = false;
        for (int i = 0; i < coworkers.size() && !hasGuest; i++) {
            Coworker coworker = (Coworker) coworkers.get(i);
            if (coworker.isGuest()) {
                hasGuest = true;
            }
        }
    }

    /**
     * Both flags set makes the view allow the choice with an empty message. One flag set disallows
     * the choice, with a message naming the only allowed type. With neither flag, or no session,
     * the view is not told anything.
     */
    private void validatePersonalGroupOptions() {
        if (userData != null) {
            if (userData.getConfig().isCreatePersonalGroupEnabled() && userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                // Allow private and public group creation
                view.setPersonalGroupAllowed(true, "");
            } else if (userData.getConfig().isCreatePersonalGroupEnabled()) {
                // Allow only public group creation
                view.setPersonalGroupAllowed(false, SessionStore.getText("CREATE_ONLY_PUBLIC_GROUPS"));
            } else if (userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                // Allow only private group creation
                view.setPersonalGroupAllowed(false, SessionStore.getText("CREATE_ONLY_PRIVATE_GROUPS"));
            }
        }
    }

    /**
     * With both flags set, the user's selection decides. With only the private flag, the result is
     * true. With only the public flag, neither flag or no session, the result is false.
     */
    private boolean isPrivateGroupAllowed() {
        if (userData != null) {
            if (userData.getConfig().isCreatePersonalGroupEnabled() && userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                // If private and public group creation are allowed, use the group type the user selected.
                return view.isPrivateGroupAllowed();
            } else if (userData.getConfig().isCreatePrivatePersonalGroupEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        // Começamos a Interfaz
        view.showProgress();

        // Rebuilds the guest flag and permission state from the restored list before the view
        // draws it, so hasGuest matches what is shown.
        updateGuestFlag();
        validatePersonalGroupOptions();


        view.showDefaultState();
        view.showCoworkers(coworkers);

        view.hideProgress();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the list stored under "coworker"; a null bundle leaves the list unchanged.
            coworkers = (ArrayList) savedInstanceState.getSerializable("coworker");
        }
    }

    @Override
    public void removeCoworker(Coworker coworker){
        coworkers.remove(coworker);
        // Recomputed because the removed coworker may have been the only guest.
        updateGuestFlag();
    }

    @Override
    public void showArea(CompanyArea companyArea) {
        view.showArea(companyArea);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void uploadImageFile(String url) {
        // Resolves the given string to a local file through PictureStore and uploads it as a file
        // Uri; the outcome arrives later through setImageInfo or errorService.
        PictureStore pictureStore = new PictureStore(view.getContext());
        File file = pictureStore.getFile(url);
        Uri uri = Uri.fromFile(file);
        presenter.uploadImage(uri);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void submit() {
        // Ids keep the list order; an empty list sends an empty id list.
        ArrayList coworkersIds = new ArrayList();
        for (Coworker coworker : (ArrayList<Coworker>) coworkers) {
            String id = coworker.getId();
            coworkersIds.add(id);
        }
        String name = view.getGroupName();
        String description = view.getGroupDescription();
        // TextUtils.isEmpty rejects only null or "", so a name made only of spaces still creates
        // the group.
        if (!TextUtils.isEmpty(name)) {
            boolean isPrivate = isPrivateGroupAllowed();
            presenter.createGroup(name, description, coworkersIds, isPrivate, imagePath);
        } else {
            String title = SessionStore.getText("ERROR");
            String errorTitle = SessionStore.getText("FORM_ERROR_MSG");
            String errorContent = SessionStore.getText("NEW_PRIVATE_GROUP_NAME_ERROR");
            // The alert body joins the generic form error and the name error with a blank line
            // between them.
            view.showAlert(title, errorTitle + "\n\n" + errorContent);
        }
    }

    @Override
    public boolean hasGuest() {
        return hasGuest;
    }

    @Override
    public void setImageInfo(String path, String name) {
        this.imagePath = path;
        view.showImageName(name);
    }

    @Override
    public void removeImage() {
        // Packs the current image path for the presenter, which sends a request only when there is
        // data and a session.
        DataRemoveFiles data = new DataRemoveFiles();
        data.addImage(imagePath);
        presenter.removeFiles(data);
    }
}

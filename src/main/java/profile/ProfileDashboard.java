/*
 * Builds a grid of profile shortcut tiles, decides which ones appear from the profile and login
 * data, and sends each tile's click to one method of the WallCardListener. The constructor
 * inflates the layout, sizes the columns from the screen width and builds the tiles. updateProfile
 * swaps in new data and builds them again. Each build recomputes the show flags, looks up the
 * existing tiles by their fixed view ids, clears the grid, and then adds tiles back in a fixed
 * order, reusing a tile it found or creating a new one. The flags are fields kept between builds,
 * so a branch that does not set a flag leaves it at its previous value.
 */
package profile;

import androidx.core.graphics.ColorUtils;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import app.binding.DashboardBinding;
import app.feed.ActivityDialog;
import app.feed.WallCardListener;

import app.menu.ProfileMenu;

import screen.ScreenUtils;

public class ProfileDashboard extends GridLayout {

    /**
     * Visibility flags written by updateMenuFlags and read by buildTiles. All start false, so a
     * tile appears only once some branch turns its flag on.
     */
    private boolean showPrivatePosts = false;
    private boolean showHours = false;
    private boolean showCards = false;
    private boolean showInformation = false;
    private boolean showAwards = false;
    private boolean showRequests = false;
    private boolean showDocuments = false;
    private boolean showLaborCalendar = false;
    private boolean showEvaluations = false;
    private boolean showOtherEvaluations = false;
    private boolean showEvaluationReview = false;
    private boolean showScore = false;
    private boolean showExternalContent = false;
    private boolean showExpenses = false;
    private boolean showSettings = false;
    private boolean showProcesses = false;
    private boolean showSignatures = false;


    /**
     * Holds the inflated layout, whose grid is the container every tile is added to and looked up
     * in.
     */
    private DashboardBinding binding;
    private Context context;
    private Activity activity;
    private ResponseProfile profile;
    private ResponseLogin login;
    private WallCardListener actions;
    /**
     * itemWidth is the usable width in pixels (screen width less 12dp). Both values are set once
     * in initLayout, and each tile is itemWidth / columnCount wide.
     */
    private int itemWidth;
    private int columnCount;

    /**
     * Every field must be assigned before initLayout, because initLayout builds the tiles at once
     * from profile, login and actions.
     */
    public ProfileDashboard(Context context, Activity activity, ResponseProfile profile, ResponseLogin login, WallCardListener actions) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.profile = profile;
        this.login = login;
        this.actions = actions;
        initLayout();
    }

    /**
     * Each open method forwards the clicked view to a single WallCardListener call. The cast
     * requires a RelativeLayout, which is whatever view ProfileTileView attached the listener to
     * (its container).
     */
    private void openPrivatePosts(View view) {
        actions.showTextBody((RelativeLayout) view);
    }

    private void openHours(View view) {
        actions.showEvent((RelativeLayout) view);
    }

    private void openLaborCalendar(View view) {
        actions.showTags((RelativeLayout) view);
    }

    private void openEvaluations(View view) {
        actions.showComments((RelativeLayout) view);
    }

    private void openOtherEvaluations(View view) {
        actions.showDocument((RelativeLayout) view);
    }

    private void openEvaluationReview(View view) {
        actions.showAttachments((RelativeLayout) view);
    }

    private void openScore(View view) {
        actions.showTitle((RelativeLayout) view);
    }

    /**
     * The lambda in buildTiles captures the loop's ExternalContent, so every external tile opens
     * its own item.
     */
    private void openExternalContent(ExternalContent externalContent, View view) {
        actions.showExternalContent((RelativeLayout) view, externalContent);
    }

    private void openSettings(View view) {
        actions.showBanner((RelativeLayout) view);
    }

    private void openCards(View view) {
        actions.showSummary((RelativeLayout) view);
    }

    private void openInformation(View view) {
        actions.showLikes((RelativeLayout) view);
    }

    private void openAwards(View view) {
        actions.showLink((RelativeLayout) view);
    }

    private void openRequests(View view) {
        actions.showEmptyState((RelativeLayout) view);
    }

    private void openSignatures(View view) {
        actions.showPoll((RelativeLayout) view);
    }

    private void openExpenses(View view) {
        actions.showFooter((RelativeLayout) view);
    }

    private void openDocuments(View view) {
        actions.showVideo((RelativeLayout) view);
    }

    private void openProcesses(View view) {
        actions.showImage((RelativeLayout) view);
    }

    /**
     * Example at 3 px per dp: 350dp is 1050 px, so a 1080 px screen gets 3 columns and a 1000 px
     * screen gets 2.
     */
    private int getNumColumns() {
        if (ScreenUtils.getScreenWidth(context) <= ContextUtils.dpToPx(350))
            return 2;

        return 3;
    }

    /**
     * Runs after the grid has been cleared. A shown tile is re-added, either as a new tile built
     * with viewId and onClickListener, or as the found tile with fresh data. A reused tile keeps
     * the listener it was created with, so onClickListener takes effect only on creation. A hidden
     * tile is only marked GONE and is not re-added.
     */
    private void updateTile(ProfileTileView lastView, boolean checkView, int viewId, ProfileTileView.TileData tileData, OnClickListener onClickListener) {
        if (checkView) {
            if (lastView == null)
                addTile(new ProfileTileView(context,  viewId, tileData, onClickListener));
            else {
                lastView.setTypeOption(tileData);
                addTile(lastView);
            }
        } else {
            if (lastView != null)
                lastView.setVisibility(GONE);
        }
    }

    /**
     * Integer division truncates. For example, itemWidth 1044 with 3 columns gives 348 px per tile
     * and a WRAP_CONTENT height.
     */
    private void addTile(LinearLayout view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.grid.addView(view);
    }

    /**
     * Sets the show flags for the current profile and login. Only the flags named in the branch
     * taken change.
     */
    private void updateMenuFlags() {
        boolean ownProfile = isOwnProfile();
        // For another user's profile, information and awards are computed and seven other flags
        // are forced off. Cards, evaluations, processes, signatures, expenses and external content
        // are not touched in this branch.
        if (!ownProfile) {
            ActivityDialog cardDialog = new ActivityDialog(activity, isOwnProfile());
            // Information is shown only if the dialog's filter leaves at least one user info
            // entry.
            showInformation = cardDialog.getVisibleUserInfo(profile.getUserInfo()).size() > 0;
            showAwards = profile.isConvertiblesEnabled() && profile.hasAssignedAwards();
            showPrivatePosts = false;
            showHours = false;
            showLaborCalendar = false;
            showRequests = false;
            showSettings = false;
            showDocuments = false;
            showScore = false;
        } else {
            // Menu type 1 sets all seventeen flags from the profile and login.
            if (login.getConfig().getMenuType() == 1) {
                ProfileMenu cardDialog = new ActivityDialog(activity, isOwnProfile());
                showPrivatePosts = profile.isPrivatePostEnable();
                showHours = cardDialog.getHoursInfo() != null;
                showCards = profile.getCards().size() > 0;
                showInformation = true;
                showAwards = profile.isConvertiblesEnabled();
                showRequests = !login.isAccessRestricted();
                showLaborCalendar = profile.isLaborEnable();
                showSettings = true;
                showDocuments = !profile.getDocuments().isEmpty();
                showEvaluations = profile.isEvaluatedEnable();
                showOtherEvaluations = profile.isEvaluatorEnable();
                showEvaluationReview = profile.isReviewerEnable();
                // The score tile needs a positive score and requires that neither the profile nor
                // the login is a guest.
                showScore = profile.getScore().getScore() > 0 && !profile.isGuest() && !login.isGuest();
                showProcesses = login.getCompany().getCategoryByType(20) != null;
                showExternalContent = true;
                showSignatures = profile.getNumSign() > 0;
                showExpenses = profile.hasExpenses();
            } else if (login.getConfig().getMenuType() == 2) {
                showInformation = true;
                showRequests = !login.isAccessRestricted();
                showSettings = true;
                showLaborCalendar = profile.isLaborEnable();
                showDocuments = !profile.getDocuments().isEmpty();

            } else if (login.getConfig().getMenuType() == 3) {
                showRequests = !login.isAccessRestricted();
                showInformation = true;
                showSettings = true;
                showDocuments = !profile.getDocuments().isEmpty();

            }
        }
    }

    /**
     * Returns null when the grid has no tile with that id, as on the first build or when the tile
     * was hidden in the last build.
     */
    private ProfileTileView findTile(int tileId) {
        return binding.grid.findViewById(tileId);
    }

    // External content tiles use their numeric id shifted past the fixed tile ids
    private int toTileId(String externalContentId) {
        final int offset = 10000;
        return Integer.parseInt(externalContentId) + offset;
    }

    /**
     * The flags must be computed before any tile is placed, because each updateTile call reads
     * them.
     */
    private void buildTiles() {
        updateMenuFlags();

        // The lookups must run before removeAllViews: after it the grid has no children, and every
        // lookup would return null and force new tiles.
        ProfileTileView privatePost = findTile(215);
        ProfileTileView hours = findTile(211);
        final ProfileTileView myCards = findTile(208);
        ProfileTileView information = findTile(200);
        ProfileTileView awards = findTile(209);
        ProfileTileView requests = findTile(201);
        ProfileTileView myDocuments = findTile(202);
        ProfileTileView signatures = findTile(213);
        final ProfileTileView expenses = findTile(214);
        ProfileTileView processes = findTile(212);
        ProfileTileView laborCalendar = findTile(205);
        ProfileTileView myEvaluations = findTile(206);
        ProfileTileView otherEvaluations = findTile(207);
        ProfileTileView evaluationReview = findTile(210);
        ProfileTileView score = findTile(203);
        ProfileTileView settings = findTile(204);
        final ArrayList<ExternalContent> externalContents = profile.getExternalContents();
        final ArrayList<ProfileTileView> externalContentTiles = new ArrayList<>();
        // One lookup per external item keeps this list index-aligned with externalContents. An
        // entry is null when that item had no tile.
        for (ExternalContent externalContent : externalContents)
            externalContentTiles.add(findTile(toTileId(externalContent.getId())));
        binding.grid.removeAllViews();
        // The call order sets the grid order: fixed tiles first, then one tile per external item,
        // with settings last. String.valueOf turns a drawable resource id into a numeric string,
        // which loadIcon parses back into the id.
        updateTile(privatePost, showPrivatePosts, 215, new ProfileTileView.TileData(SessionStore.getText("PRIVATE_POSTS"), String.valueOf(R.drawable.profile_private_post),
                new int[]{getResources().getColor(R.color.profile_private_post_p), getResources().getColor(R.color.profile_private_post_s)}), this::openPrivatePosts);
        // The gradient pairs the accent color with the same color at alpha 150 of 255.
        updateTile(hours, showHours, 211, new ProfileTileView.TileData(SessionStore.getText("HOURS_BAG"), String.valueOf(R.drawable.profile_dashboard_hours),
                new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)}), this::openHours);
        updateTile(myCards, showCards, 208, new ProfileTileView.TileData(SessionStore.getText("MY_CARDS"), String.valueOf(R.drawable.profile_dashboard_card),
                new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)}), this::openCards);
        updateTile(information, showInformation, 200, new ProfileTileView.TileData(SessionStore.getText("INFORMATION"), String.valueOf(R.drawable.profile_dashboard_contact),
                new int[]{getResources().getColor(R.color.profile_data_p), getResources().getColor(R.color.profile_data_s)}), this::openInformation);
        updateTile(awards, showAwards, 209, new ProfileTileView.TileData(SessionStore.getText("PROFILE_AWARDS"), String.valueOf(R.drawable.profile_dashboard_awards),
                new int[]{getResources().getColor(R.color.profile_award_p), getResources().getColor(R.color.profile_award_s)}), this::openAwards);
        updateTile(requests, showRequests, 201, new ProfileTileView.TileData(SessionStore.getText("REQUESTS"), String.valueOf(R.drawable.profile_dashboard_incidences),
                new int[]{getResources().getColor(R.color.profile_incidence_p), getResources().getColor(R.color.profile_incidence_s)}), this::openRequests);
        updateTile(signatures, showSignatures, 213, new ProfileTileView.TileData(SessionStore.getText("MY_SIGNATURES"), String.valueOf(R.drawable.profile_dashboard_signature),
                new int[]{getResources().getColor(R.color.profile_signature_p), getResources().getColor(R.color.profile_signature_s)}), this::openSignatures);
        updateTile(expenses, showExpenses, 214, new ProfileTileView.TileData(SessionStore.getText("EXPENSES_NOTES"), String.valueOf(R.drawable.profile_dashboard_expenses),
                new int[]{getResources().getColor(R.color.profile_expenses_p), getResources().getColor(R.color.profile_expenses_s)}), this::openExpenses);
        updateTile(myDocuments, showDocuments, 202, new ProfileTileView.TileData(SessionStore.getText("MY_DOCUMENTS"), String.valueOf(R.drawable.profile_dashboard_documents),
                new int[]{getResources().getColor(R.color.profile_documents_p), getResources().getColor(R.color.profile_documents_s)}), this::openDocuments);
        updateTile(processes, showProcesses, 212, new ProfileTileView.TileData(SessionStore.getText("MY_PROCESSES"), String.valueOf(R.drawable.profile_dashboard_process),
                new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)}), this::openProcesses);
        updateTile(laborCalendar, showLaborCalendar, 205, new ProfileTileView.TileData(SessionStore.getText("LABOR_CALENDAR"), String.valueOf(R.drawable.profile_dashboard_labor),
                new int[]{getResources().getColor(R.color.profile_vacations_p), getResources().getColor(R.color.profile_vacations_s)}), this::openLaborCalendar);
        updateTile(myEvaluations, showEvaluations, 206, new ProfileTileView.TileData(SessionStore.getText("MY_EVALUATIONS"), String.valueOf(R.drawable.profile_dashboard_evaluations),
                new int[]{getResources().getColor(R.color.profile_my_evaluations_p), getResources().getColor(R.color.profile_my_evaluations_s)}), this::openEvaluations);
        updateTile(otherEvaluations, showOtherEvaluations, 207, new ProfileTileView.TileData(SessionStore.getText("OTHER_USERS_EVALUATIONS"), String.valueOf(R.drawable.profile_dashboard_evaluations),
                new int[]{getResources().getColor(R.color.profile_evaluations_p), getResources().getColor(R.color.profile_evaluations_s)}), this::openOtherEvaluations);
        updateTile(evaluationReview, showEvaluationReview, 210, new ProfileTileView.TileData(SessionStore.getText("EVALUATIONS_REVIEW"), String.valueOf(R.drawable.profile_dashboard_evaluations),
                new int[]{getResources().getColor(R.color.profile_evaluations_p), getResources().getColor(R.color.profile_evaluations_s)}), this::openEvaluationReview);
        updateTile(score, showScore, 203, new ProfileTileView.TileData(SessionStore.getText("USING_APP"), String.valueOf(R.drawable.profile_dashboard_score),
                new int[]{getResources().getColor(R.color.profile_score_p), getResources().getColor(R.color.profile_score_s)}), this::openScore);
        // The size matches externalContents because one entry was added per item. All external
        // tiles share the single showExternalContent flag.
        for (int i = 0; i < externalContentTiles.size(); i++) {
            final ExternalContent externalContent = externalContents.get(i);
            final ProfileTileView externalContentTile = externalContentTiles.get(i);
            updateTile(externalContentTile, showExternalContent, toTileId(externalContent.getId()), new ProfileTileView.TileData(externalContent.getName(), externalContent.getIcon(),
                    new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)}), (view) -> openExternalContent(externalContent, view));
        }
        updateTile(settings, showSettings, 204, new ProfileTileView.TileData(SessionStore.getText("SETTINGS"), String.valueOf(R.drawable.profile_dashboard_settings),
                new int[]{CommonUtils.accentColor, ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150)}), this::openSettings);

    }

    /**
     * The layout is inflated and attached to this view, so binding.grid is a child of the
     * dashboard.
     */
    private void initLayout() {
        binding = DashboardBinding.inflate((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // Example: a 1080 px screen at 3 px per dp gives 1080 - 36 = 1044 px.
        itemWidth = ScreenUtils.getScreenWidth(context) - ContextUtils.dpToPx(12);
        columnCount = getNumColumns();
        binding.grid.setColumnCount(columnCount);
        binding.grid.setRowCount(2);
        buildTiles();
    }

    /**
     * The profile counts as the user's own when its id equals the login id.
     */
    private boolean isOwnProfile() {
        return login.getId().equals(profile.getId());
    }

    /**
     * Only the data changes. The column count and tile width keep their values from initLayout.
     */
    public void updateProfile(ResponseProfile profile, ResponseLogin login) {
        this.profile = profile;
        this.login = login;
        buildTiles();
    }
}

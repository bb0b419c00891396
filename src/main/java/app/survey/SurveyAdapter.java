/*
 * Renders one survey followed by its answers in a RecyclerView. Each list entry is a FeedItem.
 * Index 0 carries the ResponseSurvey, and every later index carries a SurveyResponse. Position 0
 * is bound as a header with texts, an embedded survey view, action icons and one media block.
 * Later positions are bound as answer rows, which also read the survey at index 0 to choose
 * between unscored and scored display. Taps are forwarded to the SurveyView presenter, which also
 * receives share text through ShareCallback. toggleFavourite and setData change the list's data
 * and trigger a rebind.
 */
package app.survey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.SurveyResponse;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.event_view.DateEventSmallView;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.share.SharePreview;
import app.share.ShareCallback;


import com.bumptech.glide.request.RequestOptions;

import databinding.ItemSurveyAnswerBinding;
import databinding.ItemSurveyBinding;

import app.feed.FeedItem;
import com.valtevel.brasarex.beans.Document;

import videoholder.VideoViewHolder;

class SurveyAdapter extends RecyclerView.Adapter implements ShareCallback {

    /**
     * Untyped list of FeedItem wrappers. setData swaps it for a new list, so it is not final.
     */
    private ArrayList items;
    private final ResponseLogin responseLogin;
    private final Activity activity;
    private final SurveyView presenter;
    /**
     * Passed straight to the embedded survey view built for the header row.
     */
    private final boolean canEdit;


    public SurveyAdapter(SurveyView presenter, Activity activity, ArrayList items, boolean canEdit, ResponseLogin responseLogin){
        this.presenter = presenter;
        this.activity = activity;
        this.items = items;
        this.responseLogin = responseLogin;
        this.canEdit = canEdit;
    }

    /**
     * SharePreview blocks created in bindMedia get this adapter as their callback, so text chosen
     * there reaches presenter.saveSurveyValue together with its url.
     */
    @Override
    public void onShareTextChosen(String url, String text) {
        presenter.saveSurveyValue(url, text);
    }

    /**
     * Holds the views of the header row, copied once from the binding so that onBindViewHolder can
     * reach them without going back through the binding.
     */
    public static class SurveyViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        public ImageView avatar;
        public ImageView icon;
        public TextViewCF nameText;
        public TextViewCF dateText;
        public TextViewEllipsable titleText;
        public TextViewEllipsable contentText;
        public TextViewCF subtitleText;
        public RelativeLayout mediaContainer;
        public LinearLayout footerLayout;
        public RelativeLayout headerLayout;
        public GroupStory groupStory;
        public DateEventSmallView eventView;
        public TextViewCF commentText;
        public LinearLayout surveyContainer;
        public LinearLayout statusLayout;
        public LinearLayout answersLayout;
        public ImageView favouriteIcon;

        public LinearLayout optionsLayout;
        public ImageView optionsIcon;

        public ActionsView actionsView;

        public SurveyViewHolder(ItemSurveyBinding surveyViewHolder) {
            super(surveyViewHolder.getRoot());
            root = surveyViewHolder.getRoot();
            avatar = surveyViewHolder.avatar;
            icon = surveyViewHolder.icon;
            nameText = surveyViewHolder.nameText;
            dateText = surveyViewHolder.dateText;
            titleText = surveyViewHolder.titleText;
            contentText = surveyViewHolder.contentText;
            subtitleText = surveyViewHolder.subtitleText;
            mediaContainer = surveyViewHolder.mediaContainer;
            footerLayout = surveyViewHolder.footerLayout;
            headerLayout = surveyViewHolder.headerLayout;
            groupStory = surveyViewHolder.groupStory;
            eventView = surveyViewHolder.eventView;
            commentText = surveyViewHolder.commentText;
            surveyContainer = surveyViewHolder.surveyContainer;
            statusLayout = surveyViewHolder.statusLayout;
            answersLayout = surveyViewHolder.answersLayout;
            favouriteIcon = surveyViewHolder.favouriteIcon;

            optionsLayout = surveyViewHolder.optionsLayout;
            optionsIcon = surveyViewHolder.optionsIcon;

            actionsView = surveyViewHolder.actionsView;
        }

        /**
         * Stores the holder as the item view's tag, so code that only has the View can get the
         * holder back.
         */
        public void tagItemView() {
            itemView.setTag(this);
        }
    }

    /**
     * Holds the views of one answer row. root is the binding root and serves as the click target
     * for the whole row.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        TextView titleText;
        TextView dateText;
        ImageView icon;
        TextView statusText;
        TextView scoreText;

        public AnswerViewHolder(ItemSurveyAnswerBinding answerViewHolder) {
            super(answerViewHolder.getRoot());
            root = answerViewHolder.getRoot();
            titleText = answerViewHolder.titleText;
            dateText = answerViewHolder.dateText;
            icon = answerViewHolder.icon;
            statusText = answerViewHolder.statusText;
            scoreText = answerViewHolder.scoreText;
        }

        public View getRoot() {
            return root;
        }

        public void tagItemView() {
            itemView.setTag(this);
        }
    }


    /**
     * Builds the header's action icons. The favourite icon appears only when the survey is marked
     * favourite, and tapping it opens the remove-favourite dialog. The options icon is always
     * added, after the favourite one.
     */
    private void addActions(ActionsView actionsView, ResponseSurvey survey) {
        ArrayList<ActionsView.ActionItem> actionItems = new ArrayList<>();

        if(survey.isFavourite()) {
            actionItems.add(new ActionsView.ActionItem(1856438, 0,
                    R.drawable.wow_icon_favourites, "", CommonUtils.accentColor, v -> onFavouriteClick(survey, v)));
        }

        actionItems.add(createOptionsAction(survey));

        actionsView.addItems(actionItems);
    }

    private void hideStatus(SurveyViewHolder viewHolder, ResponseSurvey responseSurvey) {
        viewHolder.statusLayout.setVisibility(View.GONE);
    }

    /**
     * Passing is inclusive: a total of "7" against a minimum of "7" passes, and "6.5" against "7"
     * fails. Any failure, such as unparsable text, counts as not passed rather than crashing the
     * bind.
     */
    private boolean isPassed(SurveyResponse surveyResponse, ResponseSurvey surveyInfo){
        try{
            return Double.parseDouble(surveyResponse.getTotalScore()) >= Double.parseDouble(surveyInfo.getScoreMin());
        }catch (Exception e){
            return false;
        }
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 becomes 2.675 and
     * rounds HALF_UP to 2.68. Text that cannot be parsed as a number yields 0.0.
     */
    private double roundScore(String score) {
        double scoreDouble = 0;

        try {
            BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(score));
            bd = bd.setScale(2, RoundingMode.HALF_UP);
            return bd.doubleValue();
        } catch (NumberFormatException e) {
            return scoreDouble;
        }
    }

    /**
     * The favourite icon is only shown for surveys that are already favourites, so a tap always
     * offers removal.
     */
    private void onFavouriteClick(ResponseSurvey responseSurvey, View v) {
        presenter.showRemoveFavouriteDialog(responseSurvey);
    }

    private void onVideoPlay(ResponseSurvey responseSurvey){
            presenter.openVideo(responseSurvey.getVideo().getUrl());
    }

    /**
     * Only the first file is offered for download, wrapped in a Document that has just its url
     * set.
     */
    private void onFileClick(ResponseSurvey responseSurvey, View v){
        Document document = new Document();
        document.setUrl(responseSurvey.getFiles().get(0));
        presenter.downloadDocument(document);
    }

    /**
     * Only the first link is opened. Links containing the intranet marker are routed in-app
     * through UniversalLink. All other links go to an external ACTION_VIEW intent, and if no app
     * can handle it the error is only logged.
     */
    private void onLinkClick(ArrayList<String> links, View v){
        String link = links.get(0);
        if (link.contains("intranet.example")) {
            UniversalLink universalLink = new UniversalLink("", link);
            universalLink.redirection(activity);
        }
        else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(links.get(0)));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException n) {
                Logger.error("SurveyAdapter", "intent ", n);
            }
        }
    }

    /**
     * Starting the survey is left to the presenter, which checks the user first.
     */
    private void onDetailClick(View v){
        presenter.checkUserAndStart();
    }

    private void onTagClick(View v){
        // The tapped view's tag must be a String. It is used as the url of the document to
        // download.
        String guid = (String)v.getTag();
        Document document = new Document();
        document.setUrl(guid);
        presenter.downloadDocument(document);
    }

    /**
     * Tapping an answer row shows that response's merged result through the presenter.
     */
    private void onAnswerClick(SurveyResponse response, View v){
        presenter.showMergedResult(response);
    }

    private void onOptionsClick(ResponseSurvey responseSurvey, View view) {
        presenter.showFavouritePopup(responseSurvey, view);
    }

    /**
     * Fills the header's media block by priority: images first, then videos, then the first
     * attached file, and last the first link found in the survey text. Only the first case that
     * matches is used, and the container is cleared just before its new child is added. The file
     * and link cases cast activity to AppCompatActivity for its lifecycle, so the host must be
     * one.
     */
    private void bindMedia(SurveyViewHolder viewHolder, ResponseSurvey responseSurvey) {

        // Links are taken from the raw survey text, before any HTML parsing, and are used only
        // when there are no images, videos or files.
        ArrayList<String> listLinks = CommonUtils.extractUrls(responseSurvey.getText());

        MediaPost newMedia;

        if (responseSurvey.getImages() != null && responseSurvey.getImages().size() > 0) {
            viewHolder.mediaContainer.removeAllViews();
            newMedia = new MediaPost(activity);

            // Size-annotated image entries are preferred whenever any exist; otherwise the plain
            // image list is used.
            if (responseSurvey.getImagesSizes().size() > 0) {
                newMedia.showImages(responseSurvey.getImagesSizes(), false);
            } else {
                newMedia.showImages(responseSurvey.getImages(), false);
            }
            newMedia.setIsDownloadDisabled(1);
            viewHolder.mediaContainer.addView(newMedia);
        } else if (responseSurvey.getVideos() != null && responseSurvey.getVideos().size() > 0) {
            viewHolder.mediaContainer.removeAllViews();
            VideoViewHolder videoMediaHolder = new VideoViewHolder(activity);

            // The thumbnail load needs a context, so it is skipped when there is no activity, but
            // the video player is still set up.
            if (activity != null) {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.white_background).error(R.drawable.white_background);

                GlideUtils
                        .getRequestManager(activity.getApplicationContext())
                        .load(CommonUtils.buildVideoThumbnailUrl(responseSurvey.getVideo().getUrl(), responseLogin.getCompany().getId()))
                        .apply(options)
                        .into(videoMediaHolder.getThumbnail());
            }

            videoMediaHolder.showPreview();
            videoMediaHolder.setVideo(responseSurvey.getVideo().getUrl(), responseSurvey.getVideo().getFormat());

            viewHolder.mediaContainer.addView(videoMediaHolder);
            videoMediaHolder.setActiveDownload(true);
            // Pressing play hands the video url to the presenter instead of playing it inline.
            videoMediaHolder.setPlayerListener(() -> onVideoPlay(responseSurvey));
        } else if (responseSurvey.getFiles().size() > 0){
            ResponsePreview linkPreview = presenter.parsePreview(responseSurvey.getFiles().get(0));
            viewHolder.mediaContainer.removeAllViews();
            newMedia = new MediaPost(activity);
            newMedia.setLifecycle(((AppCompatActivity)activity).getLifecycle());
            newMedia.bindMedia(false, new SharePreview(responseSurvey.getFiles().get(0), linkPreview, this, true, v -> onFileClick(responseSurvey, v)));
            viewHolder.mediaContainer.addView(newMedia);

        } else if (listLinks.size() > 0){
            ResponsePreview linkPreview = presenter.parsePreview(listLinks.get(0));
            viewHolder.mediaContainer.removeAllViews();
            newMedia = new MediaPost(activity);
            newMedia.setLifecycle(((AppCompatActivity)activity).getLifecycle());
            newMedia.bindMedia(false, new SharePreview(listLinks.get(0), linkPreview, this, true, v -> onLinkClick(listLinks,v)));
            viewHolder.mediaContainer.addView(newMedia);
        }
    }

    /**
     * The options icon uses the neutral colour and opens the presenter's favourite popup, anchored
     * at the tapped view.
     */
    private ActionsView.ActionItem createOptionsAction(ResponseSurvey responseSurvey) {
        int color = activity.getResources().getColor(R.color.neutral_primary);
        return new ActionsView.ActionItem(1856437, 0,
                R.drawable.wallcell_icon_options, "", color,
                v -> onOptionsClick(responseSurvey, v));
    }

    /**
     * Only a ResponseSurvey payload is toggled, which in this list means position 0; answer
     * positions are ignored. notifyItemChanged re-runs onBindViewHolder, so addActions rebuilds
     * the icons with the favourite icon shown or hidden.
     */
    public void toggleFavourite(int position) {
        Object object = ((FeedItem) items.get(position)).getPayload();

        if (object instanceof ResponseSurvey) {
            ResponseSurvey responseSurvey = (ResponseSurvey) object;
            responseSurvey.setIsFavourite(!responseSurvey.isFavourite());
            notifyItemChanged(position);
        }
    }

    /**
     * Type 1 selects the survey holder and type 2 the answer holder in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        // La primera posición es la encuesta; el resto, sus respuestas
        if(position == 0){
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder's class decides the branch, and that class comes from getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        if(holder instanceof SurveyViewHolder){
            SurveyViewHolder viewHolder = (SurveyViewHolder)holder;
            viewHolder.tagItemView();
            // Here position is always 0, because only position 0 gets a survey holder.
            ResponseSurvey responseSurvey = (ResponseSurvey)(((FeedItem) items.get(position)).getPayload());


                viewHolder.avatar.setVisibility(View.GONE);
                viewHolder.nameText.setText(responseSurvey.getName());
                viewHolder.dateText.setText(DateUtils.timeAgoFromString(responseSurvey.getDateUtc()));
                viewHolder.titleText.setText(responseSurvey.getTitle());
                viewHolder.titleText.setTextColor(CommonUtils.accentColor);
                // The survey text is parsed as HTML and its urls are made into links.
                // LinkMovementMethod is needed for taps on those links to fire, while the text
                // also stays selectable.
                viewHolder.contentText.setText(CommonUtils.linkifySpanned(Html.fromHtml(responseSurvey.getText())));
                viewHolder.contentText.setLinkTextColor(CommonUtils.accentColor);
                viewHolder.contentText.setHighlightColor(CommonUtils.highlightColor);
                viewHolder.contentText.setTextIsSelectable(true);
                viewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

                // Crea la vista de la encuesta
                survey.view.SurveyView surveyView = new survey.view.SurveyView(activity, responseSurvey, this.canEdit, v -> onDetailClick(v), v -> onTagClick(v));

                // Agrega la vista a la interfaz gráfica
                viewHolder.surveyContainer.removeAllViews();
                // The container is emptied first, so a rebind after toggleFavourite replaces the
                // survey view instead of stacking a second one.
                viewHolder.surveyContainer.addView(surveyView);


                // The status block is always hidden for the header; actions and media are set up
                // around it.
                addActions(viewHolder.actionsView, responseSurvey);
                hideStatus(viewHolder, responseSurvey);
                bindMedia(viewHolder, responseSurvey);



        } else if(holder instanceof AnswerViewHolder){
            AnswerViewHolder viewHolder = (AnswerViewHolder)holder;
            viewHolder.tagItemView();
            // Answer rows depend on index 0 holding the ResponseSurvey, because its scoring type
            // and minimum score decide how each answer is shown.
            SurveyResponse surveyResponse = (SurveyResponse)(((FeedItem) items.get(position)).getPayload());
            ResponseSurvey surveyInfo = (ResponseSurvey)(((FeedItem) items.get(0)).getPayload());
            viewHolder.getRoot().setOnClickListener(v -> onAnswerClick(surveyResponse, v));

            // Scoring type 0 means unscored answers. The row shows the responder's name and
            // relative date. If the name is empty, it shows a placeholder text filled with the
            // answer date formatted as dd/MM/yyyy HH:mm, and hides the date line.
            if(surveyInfo.getScoringType() == 0){
                if(TextUtils.isEmpty(surveyResponse.getName())){
                    viewHolder.titleText.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("SURVEY_ANSWER_EMPTY"), DateUtils.reformatDate(surveyResponse.getDate(), "dd/MM/yyyy HH:mm")));
                    viewHolder.dateText.setVisibility(View.GONE);
                } else {
                    viewHolder.titleText.setText(surveyResponse.getName());
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                    viewHolder.dateText.setText(DateUtils.timeAgoFromString(surveyResponse.getDate()));
                }
            } else {
                // Any other scoring type shows a pass or fail label in green or red. The same
                // colour tints the score badge, which holds the rounded total, for example "8.456"
                // shown as 8.46.
                String status;
                int color;

                if(isPassed(surveyResponse, surveyInfo)){
                    status = SessionStore.getText("OVERCOME");
                    color = activity.getResources().getColor(R.color.success_base);

                } else {
                    status = SessionStore.getText("NOT_PASSED");
                    color = activity.getResources().getColor(R.color.danger_dark_base);
                }

                viewHolder.titleText.setText(status);
                viewHolder.dateText.setText(DateUtils.timeAgoFromString(surveyResponse.getDate()));

                // The status detail line is shown only when there is detail text, so recycled rows
                // do not keep an old one.
                if(!TextUtils.isEmpty(surveyResponse.getStatusDetail())){
                    viewHolder.statusText.setText(surveyResponse.getStatusDetail());
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusText.setVisibility(View.GONE);
                }

                viewHolder.scoreText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                viewHolder.scoreText.setVisibility(View.VISIBLE);
                viewHolder.scoreText.setText(String.valueOf(roundScore(surveyResponse.getTotalScore())));
            }

            // The icon gets the accent tint in both the unscored and scored cases.
            viewHolder.icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the survey layout and forces full width with wrap-content height. Any
        // other type inflates an answer row.
        if(viewType == 1){
            ItemSurveyBinding binding = ItemSurveyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.getRoot().setLayoutParams(baseParams);
            return new SurveyViewHolder(binding);
        } else {
            ItemSurveyAnswerBinding binding = ItemSurveyAnswerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AnswerViewHolder(binding);
        }
    }

    /**
     * When the header scrolls away, playback is paused, but only if the media container's first
     * child is a MediaPost.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof SurveyViewHolder) {
            View view = ((SurveyViewHolder) holder).mediaContainer.getChildAt(0);

            if (view instanceof MediaPost) {
                ((MediaPost) view).pausePlayer();
            }
        }
    }

    /**
     * Replaces the whole list reference and rebinds everything. Index 0 must still hold the survey
     * for the answer rows to bind.
     */
    public void setData(ArrayList survey) {
        items = survey;
        notifyDataSetChanged();
    }
}

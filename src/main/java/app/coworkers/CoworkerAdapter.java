/*
 * Binds a list of Coworker objects to RecyclerView rows and adds one footer row after the last
 * coworker. The footer shows an end-of-list label, an animated loading label, or a load-more
 * prompt, depending on endOfList and loading. Each row shows an avatar, a bold name with an
 * optional publication count, optional user info, delegations, and a follow, block or selection
 * icon, plus admin and availability icons. Which of these appear depends on mode, the constructor
 * flags and the logged user. Taps are forwarded to the CoworkerActionListener. replaceCoworkers,
 * setLoading and setSelectedIds refresh every row, while setEndOfList only stores its flag.
 */
package app.coworkers;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.image.ActivityImageRequestBuilder;
import app.userinfo.UserInfoView;

import java.util.ArrayList;

import app.binding.CoworkerCellBinding;
import app.binding.FooterBinding;

public class CoworkerAdapter extends RecyclerView.Adapter implements UserInfoView.OnUserInfoClickListener {

    private final LayoutInflater inflater;
    /**
     * True while more items are being fetched. It drives the footer animation and blocks load-more
     * taps.
     */
    private boolean loading;
    private boolean endOfList;
    /**
     * The list given to the constructor is kept and refilled in place by replaceCoworkers.
     */
    private ArrayList coworkers;

    private Activity activity;
    private ActivityImageRequestBuilder imageLoader;
    private boolean showFollowActions;
    private boolean showDelegations;
    private ResponseLogin loggedUser;
    /**
     * Selects row behaviour. Modes 0, 3 and 5 can show follow icons, and mode 4 shows check marks
     * for selectedIds.
     */
    private final int mode;
    /**
     * Read only in mode 4, so in that mode it must be set through setSelectedIds before rows that
     * pass the follow-action check are bound.
     */
    private ArrayList selectedIds;
    private final boolean blockable;
    private final boolean showUserInfo;

    CoworkerActionListener listener;

    /**
     * Caches a coworker cell's views. setTag puts the bound coworker on the root, so the root view
     * handed to onCoworkerClick carries it as its tag.
     */
    public static class CoworkerViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextViewCF nameText;
        ImageView actionIcon;
        TextViewCF delegationsText;
        TextViewCF followsMeBadge;
        ImageView adminIcon;
        ImageView availabilityIcon;
        CoworkerCellBinding binding;
        private final View rootView;

        public CoworkerViewHolder(CoworkerCellBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            this.avatar = binding.imageAvatar;
            this.nameText = binding.textName;
            this.delegationsText = binding.textDelegations;
            this.followsMeBadge = binding.textFollowsMe;
            this.actionIcon = binding.imageAction;
            this.adminIcon = binding.imageAdmin;
            this.availabilityIcon = binding.imageAvailability;
            this.binding = binding;
        }

        public CoworkerCellBinding getBinding() {
            return binding;
        }

        public void setTag(Object object){
            rootView.setTag(object);
        }


    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextViewCF label;
        /**
         * Owned by the footer holder, so the dots animation can be cancelled when that holder is
         * bound again.
         */
        final Handler handler = new Handler();
        private final View rootView;

        public LoadMoreViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            this.label = binding.textLoadMore;

        }


    }


    public CoworkerAdapter(Activity activity,
                           ArrayList coworkers,
                           int mode,
                           boolean showFollowActions,
                           boolean showDelegations,
                           ResponseLogin loggedUser,
                           boolean isBlockable,
                           CoworkerActionListener listener, boolean showUserInfo) {

        inflater = LayoutInflater.from(activity);
        this.coworkers = coworkers;
        this.mode = mode;
        this.activity = activity;
        this.imageLoader = new ActivityImageRequestBuilder(this.activity);
        this.showFollowActions = showFollowActions;
        this.showDelegations = showDelegations;
        this.loggedUser = loggedUser;
        this.blockable = isBlockable;
        this.listener = listener;
        this.showUserInfo = showUserInfo;

    }



    //Interface to connect the adapter with the listener that implements this interface
    public interface CoworkerActionListener {
        void onUserClick(UserInfo userInfo);
        void onFollowClick(View v);
        void onLoadMoreClick(View v);
        void onCoworkerClick(View v);
    }

    //Sets the "loading more items" state of the Adapter
    public void setLoading(boolean loading){
        // Refreshes all rows, so the footer rebinds and starts or stops its animation.
        this.loading = loading;
        notifyDataSetChanged();
    }

    private boolean isFooterPosition(int pos) {
        // The footer always sits at index coworkers.size(). With 10 coworkers, positions 0 to 9
        // are rows and position 10 is the footer.
        if(pos == coworkers.size()){
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows one footer row.
        return coworkers.size()+1;
    }

    //Method to change the item viewtype depending if it's a list item or the footer
    @Override
    public int getItemViewType(int position) {
        if(isFooterPosition(position)){
            // onCreateViewHolder relies on these values: 2 for the footer and 1 for a coworker
            // row.
            return 2;
        }
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //If it's a footer, we inflate the footer layout. If it's list item, we inflate the items layout
        if(viewType == 2){
            FooterBinding binding = FooterBinding.inflate(inflater, parent, false);

            // Footer taps go through onLoadMoreClick, which ignores them while loading.
            binding.getRoot().setOnClickListener(v -> onLoadMoreClick(v));
            return new LoadMoreViewHolder(binding);
        }
        else if(viewType == 1){
            CoworkerCellBinding binding = CoworkerCellBinding.inflate(inflater, parent,
                    false);

            // Set at creation and replaced or cleared during binding, depending on whether the row
            // is the logged user's.
            binding.getRoot().setOnClickListener(v -> onRowClick(v));
            return new CoworkerViewHolder(binding);
        }


        return null;
    }

    public void setSelectedIds(ArrayList selectedIds) {
        this.selectedIds = selectedIds;
        // Also clears loading, so the footer shows the load-more prompt again after the refresh.
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof LoadMoreViewHolder){

            LoadMoreViewHolder footer = (LoadMoreViewHolder) holder;
            footer.label.setTextColor(CommonUtils.accentColor);

            if(endOfList){
                //we set the text of the footer to "End of list" text
                footer.label.setText(SessionStore.getText("END_OF_LIST"));
            }
            else {
                if(loading) {
                    //We start the loading text animation
                    Handler handler = footer.handler;
                    // Clears any animation posted by an earlier bind of the same footer, so two
                    // loops never update one label.
                    handler.removeCallbacksAndMessages(null);
                    // The first tick comes after 300 ms and later ticks every 600 ms. Ticks 1, 2
                    // and 3 show one, two and three dots, tick 3 resets the counter, and tick 4
                    // shows one dot again.
                    handler.postDelayed(new Runnable() {
                        int dots = 0;

                        @Override
                        public void run() {
                            //We add a dot everytime this Runnable is executed
                            dots++;

                            // Once loading is false the runnable stops reposting.
                            // setLoading(false) then rebinds the footer to the load-more text.
                            if (isLoading(CoworkerAdapter.this)) {
                                if (dots == 1) {
                                    footer.label.setText(SessionStore.getText("LOADING") + ".");
                                } else if (dots == 2) {
                                    footer.label.setText(SessionStore.getText("LOADING") + "..");
                                } else if (dots == 3) {
                                    footer.label.setText(SessionStore.getText("LOADING") + "...");
                                }

                                //We restart the dots counter
                                if (dots == 3) {
                                    dots = 0;
                                }

                                //We execute this method again every 600 ms
                                handler.postDelayed(this, 600);
                            }
                        }
                    }, 300);
                }else{
                    footer.label.setText(SessionStore.getText("LOAD_MORE"));
                }
            }

        }
        else if(holder instanceof CoworkerViewHolder){

            CoworkerViewHolder coworkerViewHolder = (CoworkerViewHolder) holder;
            // Safe because the footer position, coworkers.size(), is handled by the other branch.
            Coworker coworker = (Coworker) coworkers.get(position);

            coworkerViewHolder.setTag(coworker);


            imageLoader
                    .into(coworkerViewHolder.avatar)
                    .load(ImageUrlUtils.buildImageUrl(coworker.getImage(), "68x68"), true, true);

            // With a 10-character name and 12 publications the text is the name, a newline, then
            // "12" and the lowercased publications word.
            String nameText = coworker.getCompleteName();
            if(coworker.getNumberPublications() > 0){
                nameText = nameText + "\n" + coworker.getNumberPublications() + " " + SessionStore.getText("PUBLICATIONS").toLowerCase();
            }

            SpannableString ss = new SpannableString(nameText);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, coworker.getCompleteName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(coworker.getNumberPublications() > 0){
                // The span starts at the name length plus one, skipping the newline. With a
                // 10-character name, bold covers 0 to 10, and accent colour with 0.8 size cover 11
                // to the end.
                ss.setSpan(new ForegroundColorSpan(CommonUtils.accentColor), coworker.getCompleteName().length()+1, nameText.length(), 0);
                ss.setSpan(new RelativeSizeSpan(0.8f), coworker.getCompleteName().length()+1, nameText.length(), 0);
            }

            coworkerViewHolder.nameText.setText(ss);

            // Shown only when the coworker has user info and showUserInfo is set. Otherwise the
            // view is cleared so a recycled row keeps no earlier data.
            if(coworker.hasUserInfo() && showUserInfo){
                coworkerViewHolder.getBinding().userInfoView.setUserInfo(coworker.getUserInfo(), R.color.neutral_light, this);
                coworkerViewHolder.getBinding().userInfoView.setVisibility(View.VISIBLE);
            }
            else
            {
                coworkerViewHolder.getBinding().userInfoView.clear();
                coworkerViewHolder.getBinding().userInfoView.setVisibility(View.GONE);
            }

            // Delegations appear only when the flag is on and neither the logged user nor the
            // coworker is a guest.
            if(showDelegations && !loggedUser.isGuest() && !coworker.isGuest()){
                coworkerViewHolder.delegationsText.setVisibility(View.VISIBLE);
                coworkerViewHolder.delegationsText.setText(coworker.getDelegations());
            }
            else {
                coworkerViewHolder.delegationsText.setVisibility(View.GONE);
            }

            // Follow actions need the flag, a coworker other than the logged user, no guests on
            // either side, and the personal wall enabled in the logged user's config.
            if(showFollowActions && !coworker.getId().equals(loggedUser.getId()) && !loggedUser.isGuest() && !coworker.isGuest() && loggedUser.getConfig().isPersonalWallEnabled()){

                if(coworker.isFollowsMe()){
                    coworkerViewHolder.followsMeBadge.setVisibility(View.VISIBLE);
                }else {
                    coworkerViewHolder.followsMeBadge.setVisibility(View.GONE);
                }
                Drawable background = coworkerViewHolder.followsMeBadge.getBackground();
                // The badge background is tinted even when the badge is hidden.
                background.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

                //If coworker is not Blocked
                if(coworker.getBlockType() == 0){


                    // The follow icon appears for non-preregistered coworkers in mode 0, and for
                    // every coworker in modes 3 and 5. The coworker is tagged on the icon for
                    // onFollowClick.
                    if((!coworker.isPreregistered() && mode == 0) || mode == 3 || mode == 5) {
                        coworkerViewHolder.actionIcon.setVisibility(View.VISIBLE);
                        if (coworker.isFollow()) {
                            coworkerViewHolder.actionIcon.setImageResource(R.drawable.coworkercell_icon_following);
                        } else {
                            coworkerViewHolder.actionIcon.setImageResource(R.drawable.coworkercell_icon_follow);
                        }
                        coworkerViewHolder.actionIcon.setColorFilter(CommonUtils.accentColor);

                        coworkerViewHolder.actionIcon.setTag(coworker);
                        coworkerViewHolder.actionIcon.setOnClickListener(v -> onFollowClick(v));

                    }else {

                        if(mode == 4){

                            // Mode 4 shows a check only for ids in selectedIds.
                            if(selectedIds.contains(coworker.getId())){
                                coworkerViewHolder.actionIcon.setVisibility(View.VISIBLE);
                                coworkerViewHolder.actionIcon.setImageResource(R.drawable.area_icon_check);
                                coworkerViewHolder.actionIcon.setColorFilter(CommonUtils.accentColor);
                            }else {
                                coworkerViewHolder.actionIcon.setVisibility(View.GONE);
                            }

                        }else {

                            coworkerViewHolder.actionIcon.setVisibility(View.GONE);

                        }

                    }

                }
                else {
                    showBlockedIcon(coworkerViewHolder, coworker);
                }

            }
            else {

                //If coworker is not Blocked
                if(coworker.getBlockType() == 0){
                    // With follow actions off, an unblocked coworker shows no action icon at all.
                    coworkerViewHolder.actionIcon.setVisibility(View.GONE);
                }else {
                    showBlockedIcon(coworkerViewHolder, coworker);
                }

                coworkerViewHolder.followsMeBadge.setVisibility(View.GONE);
            }

            // In mode 4 the logged user's own row always shows a check and loses its click
            // listener, overriding the icon chosen above. Other rows get a listener that reports
            // onCoworkerClick.
            if(coworker.getId().equals(loggedUser.getId())){
                if(mode == 4){
                    coworkerViewHolder.actionIcon.setVisibility(View.VISIBLE);
                    coworkerViewHolder.actionIcon.setImageResource(R.drawable.area_icon_check);
                    coworkerViewHolder.actionIcon.setColorFilter(CommonUtils.accentColor);
                    coworkerViewHolder.getBinding().getRoot().setOnClickListener(null);
                }
            }else{
                coworkerViewHolder.getBinding().getRoot().setOnClickListener(v -> onProfileClick(v));

            }

            if(coworker.isAdmin()){
                coworkerViewHolder.adminIcon.setVisibility(View.VISIBLE);
            }else {
                coworkerViewHolder.adminIcon.setVisibility(View.GONE);
            }

            // 0 hides the icon. A non-zero value with no drawable also hides it.
            if(coworker.getUserAvailability() == 0) {
                coworkerViewHolder.availabilityIcon.setVisibility(View.GONE);
            }else {
                Drawable icon = ContextUtils.getCoworkerAvailabilityIcon(activity, coworker.getUserAvailability());
                if(icon != null){
                    coworkerViewHolder.availabilityIcon.setVisibility(View.VISIBLE);
                    imageLoader
                            .into(coworkerViewHolder.availabilityIcon)
                            .setImageDrawable(icon);
                }else {
                    coworkerViewHolder.availabilityIcon.setVisibility(View.GONE);
                }
            }


        }

    }

    private void showBlockedIcon(CoworkerViewHolder holder, Coworker coworker) {

        // Block type 1 shows the muted icon, and any other non-zero type shows the blocked icon.
        int icon = coworker.getBlockType() == 1 ? R.drawable.coworker_icon_muted : R.drawable.coworker_icon_blocked;

        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.actionIcon.setImageResource(icon);
        // Clears the listener so a follow listener left on a recycled holder cannot fire from a
        // blocked icon.
        holder.actionIcon.setOnClickListener(null);
    }

    private void onFollowClick(View view) {
        listener.onFollowClick(view);
    }

    private void onProfileClick(View view) {
        listener.onCoworkerClick(view);
    }

    private void onLoadMoreClick(View view){
        // Taps are ignored while loading or when no listener is set.
        if(!loading && listener != null) {
            listener.onLoadMoreClick(view);
        }
    }

    private void onRowClick(View view) {
        listener.onCoworkerClick(view);
    }

    //Checks current loading state of the Adapter
    static boolean isLoading(CoworkerAdapter ad){
        // Used by the footer animation runnable to decide whether to keep reposting itself.
        return ad.loading;
    }

    //Set the adapter in End of List state
    public void setEndOfList(boolean endOfList){
        // Does not refresh, so the footer text changes only at its next bind, for example after
        // setLoading or replaceCoworkers.
        this.endOfList = endOfList;
    }

    public void replaceCoworkers(ArrayList list) {
        // The given list must be a different object from the adapter's own list, since clearing
        // first would leave nothing to copy.
        coworkers.clear();
        coworkers.addAll(list);
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void onUserInfoClick(UserInfo userInfo) {
        // Reached from each row's user info view, which receives this adapter as its click
        // listener.
        listener.onUserClick(userInfo);
    }

}

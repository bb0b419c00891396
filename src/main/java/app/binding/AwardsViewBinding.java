package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#awards_view}.
 */
public final class AwardsViewBinding {

    /**
     * All fourteen child views are required. bind throws rather than leaving any field null.
     */
    private final ConstraintLayout rootView;

    /**
     * The matched layout resource contains a view with ID "award_image_card".
     */
    public final CardView awardImageCard;

    /**
     * The matched layout resource contains a view with ID "awarded".
     */
    public final ImageView awarded;

    /**
     * The matched layout resource contains a view with ID "coin_image".
     */
    public final ImageView coinImage;

    /**
     * The matched layout resource contains a view with ID "coin_name".
     */
    public final TextView coinName;

    /**
     * The matched layout resource contains a view with ID "date".
     */
    public final TextView date;

    /**
     * The matched layout resource contains a view with ID "date_expire".
     */
    public final TextView dateExpire;

    /**
     * The matched layout resource contains a view with ID "image".
     */
    public final ImageView image;

    /**
     * The matched layout resource contains a view with ID "inner_frame".
     */
    public final LinearLayout innerFrame;

    /**
     * The matched layout resource contains a view with ID "layout_coin".
     */
    public final LinearLayout layoutCoin;

    /**
     * The matched layout resource contains a view with ID "layout_vote".
     */
    public final LinearLayout layoutVote;

    /**
     * The matched layout resource contains a view with ID "pb_award".
     */
    public final LinearProgressIndicator pbAward;

    /**
     * The matched layout resource contains a view with ID "title".
     */
    public final TextView title;

    /**
     * The matched layout resource contains a view with ID "vote_button".
     */
    public final TextView voteButton;

    /**
     * The matched layout resource contains a view with ID "vote_count".
     */
    public final TextView voteCount;

    private AwardsViewBinding(ConstraintLayout rootView, CardView awardImageCard, ImageView awarded,
            ImageView coinImage, TextView coinName, TextView date, TextView dateExpire,
            ImageView image, LinearLayout innerFrame, LinearLayout layoutCoin,
            LinearLayout layoutVote, LinearProgressIndicator pbAward, TextView title,
            TextView voteButton, TextView voteCount) {
        this.rootView = rootView;
        this.awardImageCard = awardImageCard;
        this.awarded = awarded;
        this.coinImage = coinImage;
        this.coinName = coinName;
        this.date = date;
        this.dateExpire = dateExpire;
        this.image = image;
        this.innerFrame = innerFrame;
        this.layoutCoin = layoutCoin;
        this.layoutVote = layoutVote;
        this.pbAward = pbAward;
        this.title = title;
        this.voteButton = voteButton;
        this.voteCount = voteCount;
    }

    /**
     * Returns the {@link ConstraintLayout} root view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static AwardsViewBinding bind(@NonNull View rootView) {
        // Lookups run in the order below, and id tracks the current one. Example: if both
        // coin_name and title are absent, the exception names coin_name, the fourth lookup, not
        // title, the twelfth.
        int id;
        missingId: {
            id = R.id.award_image_card;
            // Each cast assumes the layout declares that class or a subclass. A different type
            // under the same ID throws ClassCastException, not the NullPointerException below.
            CardView awardImageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (awardImageCard == null) { break missingId; }

            id = R.id.awarded;
            ImageView awarded = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (awarded == null) { break missingId; }

            id = R.id.coin_image;
            ImageView coinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) { break missingId; }

            id = R.id.coin_name;
            TextView coinName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (coinName == null) { break missingId; }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) { break missingId; }

            id = R.id.date_expire;
            TextView dateExpire = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateExpire == null) { break missingId; }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) { break missingId; }

            id = R.id.inner_frame;
            LinearLayout innerFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (innerFrame == null) { break missingId; }

            id = R.id.layout_coin;
            LinearLayout layoutCoin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCoin == null) { break missingId; }

            id = R.id.layout_vote;
            LinearLayout layoutVote = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutVote == null) { break missingId; }

            id = R.id.pb_award;
            LinearProgressIndicator pbAward = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (pbAward == null) { break missingId; }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) { break missingId; }

            id = R.id.vote_button;
            TextView voteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (voteButton == null) { break missingId; }

            id = R.id.vote_count;
            TextView voteCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (voteCount == null) { break missingId; }

            // The root cast comes last, so it is tested only when all fourteen children exist.
            return new AwardsViewBinding((ConstraintLayout) rootView, awardImageCard, awarded,
                    coinImage, coinName, date, dateExpire, image, innerFrame, layoutCoin, layoutVote,
                    pbAward, title, voteButton, voteCount);
        }
        // Only a break reaches this point, with id naming the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates AwardsViewBinding from its corresponding layout resource.
     */
    @NonNull
    public static AwardsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the three-argument inflate exists here, so callers always give a parent and say
        // whether to attach. Passing false keeps the returned view the layout root. attachToParent
        // true needs a non-null parent.
        View rootView = inflater.inflate(R.layout.awards_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}

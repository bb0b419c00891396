/*
 * Backs a RecyclerView that shows one evaluation (a UserPeriodComplete) as a header row, one row
 * per period block, an optional comments row and a final buttons row. getItemCount and
 * getItemViewType work out the row layout from the block list and hasComments. onCreateViewHolder
 * inflates a binding for each type, and onBindViewHolder fills each row from the evaluation, the
 * mode code and the readOnly flag. Binding block rows also records whether any block has an
 * unanswered required question, and the buttons row receives that flag when it is bound.
 * onViewAttachedToWindow grows each block's progress segment once, using WeightWrapper and
 * lastAnimatedPosition.
 */
package app.evaluation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import de.hdodenhof.circleimageview.CircleImageView;

import app.evaluation.view.EvaluationButtonsView;
import app.evaluation.view.EvaluationCommentsView;

import app.binding.ItemEvaluationHeaderBinding;
import app.binding.ItemBlockBinding;
import app.binding.PeriodContainerViewBinding;

import androidx.core.graphics.ColorUtils;

/**
 * Extends the raw RecyclerView.Adapter type, so every bind and attach callback picks its behaviour
 * by checking the holder's class with instanceof.
 */
public class EvaluationAdapter extends RecyclerView.Adapter {

    /**
     * Takes the header row's views from the binding once, at creation, so each bind only sets
     * text, visibility, colours and listeners.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        CircleImageView avatar;
        TextView evaluationTitle;
        TextView titleValue;
        TextView reviewerText;
        TextView evaluatedText;
        TextView evaluatorText;
        TextView maxScoreValue;
        ImageView documentButton;
        ImageView revisionButton;
        ImageView sendButton;
        LinearLayout stateContainer;
        TextView scoreValue;
        TextView stateText;
        TextView assessmentLabel;

        public HeaderViewHolder(ItemEvaluationHeaderBinding binding) {
            super(binding.getRoot());
            this.root = binding.getRoot();
            this.avatar = binding.avatar;
            this.stateContainer = binding.stateContainer;
            this.assessmentLabel = binding.assessmentLabel;
            this.scoreValue = binding.scoreValue;
            this.maxScoreValue = binding.maxScoreValue;
            this.evaluationTitle = binding.evaluationTitle;
            this.titleValue = binding.titleValue;
            this.reviewerText = binding.reviewerText;
            this.evaluatorText = binding.evaluatorText;
            this.evaluatedText = binding.evaluatedText;
            this.stateText = binding.stateText;
            this.documentButton = binding.documentButton;
            this.revisionButton = binding.revisionButton;
            this.sendButton = binding.sendButton;
        }
    }

    /**
     * Holder for a block row; its root view carries the block index as its tag and receives the
     * shared block click listener.
     */
    public static class BlockViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        TextView titleText;
        TextView questionCount;
        LinearLayout progressContainer;
        LinearLayout answerBar;
        TextView scoreText;
        TextView maxScoreText;
        ImageView missingIcon;
        ImageView editIcon;
        ImageView warningIcon;
        ImageView expandIcon;

        public BlockViewHolder(ItemBlockBinding binding) {
            super(binding.getRoot());
            this.root = binding.getRoot();
            this.titleText = binding.titleText;
            this.questionCount = binding.questionCount;
            this.answerBar = binding.answerBar;
            this.scoreText = binding.scoreText;
            this.maxScoreText = binding.maxScoreText;
            this.progressContainer = binding.progressContainer;
            this.missingIcon = binding.missingIcon;
            this.editIcon = binding.editIcon;
            this.warningIcon = binding.warningIcon;
            this.expandIcon = binding.expandIcon;
        }


        /**
         * Stores the tag on the row's root view, the same view that gets blockClickListener, so a
         * click handler can read the block index from the clicked view.
         */
        public void setTag(Object tag) {
            root.setTag(tag);
        }

        public View getRootView() {
            return root;
        }
    }

    /**
     * Holder for the comments row; each bind empties the binding's FrameLayout and refills it with
     * a new EvaluationCommentsView.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        FrameLayout chartContainer;

        public FooterViewHolder(PeriodContainerViewBinding binding) {
            super(binding.getRootView());
            this.root = binding.getRootView();
            this.chartContainer = binding.root;
        }
    }

    /**
     * Holder for the last row, built from the same binding as the comments row; each bind puts a
     * fresh EvaluationButtonsView in its FrameLayout.
     */
    public static class ChartViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        FrameLayout container;

        public ChartViewHolder(PeriodContainerViewBinding binding) {
            super(binding.getRootView());
            this.root = binding.getRootView();
            this.container = binding.root;
        }
    }

    /**
     * Exposes a LinearLayout child's layout weight as getWeight and setWeight, so ObjectAnimator
     * can animate a property named "weight" on it.
     */
    public static class WeightWrapper {
        private View view;

        public WeightWrapper(View view) {
            // Precondition: the view must already have LinearLayout.LayoutParams, because
            // setWeight and getWeight cast to that type; segments from createSegment meet this.
            if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                throw new IllegalArgumentException("The view should have LinearLayout as parent");
            } else {
                this.view = view;
            }
        }

        public void setWeight(float weight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            // Setting the params back requests a new layout, so each animation frame resizes the
            // segment.
            view.setLayoutParams(params);
        }

        public float getWeight() {
            return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        }
    }

    /**
     * Position 0 is the header and positions 1 to n are blocks; TYPE_FOOTER marks the comments row
     * and TYPE_CHART the buttons row at the end.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BLOCK = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHART = 3;

    private Context context;
    private UserPeriodComplete evaluation;
    private final View.OnClickListener blockClickListener;
    private final EvaluationItemListener listener;
    /**
     * Mode code that binding compares with 206, 207 and 210 to choose which badges, buttons and
     * icons show.
     */
    private final int mode;
    /**
     * When true, binding hides the document, revision and send buttons.
     */
    private final boolean readOnly;
    /**
     * Scratch flag for one block, reset and recomputed for each block row that is bound.
     */
    private boolean hasUnansweredQuestion = false;
    /**
     * Set to true when any bound block has an unanswered required question; only setEvaluation
     * clears it, and it is passed to EvaluationButtonsView when the buttons row binds.
     */
    private boolean hasUnansweredBlock = false;
    /**
     * The comments view created by the most recent bind of the comments row.
     */
    private EvaluationCommentsView chartView;

    /**
     * Highest block position whose progress bar has been animated; -1 means none yet, so position
     * 1 is the first to animate.
     */
    private int lastAnimatedPosition = -1;

    /**
     * blockClickListener is attached to clickable block rows; listener receives header clicks and
     * is handed to the buttons row.
     */
    public EvaluationAdapter(Context context,
                             UserPeriodComplete evaluation,
                             int mode,
                             boolean readOnly,
                             View.OnClickListener blockClickListener,
                             EvaluationItemListener listener){
        this.context = context;
        this.evaluation = evaluation;
        this.mode = mode;
        this.readOnly = readOnly;
        this.blockClickListener = blockClickListener;
        this.listener = listener;
    }

    /**
     * Replaces the evaluation and clears the animation marker and the unanswered flag, so the new
     * blocks animate and are checked again as notifyDataSetChanged rebinds every row.
     */
    public void setEvaluation(UserPeriodComplete evaluation) {
        this.evaluation = evaluation;
        this.lastAnimatedPosition = -1;
        this.hasUnansweredBlock = false;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        int blockCount = evaluation.getPeriodBlocks().size();
        // Header + blocks + buttons, plus one comments row when there are comments
        if (hasComments()) {
            // For example, 4 blocks with a comment give 7 rows, at positions 0 to 6.
            return blockCount + 3;
        }
        return blockCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 blocks and comments, position 0 is the header, 1 to 3 are blocks, 4 is the
        // comments row and 5 the buttons row; without comments, position 4 is the buttons row.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position <= evaluation.getPeriodBlocks().size()) {
            return  TYPE_BLOCK;
        }
        if (isCommentsRow(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_CHART;
    }

    /**
     * Any type other than header, comments or buttons inflates a block row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            ItemEvaluationHeaderBinding binding = ItemEvaluationHeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(binding);
        } else  if(viewType == TYPE_FOOTER){
            PeriodContainerViewBinding binding = PeriodContainerViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterViewHolder(binding);
        } else if(viewType == TYPE_CHART){
            PeriodContainerViewBinding binding = PeriodContainerViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new ChartViewHolder(binding);
        } else  {
            ItemBlockBinding binding = ItemBlockBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new BlockViewHolder(binding);
        }
    }

    /**
     * Runs on each attach, including when a recycled block row scrolls back into view.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof BlockViewHolder) {
            BlockViewHolder blockVH = (BlockViewHolder) holder;
            // Child 0 is the single segment that onBindViewHolder placed in progressContainer.
            final LinearLayout bar = (LinearLayout) blockVH.progressContainer.getChildAt(0);

            // Hidden first so the bar doesn't appear at full length before the delayed animation
            // starts.
            bar.setVisibility(View.INVISIBLE);

            // Only rows further down than any already animated get the animation; rows at or above
            // lastAnimatedPosition show at once.
            if (blockVH.getPosition() > lastAnimatedPosition){
                bar.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bar.setVisibility(View.VISIBLE);
                        // The end weight is read when the runnable runs, after the 200 ms delay.
                        // The animation then runs from 0 to that weight over 400 ms and slows
                        // towards the end; for example, a bound weight of 0.7 grows from 0 to 0.7.
                        ObjectAnimator weightAnimator = ObjectAnimator.ofFloat(
                                new WeightWrapper(bar),
                                "weight",
                                0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight);
                        weightAnimator.setDuration(400);
                        weightAnimator.setInterpolator(new DecelerateInterpolator());
                        weightAnimator.start();
                    }
                }, 200);

                // Guardar posición para no animar al volver a scrollear
                lastAnimatedPosition = blockVH.getPosition();
            } else {
                bar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills a row according to its holder class. Each visibility is set in both branches because
     * holders are recycled and would otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerVH = (HeaderViewHolder) holder;

            //Image
            if(context != null) {
                // The image load is skipped when context is null.
                GlideUtils.getRequestManager(context.getApplicationContext())
                        .load(evaluation.getEvaluatedImage())
                        .into(headerVH.avatar);
            }

            //Image click
            headerVH.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClicked(headerVH.avatar, evaluation.getEvaluatedImage());
                }
            });

            headerVH.assessmentLabel.setText(SessionStore.getText("ASSESSMENT") + ":");
            headerVH.scoreValue.setText(evaluation.getScore());
            headerVH.maxScoreValue.setText("/" + evaluation.getMaxScore());
            // In mode 206 the state box shows for states 2, 3, 4 and 7; every other mode also
            // shows it for state 1.
            if (mode == 206) {
                if (evaluation.getState() == 2 || evaluation.getState() == 3 || evaluation.getState() == 4 || evaluation.getState() == 7) {
                    headerVH.stateContainer.setVisibility(View.VISIBLE);
                    // mutate() gives this holder's background its own state, so setting the stroke
                    // doesn't change other drawables that share the same resource.
                    GradientDrawable border = (GradientDrawable) headerVH.stateContainer.getBackground().mutate();
                    border.setStroke(5, context.getResources().getColor(R.color.profile_my_evaluations_p));
                } else {
                    headerVH.stateContainer.setVisibility(View.GONE);
                }
            } else {
                if (evaluation.getState() == 1 || evaluation.getState() == 2 || evaluation.getState() == 3 || evaluation.getState() == 4 || evaluation.getState() == 7) {
                    headerVH.stateContainer.setVisibility(View.VISIBLE);
                    GradientDrawable border = (GradientDrawable) headerVH.stateContainer.getBackground().mutate();
                    border.setStroke(5, context.getResources().getColor(R.color.profile_evaluations_p));
                } else {
                    headerVH.stateContainer.setVisibility(View.GONE);
                }
            }

            headerVH.evaluationTitle.setText(evaluation.getEvaluationTitle());
            headerVH.titleValue.setText(evaluation.getTitle());

            // The reviewer line shows only in modes 207 and 210, and only when the reviewer name
            // is non-empty.
            if (!TextUtils.isEmpty(evaluation.getReviewerName()) && (mode == 207 || mode == 210)) {
                headerVH.reviewerText.setVisibility(View.VISIBLE);
                headerVH.reviewerText.setText(SessionStore.getText("REVIEWER") + ": " + evaluation.getReviewerName());
            } else {
                headerVH.reviewerText.setVisibility(View.GONE);
            }
            headerVH.evaluatorText.setText(SessionStore.getText("EVALUATOR") + ": " + evaluation.getEvaluatorName());
            // When askEvaluated is 0, the ASK_EVALUATED_INFO text is added in parentheses after
            // the evaluated name.
            if (evaluation.getAskEvaluated() == 0) {
                headerVH.evaluatedText.setText(SessionStore.getText("EVALUATED") + ": " + evaluation.getEvaluatedName() + " (" + SessionStore.getText("ASK_EVALUATED_INFO") + ")");
            } else {
                headerVH.evaluatedText.setText(SessionStore.getText("EVALUATED") + ": " + evaluation.getEvaluatedName());
            }
            // The document button needs an editable adapter and a non-empty document value, which
            // is passed to onDocumentClicked on click.
            if (!readOnly && !TextUtils.isEmpty(evaluation.getDocumentDpt())) {
                headerVH.documentButton.setVisibility(View.VISIBLE);
                headerVH.documentButton.setColorFilter(context.getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                headerVH.documentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDocumentClicked(evaluation.getDocumentDpt());
                    }
                });
            } else {

                headerVH.documentButton.setVisibility(View.GONE);
            }

            // The revision button needs mode 207 or 210, an editable adapter and state 1, 2, 3 or
            // 7; state 4 shows the state box but not this button.
            if (    (mode == 207 || mode == 210) &&
                    !readOnly &&
                    (evaluation.getState() == 1 || evaluation.getState() == 2 || evaluation.getState() == 3 || evaluation.getState() == 7)) {
                headerVH.revisionButton.setVisibility(View.VISIBLE);
                headerVH.revisionButton.setColorFilter(context.getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                headerVH.revisionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRevisionClicked();
                    }
                });
            } else {
                headerVH.revisionButton.setVisibility(View.GONE);
            }

            // The send button depends only on the mode and readOnly; its click passes the
            // evaluation and evaluated ids as strings to onDetailClicked.
            if (    (mode == 207 || mode == 210) &&
                    !readOnly) {
                headerVH.sendButton.setVisibility(View.VISIBLE);
                headerVH.sendButton.setColorFilter(context.getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                headerVH.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDetailClicked(String.valueOf(evaluation.getEvaluationId()), String.valueOf(evaluation.getEvaluatedId()), evaluation.getEvaluatedName());
                    }
                });
            } else {
                headerVH.sendButton.setVisibility(View.GONE);
            }

            // States 0 to 9 each set a label key and a background tint; any other value matches no
            // case and keeps the text and tint from the holder's previous bind.
            switch (evaluation.getState()) {
                case 0:
                    headerVH.stateText.setText(SessionStore.getText("EDITION"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.message_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 1:
                    headerVH.stateText.setText(SessionStore.getText("EVALUATION_STATE"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.info_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 2:
                    headerVH.stateText.setText(SessionStore.getText("EVALUATED_REVISION"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.danger_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 3:
                    headerVH.stateText.setText(SessionStore.getText("EVALUATOR_REVISION"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.profile_my_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 4:
                    headerVH.stateText.setText(SessionStore.getText("FINISHED"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 5:
                    headerVH.stateText.setText(SessionStore.getText("CANCELLED"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.danger_dark_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 6:
                    headerVH.stateText.setText(SessionStore.getText("ACTIVE"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.p_100), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 7:
                    headerVH.stateText.setText(SessionStore.getText("SENT_TO_REVIEW"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.profile_my_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 8:
                    headerVH.stateText.setText(SessionStore.getText("REJECTED_BY_REVIEWER"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.danger_dark_base), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 9:
                    headerVH.stateText.setText(SessionStore.getText("ACCEPTED_BY_REVIEWER"));
                    headerVH.stateText.getBackground().setColorFilter(context.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
                    break;
            }


        } else if(holder instanceof BlockViewHolder){

            // Adapter position 1 maps to block index 0, because the header takes position 0.
            int positionPeriod = position - 1;

            PeriodBlock block = evaluation.getPeriodBlocks().get(positionPeriod);
            BlockViewHolder blockVH = (BlockViewHolder) holder;

            // The index stored here is the block's place in getPeriodBlocks(), not its adapter
            // position.
            blockVH.setTag(positionPeriod);

            // A block with no questions gets no click listener and no expand icon, unless the
            // evaluation is in state 0 or the block is type 2; for example, an empty type-1 block
            // in state 4 does nothing when tapped.
            if (block.getBlockQuestions().size() == 0 && evaluation.getState() != 0 && block.getType() != 2) {
                blockVH.getRootView().setOnClickListener(null);
                blockVH.expandIcon.setVisibility(View.GONE);
            } else {
                blockVH.getRootView().setOnClickListener(blockClickListener);
                blockVH.expandIcon.setVisibility(View.VISIBLE);
            }

            blockVH.titleText.setText(block.getTitle());
            blockVH.questionCount.setText(block.getBlockQuestions().size() + " " + SessionStore.getText("QUESTIONS"));

            blockVH.scoreText.setText(block.getScore());
            blockVH.maxScoreText.setText("/" + block.getMaxScoreBlock());

            // Score and max arrive as strings, so a value that isn't a number throws
            // NumberFormatException here. For example, a score of 7 out of 10 gives 0.7.
            float porcentaje = Float.parseFloat(block.getScore()) / Float.parseFloat(block.getMaxScoreBlock());

            // Equal values force exactly 1, which also covers 0 out of 0, where the division would
            // give NaN.
            if(Float.valueOf(block.getScore()).equals(Float.valueOf(block.getMaxScoreBlock()))){
                porcentaje  = 1;
            }

            // Clearing first keeps a single segment per row, at child index 0, which is the view
            // onViewAttachedToWindow animates.
            blockVH.progressContainer.removeAllViews();

            blockVH.progressContainer.addView(createSegment(porcentaje));

            GradientDrawable border = new GradientDrawable();
            // The track behind the segment uses the success colour passed through ColorUtils.setAlphaComponent with 25.
            // Equal radii of 50 round both ends.
            border.setColor(ColorUtils.setAlphaComponent(getSuccessColor(porcentaje), 25));
            border.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
            blockVH.progressContainer.setBackground(border);

            // answerBar uses the same state sets as the header's state box, except that outside
            // mode 206 it never shows for type-2 blocks.
            if (mode == 206) {
                if (evaluation.getState() == 2 || evaluation.getState() == 3 || evaluation.getState() == 4 || evaluation.getState() == 7) {
                    blockVH.answerBar.setVisibility(View.VISIBLE);
                } else {
                    blockVH.answerBar.setVisibility(View.GONE);
                }
            } else {
                if (    (evaluation.getState() == 1 || evaluation.getState() == 2 || evaluation.getState() == 3 || evaluation.getState() == 4 || evaluation.getState() == 7)
                        && block.getType() != 2) {
                    blockVH.answerBar.setVisibility(View.VISIBLE);
                } else {
                    blockVH.answerBar.setVisibility(View.GONE);
                }
            }

            // The missing icon needs mode 207, state 1, and a block whose reachExpectedValue() is
            // false.
            if (!block.reachExpectedValue() && mode == 207 && evaluation.getState() == 1) {
                blockVH.missingIcon.setVisibility(View.VISIBLE);
            } else {
                blockVH.missingIcon.setVisibility(View.GONE);
            }

            // The edit icon needs getCanEdit() equal to 1, mode 207 and state 0.
            if (block.getCanEdit() == 1 && mode == 207 && evaluation.getState() == 0) {
                blockVH.editIcon.setVisibility(View.VISIBLE);
            } else {
                blockVH.editIcon.setVisibility(View.GONE);
            }

            // LÓGICA DE ICONO WARNING
            this.hasUnansweredQuestion = false;
            // A question counts as unanswered when getSelectedOptionId() is -1 and it isn't
            // optional. Type-2 blocks never count, and the scan stops at the first match.
            for (BlockQuestion question : block.getBlockQuestions()) {
                if (question.getSelectedOptionId() == -1 && !question.isOptional() && block.getType() != 2) {
                    this.hasUnansweredQuestion = true;
                    // Only ever set to true here, so a later, fully answered block never clears
                    // it.
                    this.hasUnansweredBlock = true;
                    break;
                }
            }

            // The warning icon can show only in mode 207 with state 1.
            if (mode == 207 && evaluation.getState() == 1) {
                if (this.hasUnansweredQuestion && block.getType() != 2) {
                    blockVH.warningIcon.setVisibility(View.VISIBLE);
                } else {
                    blockVH.warningIcon.setVisibility(View.GONE);
                }
            } else {
                blockVH.warningIcon.setVisibility(View.GONE);
            }

            // LÓGICA DE ONCLICK ICONOS
            blockVH.missingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon's click shows a short toast with its own translated text from
                    // SessionStore; the listener is set even while the icon is hidden.
                    Toast.makeText(getContext(), SessionStore.getText("EVALUATION_DART_ICON_MSG"), Toast.LENGTH_SHORT).show();
                }
            });

            blockVH.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), SessionStore.getText("EVALUATION_EDIT_ICON_MSG"), Toast.LENGTH_SHORT).show();
                }
            });

            blockVH.warningIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), SessionStore.getText("EVALUATION_WARNING_ICON_MSG"), Toast.LENGTH_SHORT).show();
                }
            });


            blockVH.missingIcon.setColorFilter(context.getResources().getColor(R.color.danger_base), PorterDuff.Mode.SRC_ATOP);
            blockVH.editIcon.setColorFilter(context.getResources().getColor(R.color.message_base), PorterDuff.Mode.SRC_ATOP);
            blockVH.warningIcon.setColorFilter(context.getResources().getColor(R.color.danger_base), PorterDuff.Mode.SRC_ATOP);
            blockVH.expandIcon.setColorFilter(context.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);

        } else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerVH = (FooterViewHolder) holder;
            footerVH.chartContainer.removeAllViews();
            // A new comments view is built on every bind and kept in chartView, replacing the
            // earlier one.
            chartView = new EvaluationCommentsView(context, evaluation, footerVH);
            footerVH.chartContainer.addView(chartView);
        } else if(holder instanceof ChartViewHolder){
            ChartViewHolder chartVH = (ChartViewHolder) holder;
            chartVH.container.removeAllViews();
            // hasUnansweredBlock is read at this moment, so it reflects only the block rows bound
            // since the last setEvaluation; blocks not yet bound are not counted.
            EvaluationButtonsView buttonsView = new EvaluationButtonsView(context, evaluation, mode, hasUnansweredBlock, listener);
            chartVH.container.addView(buttonsView);
        }
    }

    private Context getContext() {
        return context;
    }

    /**
     * Builds the progress segment with width 0, so LinearLayout sizes it by its weight, the same
     * weight that onViewAttachedToWindow animates from 0.
     */
    private LinearLayout createSegment(float weight) {
        LinearLayout segment = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        segment.setLayoutParams(params);
        segment.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable border = new GradientDrawable();
        border.setColor(getSuccessColor(weight));
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left. Below 1, for
        // example 0.7, only the left end is rounded; at 1 both ends are rounded.
        if (weight < 1) {
            border.setCornerRadii(new float[] { 50,50,0,0,0,0,50,50 });
        } else {
            border.setCornerRadii(new float[] { 50,50,50,50,50,50,50,50});
        }
        segment.setBackground(border);
        return segment;
    }

    /**
     * True when any of the evaluator, evaluated or reviewer comments is non-empty;
     * TextUtils.isEmpty treats null as empty.
     */
    private boolean hasComments() {
        return !TextUtils.isEmpty(evaluation.getEvaluatorComment()) ||
                !TextUtils.isEmpty(evaluation.getEvaluatedComment()) ||
                !TextUtils.isEmpty(evaluation.getReviewerComment());
    }

    /**
     * Returns the same success colour whatever the weight.
     */
    private int getSuccessColor(float weight) {
        return context.getResources().getColor(R.color.success_base);
    }

    /**
     * The comments row sits right after the last block, at position n + 1, and exists only when
     * hasComments() is true.
     */
    private boolean isCommentsRow(int position) {
        return position == evaluation.getPeriodBlocks().size() + 1 && hasComments();
    }
}

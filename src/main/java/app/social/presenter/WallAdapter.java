package app.social.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemCommentBinding;
import app.binding.OptionWallDetailBinding;
import app.binding.WallCommentsReactionsBinding;
import app.binding.WallVoteBinding;
import app.feed.FeedItem;
import app.image.ActivityImageRequestBuilder;
import app.wall.cell.CellRenderer;
import app.wall.cell.CellRendererRegistry;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWallItem;

import java.util.ArrayList;

/**
 * The post detail's list, built by StoryDetailPresenter: the post (type 1, drawn by the wall cell of its
 * category), the comments and reactions header (2), one row per comment (3) and the vote row (4).
 */
public class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ResponseLogin user;
    private final WallActions actions;
    private final boolean processPost;
    private final ActivityImageRequestBuilder imageLoader;
    private final CellRendererRegistry renderers;
    private final ArrayList<FeedItem> items = new ArrayList<>();
    private boolean showReactions;

    public WallAdapter(Activity activity, ArrayList<FeedItem> items, ResponseLogin user, WallActions actions,
                       boolean showReactions, boolean processPost) {
        this.activity = activity;
        this.user = user;
        this.actions = actions;
        this.showReactions = showReactions;
        this.processPost = processPost;
        this.imageLoader = new ActivityImageRequestBuilder(activity);
        this.renderers = new CellRendererRegistry(activity, actions, imageLoader, user);
        this.items.addAll(items);
    }

    /**
     * The rows of a rebuilt post; withScroll is handled by the screen, which scrolls after the
     * list is refreshed.
     */
    public void updateItems(ArrayList<FeedItem> items, boolean showReactions, boolean withScroll) {
        this.items.clear();
        this.items.addAll(items);
        this.showReactions = showReactions;
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * The row of the comment with this id, or -1 when it is not listed.
     */
    public int getCommentPosition(String commentId) {
        for (int i = 0; i < items.size(); i++) {
            Comment comment = commentAt(i);
            if (comment != null && comment.getCommentId().equals(commentId)) {
                return i;
            }
        }
        return -1;
    }

    /** Comment rows follow the post and the header, in the wall item's comment order. */
    private Comment commentAt(int position) {
        if (items.get(position).getType() != 3) {
            return null;
        }
        ResponseWallItem wallItem = (ResponseWallItem) items.get(position).getPayload();
        return wallItem.getComment(showReactions, position - 2);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // the cell binders draw a post's detail (bindWithFlag) on the detail holder
            return new StoryHolder(OptionWallDetailBinding.inflate(inflater, parent, false));
        } else if (viewType == 2) {
            return new CommentsReactionsHolder(WallCommentsReactionsBinding.inflate(inflater, parent, false));
        } else if (viewType == 3) {
            return new CommentViewHolder(ItemCommentBinding.inflate(inflater, parent, false));
        }
        return new VoteHolder(WallVoteBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResponseWallItem wallItem = (ResponseWallItem) items.get(position).getPayload();
        if (holder instanceof StoryHolder) {
            CellRenderer renderer = renderers.getRenderer(renderers.getMappedType(wallItem.getPost().getCategoryType()));
            if (renderer != null) {
                renderer.bindWithFlag(wallItem.getPost(), holder, true);
            }
        } else if (holder instanceof CommentsReactionsHolder) {
            // A process post shows neither comments nor reactions.
            ((CommentsReactionsHolder) holder).bind(wallItem, actions, processPost, showReactions);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            commentHolder.setViewTag();
            new CommentRenderer(activity, commentHolder, imageLoader, actions, user, wallItem.getPost()).bind(commentAt(position));
        } else if (holder instanceof VoteHolder) {
            ((VoteHolder) holder).bind(wallItem, actions);
        }
    }
}

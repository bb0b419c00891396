/*
 * Holds one wall post with its reactions summary and comments, and derives two views of the
 * comments. rebuildCommentTree turns the raw comments into displayComments, with each root
 * followed by its direct replies. It also builds flatComments in the same order, keeping only
 * comments with text, images or videos plus the parent of any such reply. addComments prepends a
 * page to the raw list and then either rebuilds or prepends to both views; refreshComments
 * rebuilds and then appends a reviewed entry. getComment and getCommentCount pick a view by their
 * flag, so callers must pass the flag used when building.
 */
package com.valtevel.brasarex.dto.response;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.PostError;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ResponseWallItem extends BaseDto {

  @SerializedName(value = "post")
  private Story post;

  @SerializedName(value = "liked")
  private int liked;

  @SerializedName(value = "number_likes")
  private int numberLikes;

  @SerializedName(value = "post_error")
  private PostError postError;

  @SerializedName(value = "comments")
  private ArrayList<Comment> comments = new ArrayList<>();

  @SerializedName(value = "total_comments")
  private int totalComments = 0;

  @SerializedName(value = "page")
  private int page = 0;

  @SerializedName(value = "per_page")
  private int per_page = 0;

  @SerializedName(value = "reactions_resume")
  private ArrayList<Reaction> reactionsResume = new ArrayList<>();

  /**
   * The view served when callers pass true; after a rebuild it holds each root followed by its
   * direct replies.
   */
  private ArrayList displayComments = new ArrayList();

  /**
   * The view served when callers pass false; after a rebuild it keeps only comments with content,
   * plus the parents those replies pull in.
   */
  private ArrayList flatComments = new ArrayList();

  /**
   * Appends comment to flatComments if it has text, an image or a video. A reply with content
   * first pulls in its parent unless it is already there, so a parent with no content of its own
   * still appears above it.
   */
  private void collectComment(Comment comment, Comment fatherComment) {
    if (!TextUtils.isEmpty(comment.getComment())
        || comment.getImages().size() > 0
        || comment.getVideos().size() > 0) {
      // Needs both a father and a non-zero parent id; roots are collected with a null father, so
      // they never trigger this.
      if (fatherComment != null && comment.getParentId() != 0) {
        if (!flatComments.contains(fatherComment)) {
          flatComments.add(fatherComment);
        }
      }
      flatComments.add(comment);
    }
  }

  /**
   * Appends a pseudo-comment with id -1, carrying the post's review message and date, to both
   * views as two separate instances. It must run after a rebuild, because the rebuild clears both
   * lists.
   */
  private void addReviewedComment() {
    if (post.isReviewed()) {
      displayComments.add(new Comment("-1", post.getReviewedMsg(), post.getReviewedDate()));
      flatComments.add(new Comment("-1", post.getReviewedMsg(), post.getReviewedDate()));
    }
  }

  /**
   * Puts newComments before the existing ones in the raw list. With the hierarchy on, both views
   * are rebuilt from the whole list, which also drops any reviewed entry added by refreshComments.
   * With it off, the new comments are prepended unchanged to both views with no content filter.
   */
  public void addComments(ArrayList newComments, boolean isHierarchyEnabled) {
    comments.addAll(0, newComments);
    if (isHierarchyEnabled) {
      rebuildCommentTree();
    } else {
      displayComments.addAll(0, newComments);
      flatComments.addAll(0, newComments);
    }
  }

  /**
   * Counts a reaction by image: every entry whose image equals the new one has its count raised by
   * one. If none matches, the passed object itself gets count 1 and is appended, so later changes
   * to it show in the summary. For example, [like:3] plus like gives [like:4], then plus smile
   * gives [like:4, smile:1].
   */
  public void addReaction(Reaction tmpReaction) {
    boolean cond = false;
    for (Reaction reaction : reactionsResume) {
      if (reaction.getImage().equals(tmpReaction.getImage())) {
        reaction.setCount(reaction.getCount() + 1);
        cond = true;
      }
    }
    if (!cond) {
      tmpReaction.setCount(1);
      reactionsResume.add(tmpReaction);
    }
  }

  /**
   * Resets every comment's children, then walks the comments in order. A root (parent id 0) is
   * keyed by its parsed id; a reply is attached to its root if that root was already seen, and is
   * otherwise kept as a root itself. So a reply listed before its parent, or a reply to a reply,
   * shows at top level. Comment ids must parse as integers. For example, [A id1 root, B id2
   * parent1, C id3 root] gives displayComments [A, B, C].
   */
  public void rebuildCommentTree() {

    displayComments.clear();
    flatComments.clear();

    // LinkedHashMap keeps roots in the order they appear in comments; a repeated id replaces the
    // stored comment but keeps its first position.
    LinkedHashMap<Integer, Comment> m = new LinkedHashMap<>();

    for (Comment comment : comments) {
      // Clearing children first keeps replies from being attached twice when the tree is rebuilt
      // from the same objects.
      comment.restartChildren();
      if (comment.getParentId() == 0) {
        m.put(Integer.parseInt(comment.getCommentId()), comment);
      } else {
        Comment father = m.get(comment.getParentId());
        if (father != null) {
          father.addChildren(comment);
        } else {
          m.put(Integer.parseInt(comment.getCommentId()), comment);
        }
      }
    }
    // Each root is collected before its replies, so collectComment can see whether the root is
    // already in flatComments before pulling it in for a reply.
    ArrayList keys = new ArrayList(m.keySet());
    for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
      Object key = iterator.next();
      Comment coment = m.get(key);
      displayComments.add(coment);
      collectComment(coment, null);
      if (coment.getCommentsChildren().size() > 0) {
        for (Comment children : coment.getCommentsChildren()) {
          displayComments.add(children);
          collectComment(children, coment);
        }
      }
    }
  }

  /**
   * Finds the comment with the same id in the chosen view, puts the new object at that index, then
   * replaces the raw list with a copy of that view. Ids are compared as strings with equals, and
   * no match leaves everything unchanged.
   */
  public void replaceComment(Comment comment, boolean pushCommentTree) {
    ArrayList commentsAux = new ArrayList();
    if (pushCommentTree) {
      commentsAux.addAll(displayComments);
    } else {
      commentsAux.addAll(flatComments);
    }
    for (int i = 0; i < commentsAux.size(); i++) {
      if (((Comment) commentsAux.get(i)).getCommentId().equals(comment.getCommentId())) {
        if (pushCommentTree) {
          displayComments.set(i, comment);
          comments = new ArrayList<>(displayComments);
        } else {
          flatComments.set(i, comment);
          comments = new ArrayList<>(flatComments);
        }
      }
    }
  }

  /**
   * The index refers to the view the flag selects; an index out of range throws from
   * ArrayList.get.
   */
  public Comment getComment(boolean pushCommentTree, int index) {
    if (pushCommentTree) {
      return (Comment) displayComments.get(index);
    } else {
      return (Comment) flatComments.get(index);
    }
  }

  public ArrayList getComments() {
    if (comments == null) comments = new ArrayList<>();
    return comments;
  }

  public int getCommentCount(boolean pushCommentTree) {
    return (pushCommentTree) ? displayComments.size() : flatComments.size();
  }

  public Story getPost() {
    return post;
  }

  public PostError getPostError() {
    return postError;
  }

  public ArrayList getReactionsResume() {
    if (reactionsResume == null) reactionsResume = new ArrayList<>();
    return reactionsResume;
  }

  public int getTotalComments() {
    return totalComments;
  }

  /**
   * Rebuilds both views first and then appends the reviewed entry last; reversing the calls would
   * let the rebuild clear that entry.
   */
  public void refreshComments() {
    rebuildCommentTree();
    addReviewedComment();
  }

  /**
   * Replaces only the raw list; the two views stay as they were until rebuildCommentTree or
   * refreshComments runs.
   */
  public void setComments(ArrayList comments) {
    this.comments = comments;
  }

  public void setPost(Story post) {
    this.post = post;
  }

  public void setTotalComments(int totalComments) {
    this.totalComments = totalComments;
  }
}

package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * page has no getter; perPage, totalComments (and the pages they make) and the comments list are read.
 */
public class ResponseWallItemComments extends BaseDto {

  @SerializedName(value = "total_comments")
  private int totalComments = 0;

  @SerializedName(value = "page")
  private int page = 0;

  @SerializedName(value = "per_page")
  private int perPage = 0;

  @SerializedName(value = "comments")
  private ArrayList<Comment> comments = new ArrayList<>();

  public ArrayList getComments() {
    return comments;
  }

  public int getPerPage() {
    return perPage;
  }

  /** Pages of per_page comments that total_comments fills; 0 while per_page is unknown. */
  public int getTotalPages() {
    return perPage > 0 ? (totalComments + perPage - 1) / perPage : 0;
  }

  public int getTotalComments() {
    return totalComments;
  }
}

package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

/**
 * page has no getter; only perPage, totalComments and the comments list are read.
 */
public class ResponseWallItemComments extends BaseDto {

  @c_2(value = "total_comments")
  private int totalComments = 0;

  @c_2(value = "page")
  private int page = 0;

  @c_2(value = "per_page")
  private int perPage = 0;

  @c_2(value = "comments")
  private ArrayList<Comment> comments = new ArrayList<>();

  public ArrayList getComments() {
    return comments;
  }

  public int getPerPage() {
    return perPage;
  }

  public int getTotalComments() {
    return totalComments;
  }
}

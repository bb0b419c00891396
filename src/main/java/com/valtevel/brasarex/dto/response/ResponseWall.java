/*
 * Maps the wall response: a summary, a mood, public and private story lists, banners and
 * promotional content. The public wall is read only through getFilteredWall. On each call it
 * builds a fresh list of the stories whose category type is in the id list from AreaCategoryList.
 * The private wall and promotional content getters store an empty list in place of null. Summary,
 * mood and banners are returned as they stand and can be null.
 */
package com.valtevel.brasarex.dto.response;

import app.request.factory.AreaCategoryList;

import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.Mood;
import com.valtevel.brasarex.beans.PromotionalContent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Summary;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseWall extends BaseDto implements Serializable {

  @SerializedName(value = "summary")
  private Summary summary;

  @SerializedName(value = "mood")
  private Mood mood;

  @SerializedName(value = "wall")
  private ArrayList<Story> wall = new ArrayList<>();

  @SerializedName(value = "banners")
  private ArrayList<Banner> banners = new ArrayList<>();

  @SerializedName(value = "promotional_content")
  private ArrayList<PromotionalContent> promotionalContent = new ArrayList<>();

  @SerializedName(value = "private_wall")
  private ArrayList<Story> privateWall = new ArrayList<>();

  /**
   * Keeps wall order and skips null entries. For example, wall [s1 (type 2), null, s2 (type 4)]
   * with ids [2] gives [s1]. The wall field must be non-null, as the loop reads it without the
   * guard the other getters use.
   */
  private ArrayList filterWallByCategory() {
    ArrayList filteredList = new ArrayList();
    ArrayList categoryList = new AreaCategoryList().getTypeIds();
    for (Story story : wall) {
      if (story != null) {
        if (categoryList.contains(story.getCategoryType())) filteredList.add(story);
      }
    }
    return filteredList;
  }

  public ArrayList getBanners() { return banners; }

  public Mood getMood() {
    return mood;
  }

  public ArrayList getPrivateWall() {
    if (privateWall == null) privateWall = new ArrayList<>();
    return privateWall;
  }

  public ArrayList getPromotionalContent() {
    if (promotionalContent == null) promotionalContent = new ArrayList<>();
    return promotionalContent;
  }

  public Summary getSummary() {
    return summary;
  }

  public ArrayList getFilteredWall() {
    return filterWallByCategory();
  }

  public void setWall(ArrayList wall) {
    this.wall = wall;
  }
}

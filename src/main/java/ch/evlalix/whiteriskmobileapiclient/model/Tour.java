/*
 * Models a tour as the server returns it: it adds an id, a sharing token and two millisecond
 * timestamps to everything inherited from NewTour. Gson maps each field to the JSON key named in
 * its SerializedName. The fluent methods return this, so values can be chained, as in new
 * Tour().tourId(5L).editedAt(0L). Equality, hashing and printing each combine these four fields
 * with the NewTour part.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Tour
 */
public class Tour extends NewTour {
  @SerializedName("tourId")
  private Long tourId = null;

  /**
   * No setter or fluent method exists for this field. In the shown code it gets a value only when
   * Gson fills it from the "accessToken" key, and otherwise it stays null.
   */
  @SerializedName("accessToken")
  private String accessToken = null;

  @SerializedName("editedAt")
  private Long editedAt = null;

  @SerializedName("profileParamsUpdatedAt")
  private Long profileParamsUpdatedAt = null;

  public Tour tourId(Long tourId) {
    this.tourId = tourId;
    return this;
  }

   /**
   * id of tour
   * @return tourId
  **/
  @ApiModelProperty(required = true, value = "id of tour")
  public Long getTourId() {
    return tourId;
  }

  public void setTourId(Long tourId) {
    this.tourId = tourId;
  }


  /**
   * access token can be used to share a tour with other people
   * @return accessToken
  **/
  @ApiModelProperty(value = "access token can be used to share a tour with other people")
  public String getAccessToken() {
    return accessToken;
  }

  public Tour editedAt(Long editedAt) {
    this.editedAt = editedAt;
    return this;
  }

   /**
   * timestamp of last update of any object belonging to this tour (unix timestamp in milliseconds)
   * @return editedAt
  **/
  @ApiModelProperty(required = true, value = "timestamp of last update of any object belonging to this tour (unix timestamp in milliseconds)")
  public Long getEditedAt() {
    return editedAt;
  }

  public void setEditedAt(Long editedAt) {
    this.editedAt = editedAt;
  }

  public Tour profileParamsUpdatedAt(Long profileParamsUpdatedAt) {
    this.profileParamsUpdatedAt = profileParamsUpdatedAt;
    return this;
  }

   /**
   * timestamp of last update of the profile belonging to this tour (unix timestamp in milliseconds)
   * @return profileParamsUpdatedAt
  **/
  @ApiModelProperty(value = "timestamp of last update of the profile belonging to this tour (unix timestamp in milliseconds)")
  public Long getProfileParamsUpdatedAt() {
    return profileParamsUpdatedAt;
  }

  public void setProfileParamsUpdatedAt(Long profileParamsUpdatedAt) {
    this.profileParamsUpdatedAt = profileParamsUpdatedAt;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a Tour never equals a NewTour or a subclass
    // instance, even when the fields match, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Tour tour = (Tour) o;
    // The inherited fields are compared last, through super.equals. Two tours with the same id but
    // different NewTour data are therefore unequal.
    return Objects.equals(this.tourId, tour.tourId) &&
        Objects.equals(this.accessToken, tour.accessToken) &&
        Objects.equals(this.editedAt, tour.editedAt) &&
        Objects.equals(this.profileParamsUpdatedAt, tour.profileParamsUpdatedAt) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode is folded in so the hash covers the same fields as equals, and equal tours
    // hash alike.
    return Objects.hash(tourId, accessToken, editedAt, profileParamsUpdatedAt, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Tour {\n");
    // The parent's text is indented as one block, so its lines nest under this class's header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    tourId: ").append(toIndentedString(tourId)).append("\n");
    sb.append("    accessToken: ").append(toIndentedString(accessToken)).append("\n");
    sb.append("    editedAt: ").append(toIndentedString(editedAt)).append("\n");
    sb.append("    profileParamsUpdatedAt: ").append(toIndentedString(profileParamsUpdatedAt)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces, so "a\nb" becomes "a\n    b" and nested objects print one
    // level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}

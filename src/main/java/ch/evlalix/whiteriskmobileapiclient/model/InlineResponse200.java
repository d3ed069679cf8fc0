/*
 * Holds a response body that pairs a tour with a profile feature collection, mapped by Gson under
 * the JSON keys tour and profile. Both fields start null and are filled by Gson, by the chaining
 * methods or by the setters. equals, hashCode and toString all cover exactly these two fields.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/** InlineResponse200 */
public class InlineResponse200 {
  @SerializedName("tour")
  private Tour tour = null;

  @SerializedName("profile")
  private ProfileFeatureCollection profile = null;

  /**
   * Returns this so both parts can be set in one chain, e.g. new
   * InlineResponse200().tour(t).profile(p).
   */
  public InlineResponse200 tour(Tour tour) {
    this.tour = tour;
    return this;
  }

  /**
   * Get tour
   *
   * @return tour
   */
  @ApiModelProperty(value = "")
  public Tour getTour() {
    return tour;
  }

  public void setTour(Tour tour) {
    this.tour = tour;
  }

  public InlineResponse200 profile(ProfileFeatureCollection profile) {
    this.profile = profile;
    return this;
  }

  /**
   * Get profile
   *
   * @return profile
   */
  @ApiModelProperty(value = "")
  public ProfileFeatureCollection getProfile() {
    return profile;
  }

  public void setProfile(ProfileFeatureCollection profile) {
    this.profile = profile;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InlineResponse200 inlineResponse200 = (InlineResponse200) o;
    // Equal only when both parts are equal by their own equals, with null matching only null.
    return Objects.equals(this.tour, inlineResponse200.tour)
        && Objects.equals(this.profile, inlineResponse200.profile);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tour, profile);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InlineResponse200 {\n");

    sb.append("    tour: ").append(toIndentedString(tour)).append("\n");
    sb.append("    profile: ").append(toIndentedString(profile)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first of a nested tour or profile dump by four spaces so it
    // nests under its label.
    return o.toString().replace("\n", "\n    ");
  }
}

/*
 * Holds the values of one profile point: elevation, and the distance and duration accumulated from
 * the start of the route. The duration is for speed factor 1; the client divides it by the tour
 * speed factor.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ProfileFeatureCollectionProperties
 */
public class ProfileFeatureCollectionProperties {
  @SerializedName("elevation")
  private Integer elevation = null;

  @SerializedName("distance")
  private Integer distance = null;

  @SerializedName("duration")
  private Integer duration = null;

  public ProfileFeatureCollectionProperties elevation(Integer elevation) {
    this.elevation = elevation;
    return this;
  }

   /**
   * elevation in meters above sea level
   * @return elevation
  **/
  @ApiModelProperty(required = true, value = "elevation in meters above sea level")
  public Integer getElevation() {
    return elevation;
  }

  public void setElevation(Integer elevation) {
    this.elevation = elevation;
  }

  public ProfileFeatureCollectionProperties distance(Integer distance) {
    this.distance = distance;
    return this;
  }

   /**
   * distance from the start of the route in meters
   * @return distance
  **/
  @ApiModelProperty(required = true, value = "distance from the start of the route in meters")
  public Integer getDistance() {
    return distance;
  }

  public void setDistance(Integer distance) {
    this.distance = distance;
  }

  public ProfileFeatureCollectionProperties duration(Integer duration) {
    this.duration = duration;
    return this;
  }

   /**
   * duration from the start of the route in seconds
   * @return duration
  **/
  @ApiModelProperty(required = true, value = "duration from the start of the route in seconds")
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileFeatureCollectionProperties profileFeatureCollectionProperties = (ProfileFeatureCollectionProperties) o;
    return Objects.equals(this.elevation, profileFeatureCollectionProperties.elevation) &&
        Objects.equals(this.distance, profileFeatureCollectionProperties.distance) &&
        Objects.equals(this.duration, profileFeatureCollectionProperties.duration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(elevation, distance, duration);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProfileFeatureCollectionProperties {\n");
    
    sb.append("    elevation: ").append(toIndentedString(elevation)).append("\n");
    sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}

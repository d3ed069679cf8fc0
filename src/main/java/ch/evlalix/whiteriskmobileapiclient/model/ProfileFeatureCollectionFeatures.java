/*
 * Holds one point of an elevation profile: its position as a GeoJSON point and its profile values
 * (elevation, distance and duration from the start).
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ProfileFeatureCollectionFeatures
 */
public class ProfileFeatureCollectionFeatures {
  @SerializedName("geometry")
  private GeoJsonPoint geometry = null;

  @SerializedName("properties")
  private ProfileFeatureCollectionProperties properties = null;

  public ProfileFeatureCollectionFeatures geometry(GeoJsonPoint geometry) {
    this.geometry = geometry;
    return this;
  }

   /**
   * Get geometry
   * @return geometry
  **/
  @ApiModelProperty(required = true, value = "")
  public GeoJsonPoint getGeometry() {
    return geometry;
  }

  public void setGeometry(GeoJsonPoint geometry) {
    this.geometry = geometry;
  }

  public ProfileFeatureCollectionFeatures properties(ProfileFeatureCollectionProperties properties) {
    this.properties = properties;
    return this;
  }

   /**
   * Get properties
   * @return properties
  **/
  @ApiModelProperty(required = true, value = "")
  public ProfileFeatureCollectionProperties getProperties() {
    return properties;
  }

  public void setProperties(ProfileFeatureCollectionProperties properties) {
    this.properties = properties;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileFeatureCollectionFeatures profileFeatureCollectionFeatures = (ProfileFeatureCollectionFeatures) o;
    return Objects.equals(this.geometry, profileFeatureCollectionFeatures.geometry) &&
        Objects.equals(this.properties, profileFeatureCollectionFeatures.properties);
  }

  @Override
  public int hashCode() {
    return Objects.hash(geometry, properties);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProfileFeatureCollectionFeatures {\n");
    
    sb.append("    geometry: ").append(toIndentedString(geometry)).append("\n");
    sb.append("    properties: ").append(toIndentedString(properties)).append("\n");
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

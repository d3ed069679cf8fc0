/*
 * Holds the elevation profile of a route as a GeoJSON feature collection: one point feature per
 * profile sample, in order along the route. The feature list starts empty on a new object, and
 * addFeaturesItem appends to it.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Elevation profile of a route")
public class ProfileFeatureCollection {
  @SerializedName("features")
  private List<ProfileFeatureCollectionFeatures> features = new ArrayList<ProfileFeatureCollectionFeatures>();

  public ProfileFeatureCollection features(List<ProfileFeatureCollectionFeatures> features) {
    this.features = features;
    return this;
  }

  public ProfileFeatureCollection addFeaturesItem(ProfileFeatureCollectionFeatures featuresItem) {
    if (this.features == null) {
      this.features = new ArrayList<ProfileFeatureCollectionFeatures>();
    }
    this.features.add(featuresItem);
    return this;
  }

   /**
   * profile points in order along the route
   * @return features
  **/
  @ApiModelProperty(required = true, value = "profile points in order along the route")
  public List<ProfileFeatureCollectionFeatures> getFeatures() {
    return features;
  }

  public void setFeatures(List<ProfileFeatureCollectionFeatures> features) {
    this.features = features;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileFeatureCollection profileFeatureCollection = (ProfileFeatureCollection) o;
    return Objects.equals(this.features, profileFeatureCollection.features);
  }

  @Override
  public int hashCode() {
    return Objects.hash(features);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProfileFeatureCollection {\n");
    
    sb.append("    features: ").append(toIndentedString(features)).append("\n");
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

/*
 * Holds a GeoJSON LineString: the type string LineString and the ordered list of its positions,
 * each [longitude, latitude] in WGS84. The list starts empty, never null, on a new object.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "GeoJSON LineString")
public class GeoJsonLineString {
  @SerializedName("type")
  private String type = null;

  @SerializedName("coordinates")
  private List<Coordinates> coordinates = new ArrayList<Coordinates>();

  public GeoJsonLineString type(String type) {
    this.type = type;
    return this;
  }

   /**
   * GeoJSON type, LineString
   * @return type
  **/
  @ApiModelProperty(required = true, value = "GeoJSON type, LineString")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public GeoJsonLineString coordinates(List<Coordinates> coordinates) {
    this.coordinates = coordinates;
    return this;
  }

   /**
   * positions of the line in order
   * @return coordinates
  **/
  @ApiModelProperty(required = true, value = "positions of the line in order")
  public List<Coordinates> getCoordinates() {
    return coordinates;
  }

  public void setCoordinates(List<Coordinates> coordinates) {
    this.coordinates = coordinates;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GeoJsonLineString geoJsonLineString = (GeoJsonLineString) o;
    return Objects.equals(this.type, geoJsonLineString.type) &&
        Objects.equals(this.coordinates, geoJsonLineString.coordinates);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, coordinates);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GeoJsonLineString {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    coordinates: ").append(toIndentedString(coordinates)).append("\n");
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

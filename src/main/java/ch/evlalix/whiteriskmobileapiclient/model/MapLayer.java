/*
 * Names one map layer and the time it was last updated. The update time is an OffsetDateTime,
 * written as ISO-8601 text by the Gson of ApiClient.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import org.threeten.bp.OffsetDateTime;

/**
 * MapLayer
 */
public class MapLayer {
  @SerializedName("name")
  private String name = null;

  @SerializedName("updatedAt")
  private OffsetDateTime updatedAt = null;

  public MapLayer name(String name) {
    this.name = name;
    return this;
  }

   /**
   * name of the map layer
   * @return name
  **/
  @ApiModelProperty(required = true, value = "name of the map layer")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public MapLayer updatedAt(OffsetDateTime updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * time of last update of the layer data
   * @return updatedAt
  **/
  @ApiModelProperty(required = true, value = "time of last update of the layer data")
  public OffsetDateTime getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(OffsetDateTime updatedAt) {
    this.updatedAt = updatedAt;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MapLayer mapLayer = (MapLayer) o;
    return Objects.equals(this.name, mapLayer.name) &&
        Objects.equals(this.updatedAt, mapLayer.updatedAt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, updatedAt);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MapLayer {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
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

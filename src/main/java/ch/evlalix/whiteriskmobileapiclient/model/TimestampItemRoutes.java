/*
 * Holds the id and update time of one child item of a tour (route, crux or participant).
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * TimestampItemRoutes
 */
public class TimestampItemRoutes {
  @SerializedName("itemId")
  private Long itemId = null;

  @SerializedName("updatedAt")
  private Long updatedAt = null;

  public TimestampItemRoutes itemId(Long itemId) {
    this.itemId = itemId;
    return this;
  }

   /**
   * id of item
   * @return itemId
  **/
  @ApiModelProperty(required = true, value = "id of item")
  public Long getItemId() {
    return itemId;
  }

  public void setItemId(Long itemId) {
    this.itemId = itemId;
  }

  public TimestampItemRoutes updatedAt(Long updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * timestamp of last update (unix timestamp in milliseconds)
   * @return updatedAt
  **/
  @ApiModelProperty(required = true, value = "timestamp of last update (unix timestamp in milliseconds)")
  public Long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(Long updatedAt) {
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
    TimestampItemRoutes timestampItemRoutes = (TimestampItemRoutes) o;
    return Objects.equals(this.itemId, timestampItemRoutes.itemId) &&
        Objects.equals(this.updatedAt, timestampItemRoutes.updatedAt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(itemId, updatedAt);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimestampItemRoutes {\n");
    
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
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

/*
 * Holds the id and update time of one folder or tour. For a tour, the three lists hold the id and
 * update time of each of its routes, cruxes and participants; they start empty, never null, on a
 * new object.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TimestampItem
 */
public class TimestampItem {
  @SerializedName("itemId")
  private Long itemId = null;

  @SerializedName("updatedAt")
  private Long updatedAt = null;

  @SerializedName("routes")
  private List<TimestampItemRoutes> routes = new ArrayList<TimestampItemRoutes>();

  @SerializedName("cruxes")
  private List<TimestampItemRoutes> cruxes = new ArrayList<TimestampItemRoutes>();

  @SerializedName("participants")
  private List<TimestampItemRoutes> participants = new ArrayList<TimestampItemRoutes>();

  public TimestampItem itemId(Long itemId) {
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

  public TimestampItem updatedAt(Long updatedAt) {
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

  public TimestampItem routes(List<TimestampItemRoutes> routes) {
    this.routes = routes;
    return this;
  }

   /**
   * routes of a tour
   * @return routes
  **/
  @ApiModelProperty(value = "routes of a tour")
  public List<TimestampItemRoutes> getRoutes() {
    return routes;
  }

  public void setRoutes(List<TimestampItemRoutes> routes) {
    this.routes = routes;
  }

  public TimestampItem cruxes(List<TimestampItemRoutes> cruxes) {
    this.cruxes = cruxes;
    return this;
  }

   /**
   * cruxes of a tour
   * @return cruxes
  **/
  @ApiModelProperty(value = "cruxes of a tour")
  public List<TimestampItemRoutes> getCruxes() {
    return cruxes;
  }

  public void setCruxes(List<TimestampItemRoutes> cruxes) {
    this.cruxes = cruxes;
  }

  public TimestampItem participants(List<TimestampItemRoutes> participants) {
    this.participants = participants;
    return this;
  }

   /**
   * participants of a tour
   * @return participants
  **/
  @ApiModelProperty(value = "participants of a tour")
  public List<TimestampItemRoutes> getParticipants() {
    return participants;
  }

  public void setParticipants(List<TimestampItemRoutes> participants) {
    this.participants = participants;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimestampItem timestampItem = (TimestampItem) o;
    return Objects.equals(this.itemId, timestampItem.itemId) &&
        Objects.equals(this.updatedAt, timestampItem.updatedAt) &&
        Objects.equals(this.routes, timestampItem.routes) &&
        Objects.equals(this.cruxes, timestampItem.cruxes) &&
        Objects.equals(this.participants, timestampItem.participants);
  }

  @Override
  public int hashCode() {
    return Objects.hash(itemId, updatedAt, routes, cruxes, participants);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimestampItem {\n");
    
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("    routes: ").append(toIndentedString(routes)).append("\n");
    sb.append("    cruxes: ").append(toIndentedString(cruxes)).append("\n");
    sb.append("    participants: ").append(toIndentedString(participants)).append("\n");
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

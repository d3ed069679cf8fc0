/*
 * Models a route as the server returns it: the id of the route added to everything inherited from
 * NewRoute.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Route
 */
public class Route extends NewRoute {
  @SerializedName("routeId")
  private Long routeId = null;

  public Route routeId(Long routeId) {
    this.routeId = routeId;
    return this;
  }

   /**
   * id of route
   * @return routeId
  **/
  @ApiModelProperty(required = true, value = "id of route")
  public Long getRouteId() {
    return routeId;
  }

  public void setRouteId(Long routeId) {
    this.routeId = routeId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Route route = (Route) o;
    return Objects.equals(this.routeId, route.routeId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(routeId, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Route {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    routeId: ").append(toIndentedString(routeId)).append("\n");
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

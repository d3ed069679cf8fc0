/*
 * Holds one route of a tour as sent to the server: its type (MAIN or ALTERNATIVE), a colour, the
 * path as a GeoJSON line string and the time of the last update. isCompletelyInCh is computed by
 * the server and only read by the client.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

@ApiModel(description = "Route of a tour")
public class NewRoute {
  @SerializedName("updatedAt")
  private Long updatedAt = null;

  @SerializedName("routeType")
  private RouteTypeEnum routeType = null;

  @SerializedName("routeColor")
  private String routeColor = null;

  @SerializedName("routePath")
  private GeoJsonLineString routePath = null;

  @SerializedName("isCompletelyInCh")
  private Boolean isCompletelyInCh = null;

  public NewRoute updatedAt(Long updatedAt) {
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

  public NewRoute routeType(RouteTypeEnum routeType) {
    this.routeType = routeType;
    return this;
  }

   /**
   * Type of route: * MAIN: main route of the tour * ALTERNATIVE: alternative route
   * @return routeType
  **/
  @ApiModelProperty(required = true, value = "Type of route: * MAIN: main route of the tour * ALTERNATIVE: alternative route")
  public RouteTypeEnum getRouteType() {
    return routeType;
  }

  public void setRouteType(RouteTypeEnum routeType) {
    this.routeType = routeType;
  }

  public NewRoute routeColor(String routeColor) {
    this.routeColor = routeColor;
    return this;
  }

   /**
   * color of the route as #RRGGBB
   * @return routeColor
  **/
  @ApiModelProperty(value = "color of the route as #RRGGBB")
  public String getRouteColor() {
    return routeColor;
  }

  public void setRouteColor(String routeColor) {
    this.routeColor = routeColor;
  }

  public NewRoute routePath(GeoJsonLineString routePath) {
    this.routePath = routePath;
    return this;
  }

   /**
   * Get routePath
   * @return routePath
  **/
  @ApiModelProperty(required = true, value = "")
  public GeoJsonLineString getRoutePath() {
    return routePath;
  }

  public void setRoutePath(GeoJsonLineString routePath) {
    this.routePath = routePath;
  }

  public NewRoute isCompletelyInCh(Boolean isCompletelyInCh) {
    this.isCompletelyInCh = isCompletelyInCh;
    return this;
  }

   /**
   * route lies completely in Switzerland (computed by the server)
   * @return isCompletelyInCh
  **/
  @ApiModelProperty(value = "route lies completely in Switzerland (computed by the server)")
  public Boolean isIsCompletelyInCh() {
    return isCompletelyInCh;
  }

  public void setIsCompletelyInCh(Boolean isCompletelyInCh) {
    this.isCompletelyInCh = isCompletelyInCh;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NewRoute newRoute = (NewRoute) o;
    return Objects.equals(this.updatedAt, newRoute.updatedAt) &&
        Objects.equals(this.routeType, newRoute.routeType) &&
        Objects.equals(this.routeColor, newRoute.routeColor) &&
        Objects.equals(this.routePath, newRoute.routePath) &&
        Objects.equals(this.isCompletelyInCh, newRoute.isCompletelyInCh);
  }

  @Override
  public int hashCode() {
    return Objects.hash(updatedAt, routeType, routeColor, routePath, isCompletelyInCh);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewRoute {\n");
    
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("    routeType: ").append(toIndentedString(routeType)).append("\n");
    sb.append("    routeColor: ").append(toIndentedString(routeColor)).append("\n");
    sb.append("    routePath: ").append(toIndentedString(routePath)).append("\n");
    sb.append("    isCompletelyInCh: ").append(toIndentedString(isCompletelyInCh)).append("\n");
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

  /**
   * Type of route
   */
  @JsonAdapter(RouteTypeEnum.Adapter.class)
  public enum RouteTypeEnum {
    MAIN("MAIN"),
    
    ALTERNATIVE("ALTERNATIVE");

    private String value;

    RouteTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static RouteTypeEnum fromValue(String text) {
      for (RouteTypeEnum b : RouteTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<RouteTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final RouteTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public RouteTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        return RouteTypeEnum.fromValue(value);
      }
    }
  }

}

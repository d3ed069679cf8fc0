/*
 * One GeoJSON position: a list of numbers, longitude first, then latitude (WGS84), e.g. [7.5, 46.8].
 * Gson reads and writes it as a plain JSON array because it is a List. Equality and hashing are
 * those of the list, limited to the same class.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.Objects;

@ApiModel(description = "GeoJSON position [longitude, latitude]")
public class Coordinates extends ArrayList<Double> {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Coordinates {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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

/*
 * The price of a plan. Nothing in the app reads or sets any of its fields, so the class declares
 * none; Gson skips unknown JSON keys when reading it.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import java.util.Objects;

/**
 * PlanPrice
 */
public class PlanPrice {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash();
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlanPrice {\n");
    sb.append("}");
    return sb.toString();
  }
}

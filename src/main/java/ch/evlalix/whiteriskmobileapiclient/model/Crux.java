/*
 * Models a crux as the server returns it: the id of the crux added to everything inherited from
 * NewCrux. Equality, hashing and printing combine the id with the NewCrux part.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Crux
 */
public class Crux extends NewCrux {
  @SerializedName("cruxId")
  private Long cruxId = null;

  public Crux cruxId(Long cruxId) {
    this.cruxId = cruxId;
    return this;
  }

   /**
   * id of crux
   * @return cruxId
  **/
  @ApiModelProperty(required = true, value = "id of crux")
  public Long getCruxId() {
    return cruxId;
  }

  public void setCruxId(Long cruxId) {
    this.cruxId = cruxId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Crux crux = (Crux) o;
    return Objects.equals(this.cruxId, crux.cruxId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cruxId, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Crux {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    cruxId: ").append(toIndentedString(cruxId)).append("\n");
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

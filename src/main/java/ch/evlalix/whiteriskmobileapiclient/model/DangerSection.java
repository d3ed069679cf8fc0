/*
 * Models a danger section as the server returns it: the id of the section added to everything
 * inherited from NewDangerSection.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * DangerSection
 */
public class DangerSection extends NewDangerSection {
  @SerializedName("dangerSectionId")
  private Long dangerSectionId = null;

  public DangerSection dangerSectionId(Long dangerSectionId) {
    this.dangerSectionId = dangerSectionId;
    return this;
  }

   /**
   * id of danger section
   * @return dangerSectionId
  **/
  @ApiModelProperty(required = true, value = "id of danger section")
  public Long getDangerSectionId() {
    return dangerSectionId;
  }

  public void setDangerSectionId(Long dangerSectionId) {
    this.dangerSectionId = dangerSectionId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DangerSection dangerSection = (DangerSection) o;
    return Objects.equals(this.dangerSectionId, dangerSection.dangerSectionId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dangerSectionId, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DangerSection {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    dangerSectionId: ").append(toIndentedString(dangerSectionId)).append("\n");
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

/*
 * Models a folder as the server returns it: the id of the folder added to everything inherited
 * from NewFolder.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Folder
 */
public class Folder extends NewFolder {
  @SerializedName("folderId")
  private Long folderId = null;

  public Folder folderId(Long folderId) {
    this.folderId = folderId;
    return this;
  }

   /**
   * id of folder
   * @return folderId
  **/
  @ApiModelProperty(required = true, value = "id of folder")
  public Long getFolderId() {
    return folderId;
  }

  public void setFolderId(Long folderId) {
    this.folderId = folderId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Folder folder = (Folder) o;
    return Objects.equals(this.folderId, folder.folderId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(folderId, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Folder {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    folderId: ").append(toIndentedString(folderId)).append("\n");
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

/*
 * Holds one participant of a tour as sent to the server: name, contact data, a leader flag and a
 * note, with the time of the last update. Values come from Gson, from the chaining methods that
 * assign and return this, or from the plain setters.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Participant of a tour")
public class NewParticipant {
  @SerializedName("updatedAt")
  private Long updatedAt = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("email")
  private String email = null;

  @SerializedName("phone")
  private String phone = null;

  @SerializedName("isLeader")
  private Boolean isLeader = null;

  @SerializedName("note")
  private String note = null;

  public NewParticipant updatedAt(Long updatedAt) {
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

  public NewParticipant name(String name) {
    this.name = name;
    return this;
  }

   /**
   * name of participant
   * @return name
  **/
  @ApiModelProperty(required = true, value = "name of participant")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public NewParticipant email(String email) {
    this.email = email;
    return this;
  }

   /**
   * email address of participant
   * @return email
  **/
  @ApiModelProperty(value = "email address of participant")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public NewParticipant phone(String phone) {
    this.phone = phone;
    return this;
  }

   /**
   * phone number of participant
   * @return phone
  **/
  @ApiModelProperty(value = "phone number of participant")
  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public NewParticipant isLeader(Boolean isLeader) {
    this.isLeader = isLeader;
    return this;
  }

   /**
   * participant leads the tour
   * @return isLeader
  **/
  @ApiModelProperty(value = "participant leads the tour")
  public Boolean isIsLeader() {
    return isLeader;
  }

  public void setIsLeader(Boolean isLeader) {
    this.isLeader = isLeader;
  }

  public NewParticipant note(String note) {
    this.note = note;
    return this;
  }

   /**
   * User defined note
   * @return note
  **/
  @ApiModelProperty(value = "User defined note")
  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NewParticipant newParticipant = (NewParticipant) o;
    return Objects.equals(this.updatedAt, newParticipant.updatedAt) &&
        Objects.equals(this.name, newParticipant.name) &&
        Objects.equals(this.email, newParticipant.email) &&
        Objects.equals(this.phone, newParticipant.phone) &&
        Objects.equals(this.isLeader, newParticipant.isLeader) &&
        Objects.equals(this.note, newParticipant.note);
  }

  @Override
  public int hashCode() {
    return Objects.hash(updatedAt, name, email, phone, isLeader, note);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewParticipant {\n");
    
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
    sb.append("    isLeader: ").append(toIndentedString(isLeader)).append("\n");
    sb.append("    note: ").append(toIndentedString(note)).append("\n");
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

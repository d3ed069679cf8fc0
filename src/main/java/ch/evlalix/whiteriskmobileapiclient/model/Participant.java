/*
 * Models a participant as the server returns it: the id of the participant added to everything
 * inherited from NewParticipant.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Participant
 */
public class Participant extends NewParticipant {
  @SerializedName("participantId")
  private Long participantId = null;

  public Participant participantId(Long participantId) {
    this.participantId = participantId;
    return this;
  }

   /**
   * id of participant
   * @return participantId
  **/
  @ApiModelProperty(required = true, value = "id of participant")
  public Long getParticipantId() {
    return participantId;
  }

  public void setParticipantId(Long participantId) {
    this.participantId = participantId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Participant participant = (Participant) o;
    return Objects.equals(this.participantId, participant.participantId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(participantId, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Participant {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    participantId: ").append(toIndentedString(participantId)).append("\n");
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

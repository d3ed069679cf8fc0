/*
 * Holds what the server knows of the signed-in user: the keycloak id, the current plan and the
 * last day the plan is valid. planValidUntil is a ThreeTen LocalDate, written as yyyy-MM-dd by the
 * Gson of ApiClient.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import org.threeten.bp.LocalDate;

/**
 * UserInfo
 */
public class UserInfo {
  @SerializedName("keycloakId")
  private String keycloakId = null;

  @SerializedName("planType")
  private PlanTypeWithTrial planType = null;

  @SerializedName("planValidUntil")
  private LocalDate planValidUntil = null;

  public UserInfo keycloakId(String keycloakId) {
    this.keycloakId = keycloakId;
    return this;
  }

   /**
   * id of the user in keycloak
   * @return keycloakId
  **/
  @ApiModelProperty(required = true, value = "id of the user in keycloak")
  public String getKeycloakId() {
    return keycloakId;
  }

  public void setKeycloakId(String keycloakId) {
    this.keycloakId = keycloakId;
  }

  public UserInfo planType(PlanTypeWithTrial planType) {
    this.planType = planType;
    return this;
  }

   /**
   * Get planType
   * @return planType
  **/
  @ApiModelProperty(value = "")
  public PlanTypeWithTrial getPlanType() {
    return planType;
  }

  public void setPlanType(PlanTypeWithTrial planType) {
    this.planType = planType;
  }

  public UserInfo planValidUntil(LocalDate planValidUntil) {
    this.planValidUntil = planValidUntil;
    return this;
  }

   /**
   * last day the plan is valid
   * @return planValidUntil
  **/
  @ApiModelProperty(value = "last day the plan is valid")
  public LocalDate getPlanValidUntil() {
    return planValidUntil;
  }

  public void setPlanValidUntil(LocalDate planValidUntil) {
    this.planValidUntil = planValidUntil;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserInfo userInfo = (UserInfo) o;
    return Objects.equals(this.keycloakId, userInfo.keycloakId) &&
        Objects.equals(this.planType, userInfo.planType) &&
        Objects.equals(this.planValidUntil, userInfo.planValidUntil);
  }

  @Override
  public int hashCode() {
    return Objects.hash(keycloakId, planType, planValidUntil);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserInfo {\n");
    
    sb.append("    keycloakId: ").append(toIndentedString(keycloakId)).append("\n");
    sb.append("    planType: ").append(toIndentedString(planType)).append("\n");
    sb.append("    planValidUntil: ").append(toIndentedString(planValidUntil)).append("\n");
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

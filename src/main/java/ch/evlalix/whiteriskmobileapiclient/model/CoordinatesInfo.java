/*
 * Holds the terrain information the server derives for one point from a digital elevation model:
 * elevation, aspect and slope angle. Each field is null when the server has no value for the
 * point.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * CoordinatesInfo
 */
public class CoordinatesInfo {
  @SerializedName("elevation")
  private Integer elevation = null;

  @SerializedName("aspect")
  private Aspect aspect = null;

  @SerializedName("slopeAngle")
  private BigDecimal slopeAngle = null;

  public CoordinatesInfo elevation(Integer elevation) {
    this.elevation = elevation;
    return this;
  }

   /**
   * elevation in meters above sea level
   * @return elevation
  **/
  @ApiModelProperty(value = "elevation in meters above sea level")
  public Integer getElevation() {
    return elevation;
  }

  public void setElevation(Integer elevation) {
    this.elevation = elevation;
  }

  public CoordinatesInfo aspect(Aspect aspect) {
    this.aspect = aspect;
    return this;
  }

   /**
   * aspect of the point calculated from a digital elevation model (DEM)
   * @return aspect
  **/
  @ApiModelProperty(value = "aspect of the point calculated from a digital elevation model (DEM)")
  public Aspect getAspect() {
    return aspect;
  }

  public void setAspect(Aspect aspect) {
    this.aspect = aspect;
  }

  public CoordinatesInfo slopeAngle(BigDecimal slopeAngle) {
    this.slopeAngle = slopeAngle;
    return this;
  }

   /**
   * slope angle in degrees calculated from a digital elevation model (DEM)
   * @return slopeAngle
  **/
  @ApiModelProperty(value = "slope angle in degrees calculated from a digital elevation model (DEM)")
  public BigDecimal getSlopeAngle() {
    return slopeAngle;
  }

  public void setSlopeAngle(BigDecimal slopeAngle) {
    this.slopeAngle = slopeAngle;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CoordinatesInfo coordinatesInfo = (CoordinatesInfo) o;
    return Objects.equals(this.elevation, coordinatesInfo.elevation) &&
        Objects.equals(this.aspect, coordinatesInfo.aspect) &&
        Objects.equals(this.slopeAngle, coordinatesInfo.slopeAngle);
  }

  @Override
  public int hashCode() {
    return Objects.hash(elevation, aspect, slopeAngle);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CoordinatesInfo {\n");
    
    sb.append("    elevation: ").append(toIndentedString(elevation)).append("\n");
    sb.append("    aspect: ").append(toIndentedString(aspect)).append("\n");
    sb.append("    slopeAngle: ").append(toIndentedString(slopeAngle)).append("\n");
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

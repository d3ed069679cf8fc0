/*
 * Describes the elevation limit of a danger rating as a range type, Above or Below, plus a
 * threshold elevation, both optional. The nested RangeTypeEnum converts to and from its JSON text
 * through its own Gson adapter. TourAvalancheConditions holds an instance as its
 * dangerRatingElevation value. Equality, hashing and printing use just these two fields.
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

/**
 * Validity range of the danger rating (e.g. below 2000m)
 */
@ApiModel(description = "Validity range of the danger rating (e.g. below 2000m)")
public class TourAvalancheConditionsDangerRatingElevation {
  /**
   * Range type
   */
  @JsonAdapter(RangeTypeEnum.Adapter.class)
  public enum RangeTypeEnum {
    ABOVE("Above"),
    
    BELOW("Below");

    /**
     * The JSON text of the constant. Both the adapter's write and fromValue use it.
     */
    private String value;

    RangeTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matching is exact and case-sensitive: "Below" gives BELOW, while "below" or any other text
     * gives null.
     */
    public static RangeTypeEnum fromValue(String text) {
      for (RangeTypeEnum b : RangeTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Gson picks this adapter up through the annotation on the enum, so no manual registration is
     * needed for rangeType.
     */
    public static class Adapter extends TypeAdapter<RangeTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final RangeTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public RangeTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Unknown text is read as null instead of raising an error, so rangeType can be null even
        // when the key was present.
        String value = String.valueOf(jsonReader.nextString());
        return RangeTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("rangeType")
  private RangeTypeEnum rangeType = null;

  /**
   * A boxed Double that is null when absent. Paired with rangeType, BELOW with 2000.0 matches the
   * class's own example of below 2000m.
   */
  @SerializedName("elevation")
  private Double elevation = null;

  public TourAvalancheConditionsDangerRatingElevation rangeType(RangeTypeEnum rangeType) {
    this.rangeType = rangeType;
    return this;
  }

   /**
   * Range type
   * @return rangeType
  **/
  @ApiModelProperty(value = "Range type")
  public RangeTypeEnum getRangeType() {
    return rangeType;
  }

  public void setRangeType(RangeTypeEnum rangeType) {
    this.rangeType = rangeType;
  }

  public TourAvalancheConditionsDangerRatingElevation elevation(Double elevation) {
    this.elevation = elevation;
    return this;
  }

   /**
   * Threshold elevation of danger rating validity range
   * @return elevation
  **/
  @ApiModelProperty(value = "Threshold elevation of danger rating validity range")
  public Double getElevation() {
    return elevation;
  }

  public void setElevation(Double elevation) {
    this.elevation = elevation;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TourAvalancheConditionsDangerRatingElevation tourAvalancheConditionsDangerRatingElevation = (TourAvalancheConditionsDangerRatingElevation) o;
    // Objects.equals on a Double uses Double.equals, so NaN equals NaN but 0.0 and -0.0 differ.
    return Objects.equals(this.rangeType, tourAvalancheConditionsDangerRatingElevation.rangeType) &&
        Objects.equals(this.elevation, tourAvalancheConditionsDangerRatingElevation.elevation);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, keeping the hash contract.
    return Objects.hash(rangeType, elevation);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TourAvalancheConditionsDangerRatingElevation {\n");
    sb.append("    rangeType: ").append(toIndentedString(rangeType)).append("\n");
    sb.append("    elevation: ").append(toIndentedString(elevation)).append("\n");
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
    // Each line break gains four spaces, so "a\nb" becomes "a\n    b" and nested output lines up
    // one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Holds a tour's avalanche assessment: free-text observations, avalanche problems, a numeric
 * danger rating with its aspects, elevation limit and tendency, and caution areas. Gson maps each
 * field to its SerializedName key. Each of the three nested enums carries its own TypeAdapter,
 * which writes the constant's string value and reads it back through fromValue. All fields start
 * null, meaning the value was not sent or not set, and the list fields are created on the first
 * add call. equals, hashCode and toString all walk the same twelve fields.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TourAvalancheConditions
 */
public class TourAvalancheConditions {
  /**
   * Holds the exact list reference given to the setter or fluent method. No copy is made, and the
   * getter hands out that same list.
   */
  @SerializedName("avalancheProblems")
  private List<AvalancheProblem> avalancheProblems = null;

  @SerializedName("glidingSnowProblem")
  private Boolean glidingSnowProblem = null;

  @SerializedName("alarmSigns")
  private String alarmSigns = null;

  @SerializedName("snowCover")
  private String snowCover = null;

  @SerializedName("expectedAvalanches")
  private String expectedAvalanches = null;

  @SerializedName("additionalInformation")
  private String additionalInformation = null;

  /**
   * Nothing here checks the 0 to 50 bands described on the getter. Any Integer, including a
   * negative one, is stored as given.
   */
  @SerializedName("dangerRating")
  private Integer dangerRating = null;

  /**
   * Aspects from the avalanche bulletin
   */
  @JsonAdapter(DangerRatingAspectsEnum.Adapter.class)
  public enum DangerRatingAspectsEnum {
    NNE("NNE"),
    
    NEE("NEE"),
    
    ESE("ESE"),
    
    SES("SES"),
    
    SSW("SSW"),
    
    SWW("SWW"),
    
    WNW("WNW"),
    
    NWN("NWN");

    /**
     * The JSON text for each constant. The adapter writes it and fromValue matches against it.
     */
    private String value;

    DangerRatingAspectsEnum(String value) {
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
     * Matches each constant in declaration order by exact, case-sensitive string equality. Text
     * outside the eight values, such as "nne", yields null rather than an exception.
     */
    public static DangerRatingAspectsEnum fromValue(String text) {
      for (DangerRatingAspectsEnum b : DangerRatingAspectsEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Registered through the JsonAdapter annotation on the enum, so Gson uses it wherever this
     * enum appears, including each element of the dangerRatingAspects list.
     */
    public static class Adapter extends TypeAdapter<DangerRatingAspectsEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DangerRatingAspectsEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DangerRatingAspectsEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        // Unknown text is not rejected. It becomes a null element in the list, so readers of the
        // list must allow null entries.
        return DangerRatingAspectsEnum.fromValue(String.valueOf(value));
      }
    }
  }
  /**
   * Order is kept as received. equals compares the list element by element, so [NNE, ESE] and
   * [ESE, NNE] are unequal.
   */
  @SerializedName("dangerRatingAspects")
  private List<DangerRatingAspectsEnum> dangerRatingAspects = null;

  @SerializedName("dangerRatingElevation")
  private TourAvalancheConditionsDangerRatingElevation dangerRatingElevation = null;

  /**
   * Tendency of the danger rating
   */
  @JsonAdapter(DangerRatingTendencyEnum.Adapter.class)
  public enum DangerRatingTendencyEnum {
    INCREASING("Increasing"),
    
    DECREASING("Decreasing"),
    
    CONSTANT("Constant");

    private String value;

    DangerRatingTendencyEnum(String value) {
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
     * Matching is case-sensitive: "Increasing" maps to INCREASING, but "increasing" returns null.
     */
    public static DangerRatingTendencyEnum fromValue(String text) {
      for (DangerRatingTendencyEnum b : DangerRatingTendencyEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DangerRatingTendencyEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DangerRatingTendencyEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DangerRatingTendencyEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        // An unrecognised tendency is read as null, which looks the same as a missing
        // dangerRatingTendency key.
        return DangerRatingTendencyEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("dangerRatingTendency")
  private DangerRatingTendencyEnum dangerRatingTendency = null;

  /**
   * Gets or Sets cautionAreas
   */
  @JsonAdapter(CautionAreasEnum.Adapter.class)
  public enum CautionAreasEnum {
    RIDGE("Ridge"),
    
    COULOIR("Couloir"),
    
    LOWSNOW("LowSnow"),
    
    HOMOGENOUSSTEEPSLOPE("HomogenousSteepSlope"),
    
    OPENSLOPEBELOWTREELINE("OpenSlopeBelowTreeLine"),
    
    NORTHFACE("NorthFace");

    private String value;

    CautionAreasEnum(String value) {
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
     * Uses the same exact-match lookup as the other enums: "Ridge" returns RIDGE while "ridge"
     * returns null.
     */
    public static CautionAreasEnum fromValue(String text) {
      for (CautionAreasEnum b : CautionAreasEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CautionAreasEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CautionAreasEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CautionAreasEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        // As with the other adapters, unmatched text becomes null, here as a null entry in
        // cautionAreas.
        return CautionAreasEnum.fromValue(String.valueOf(value));
      }
    }
  }
  @SerializedName("cautionAreas")
  private List<CautionAreasEnum> cautionAreas = null;

  @SerializedName("cautionAreasNotes")
  private String cautionAreasNotes = null;

  public TourAvalancheConditions avalancheProblems(List<AvalancheProblem> avalancheProblems) {
    this.avalancheProblems = avalancheProblems;
    return this;
  }

  /**
   * Creates the list lazily, so the field stays null until an item is added or a list is set. If a
   * list was set earlier, the item is appended to that same object, so the caller's list changes
   * too. A fixed-size or unmodifiable list rejects the add.
   */
  public TourAvalancheConditions addAvalancheProblemsItem(AvalancheProblem avalancheProblemsItem) {
    if (this.avalancheProblems == null) {
      this.avalancheProblems = new ArrayList<AvalancheProblem>();
    }
    this.avalancheProblems.add(avalancheProblemsItem);
    return this;
  }

   /**
   * Array of avalanche problems
   * @return avalancheProblems
  **/
  @ApiModelProperty(value = "Array of avalanche problems")
  public List<AvalancheProblem> getAvalancheProblems() {
    return avalancheProblems;
  }

  /**
   * Replaces the reference, and a later addAvalancheProblemsItem appends to the list passed here.
   */
  public void setAvalancheProblems(List<AvalancheProblem> avalancheProblems) {
    this.avalancheProblems = avalancheProblems;
  }

  public TourAvalancheConditions glidingSnowProblem(Boolean glidingSnowProblem) {
    this.glidingSnowProblem = glidingSnowProblem;
    return this;
  }

   /**
   * true if a gliding snow problem exists
   * @return glidingSnowProblem
  **/
  @ApiModelProperty(value = "true if a gliding snow problem exists")
  public Boolean isGlidingSnowProblem() {
    // Returns the boxed value, so null means the flag was not given. Unboxing it to a boolean
    // without a check throws NullPointerException.
    return glidingSnowProblem;
  }

  public void setGlidingSnowProblem(Boolean glidingSnowProblem) {
    this.glidingSnowProblem = glidingSnowProblem;
  }

  public TourAvalancheConditions alarmSigns(String alarmSigns) {
    this.alarmSigns = alarmSigns;
    return this;
  }

   /**
   * Description of observations of alarm signs
   * @return alarmSigns
  **/
  @ApiModelProperty(value = "Description of observations of alarm signs")
  public String getAlarmSigns() {
    return alarmSigns;
  }

  public void setAlarmSigns(String alarmSigns) {
    this.alarmSigns = alarmSigns;
  }

  public TourAvalancheConditions snowCover(String snowCover) {
    this.snowCover = snowCover;
    return this;
  }

   /**
   * Description of snow cover
   * @return snowCover
  **/
  @ApiModelProperty(value = "Description of snow cover")
  public String getSnowCover() {
    return snowCover;
  }

  public void setSnowCover(String snowCover) {
    this.snowCover = snowCover;
  }

  public TourAvalancheConditions expectedAvalanches(String expectedAvalanches) {
    this.expectedAvalanches = expectedAvalanches;
    return this;
  }

   /**
   * Description of expected avalanches
   * @return expectedAvalanches
  **/
  @ApiModelProperty(value = "Description of expected avalanches")
  public String getExpectedAvalanches() {
    return expectedAvalanches;
  }

  public void setExpectedAvalanches(String expectedAvalanches) {
    this.expectedAvalanches = expectedAvalanches;
  }

  public TourAvalancheConditions additionalInformation(String additionalInformation) {
    this.additionalInformation = additionalInformation;
    return this;
  }

   /**
   * Addtional information according to the avalanche problems
   * @return additionalInformation
  **/
  @ApiModelProperty(value = "Addtional information according to the avalanche problems")
  public String getAdditionalInformation() {
    return additionalInformation;
  }

  public void setAdditionalInformation(String additionalInformation) {
    this.additionalInformation = additionalInformation;
  }

  public TourAvalancheConditions dangerRating(Integer dangerRating) {
    this.dangerRating = dangerRating;
    return this;
  }

   /**
   * * 0 - 10:  low * 11 - 20: moderate * 21 - 30: considerable * 31 - 40: high * 41 - 50: very high 
   * @return dangerRating
  **/
  @ApiModelProperty(value = "* 0 - 10:  low * 11 - 20: moderate * 21 - 30: considerable * 31 - 40: high * 41 - 50: very high ")
  public Integer getDangerRating() {
    return dangerRating;
  }

  /**
   * Worked against the documented bands, 25 lies in 21 to 30 and reads as considerable, while 10
   * is still low. Either way the value is stored unchanged.
   */
  public void setDangerRating(Integer dangerRating) {
    this.dangerRating = dangerRating;
  }

  public TourAvalancheConditions dangerRatingAspects(List<DangerRatingAspectsEnum> dangerRatingAspects) {
    this.dangerRatingAspects = dangerRatingAspects;
    return this;
  }

  /**
   * Creates the list lazily like the other add methods. Duplicates are kept, so adding NNE twice
   * stores it twice.
   */
  public TourAvalancheConditions addDangerRatingAspectsItem(DangerRatingAspectsEnum dangerRatingAspectsItem) {
    if (this.dangerRatingAspects == null) {
      this.dangerRatingAspects = new ArrayList<DangerRatingAspectsEnum>();
    }
    this.dangerRatingAspects.add(dangerRatingAspectsItem);
    return this;
  }

   /**
   * Aspects from the avalanche bulletin
   * @return dangerRatingAspects
  **/
  @ApiModelProperty(value = "Aspects from the avalanche bulletin")
  public List<DangerRatingAspectsEnum> getDangerRatingAspects() {
    return dangerRatingAspects;
  }

  public void setDangerRatingAspects(List<DangerRatingAspectsEnum> dangerRatingAspects) {
    this.dangerRatingAspects = dangerRatingAspects;
  }

  /**
   * Stores the nested object by reference, so later changes made through its own setters show up
   * here too.
   */
  public TourAvalancheConditions dangerRatingElevation(TourAvalancheConditionsDangerRatingElevation dangerRatingElevation) {
    this.dangerRatingElevation = dangerRatingElevation;
    return this;
  }

   /**
   * Get dangerRatingElevation
   * @return dangerRatingElevation
  **/
  @ApiModelProperty(value = "")
  public TourAvalancheConditionsDangerRatingElevation getDangerRatingElevation() {
    return dangerRatingElevation;
  }

  public void setDangerRatingElevation(TourAvalancheConditionsDangerRatingElevation dangerRatingElevation) {
    this.dangerRatingElevation = dangerRatingElevation;
  }

  public TourAvalancheConditions dangerRatingTendency(DangerRatingTendencyEnum dangerRatingTendency) {
    this.dangerRatingTendency = dangerRatingTendency;
    return this;
  }

   /**
   * Tendency of the danger rating
   * @return dangerRatingTendency
  **/
  @ApiModelProperty(value = "Tendency of the danger rating")
  public DangerRatingTendencyEnum getDangerRatingTendency() {
    return dangerRatingTendency;
  }

  public void setDangerRatingTendency(DangerRatingTendencyEnum dangerRatingTendency) {
    this.dangerRatingTendency = dangerRatingTendency;
  }

  public TourAvalancheConditions cautionAreas(List<CautionAreasEnum> cautionAreas) {
    this.cautionAreas = cautionAreas;
    return this;
  }

  /**
   * Duplicates are kept: adding RIDGE twice gives a two-element list, and equals then differs from
   * a list holding RIDGE once.
   */
  public TourAvalancheConditions addCautionAreasItem(CautionAreasEnum cautionAreasItem) {
    if (this.cautionAreas == null) {
      this.cautionAreas = new ArrayList<CautionAreasEnum>();
    }
    this.cautionAreas.add(cautionAreasItem);
    return this;
  }

   /**
   * Array of caution areas
   * @return cautionAreas
  **/
  @ApiModelProperty(value = "Array of caution areas")
  public List<CautionAreasEnum> getCautionAreas() {
    return cautionAreas;
  }

  public void setCautionAreas(List<CautionAreasEnum> cautionAreas) {
    this.cautionAreas = cautionAreas;
  }

  public TourAvalancheConditions cautionAreasNotes(String cautionAreasNotes) {
    this.cautionAreasNotes = cautionAreasNotes;
    return this;
  }

   /**
   * Notes to caution areas
   * @return cautionAreasNotes
  **/
  @ApiModelProperty(value = "Notes to caution areas")
  public String getCautionAreasNotes() {
    return cautionAreasNotes;
  }

  public void setCautionAreasNotes(String cautionAreasNotes) {
    this.cautionAreasNotes = cautionAreasNotes;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means an instance of a subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TourAvalancheConditions tourAvalancheConditions = (TourAvalancheConditions) o;
    // Objects.equals treats two nulls as equal, but a null list and an empty list are unequal, so
    // an object built with add calls differs from one that never had a list.
    return Objects.equals(this.avalancheProblems, tourAvalancheConditions.avalancheProblems) &&
        Objects.equals(this.glidingSnowProblem, tourAvalancheConditions.glidingSnowProblem) &&
        Objects.equals(this.alarmSigns, tourAvalancheConditions.alarmSigns) &&
        Objects.equals(this.snowCover, tourAvalancheConditions.snowCover) &&
        Objects.equals(this.expectedAvalanches, tourAvalancheConditions.expectedAvalanches) &&
        Objects.equals(this.additionalInformation, tourAvalancheConditions.additionalInformation) &&
        Objects.equals(this.dangerRating, tourAvalancheConditions.dangerRating) &&
        Objects.equals(this.dangerRatingAspects, tourAvalancheConditions.dangerRatingAspects) &&
        Objects.equals(this.dangerRatingElevation, tourAvalancheConditions.dangerRatingElevation) &&
        Objects.equals(this.dangerRatingTendency, tourAvalancheConditions.dangerRatingTendency) &&
        Objects.equals(this.cautionAreas, tourAvalancheConditions.cautionAreas) &&
        Objects.equals(this.cautionAreasNotes, tourAvalancheConditions.cautionAreasNotes);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields as equals, so equal objects hash alike. The list hashes depend
    // on element order, just as the list comparison does.
    return Objects.hash(avalancheProblems, glidingSnowProblem, alarmSigns, snowCover, expectedAvalanches, additionalInformation, dangerRating, dangerRatingAspects, dangerRatingElevation, dangerRatingTendency, cautionAreas, cautionAreasNotes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TourAvalancheConditions {\n");
    // Lists and nested objects print through their own toString and are then indented, so
    // multi-line output stays under its key.
    sb.append("    avalancheProblems: ").append(toIndentedString(avalancheProblems)).append("\n");
    sb.append("    glidingSnowProblem: ").append(toIndentedString(glidingSnowProblem)).append("\n");
    sb.append("    alarmSigns: ").append(toIndentedString(alarmSigns)).append("\n");
    sb.append("    snowCover: ").append(toIndentedString(snowCover)).append("\n");
    sb.append("    expectedAvalanches: ").append(toIndentedString(expectedAvalanches)).append("\n");
    sb.append("    additionalInformation: ").append(toIndentedString(additionalInformation)).append("\n");
    sb.append("    dangerRating: ").append(toIndentedString(dangerRating)).append("\n");
    sb.append("    dangerRatingAspects: ").append(toIndentedString(dangerRatingAspects)).append("\n");
    sb.append("    dangerRatingElevation: ").append(toIndentedString(dangerRatingElevation)).append("\n");
    sb.append("    dangerRatingTendency: ").append(toIndentedString(dangerRatingTendency)).append("\n");
    sb.append("    cautionAreas: ").append(toIndentedString(cautionAreas)).append("\n");
    sb.append("    cautionAreasNotes: ").append(toIndentedString(cautionAreasNotes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      // A null field prints as the word null rather than failing on a toString call.
      return "null";
    }
    // Output such as "class X {\n    a: 1\n}" gains four more spaces per line, so the nested block
    // sits one level deeper than its key.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Holds one danger section of a route as a Gson-mapped data object. Each private field is bound to
 * its JSON key by @SerializedName, and each of the four nested enums names its own TypeAdapter, so
 * Gson reads and writes enum fields as plain strings. Values arrive from Gson, from the chained
 * methods that assign and return this, or from the plain setters. Nothing is validated or derived
 * here: scalar fields start null, the three lists start empty, and equals, hashCode and toString
 * all walk the same seventeen fields in one fixed order.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Danger section of a route")
public class NewDangerSection {
  /**
   * Starts null and is only ever filled by a setter or by Gson; DiscriminatorEnum offers the
   * single constant DANGERSECTION.
   */
  @SerializedName("discriminator")
  private DiscriminatorEnum discriminator = null;

  /**
   * Marked required in the annotation, but nothing here enforces that; when the key is missing
   * from the JSON, Gson leaves the initial null in place.
   */
  @SerializedName("dangerSectionType")
  private DangerSectionTypeEnum dangerSectionType = null;

  /**
   * Geometry of the section; when this object is printed, its own toString output is nested one
   * level deeper by toIndentedString.
   */
  @SerializedName("dangerSectionPath")
  private GeoJsonLineString dangerSectionPath = null;

  /**
   * Elevation and slope values are boxed Integers, so an absent value stays null instead of
   * silently becoming 0; the class does not check that minElevation is at most maxElevation or
   * that avgSlopeAngle is at most maxSlopeAngle.
   */
  @SerializedName("minElevation")
  private Integer minElevation = null;

  @SerializedName("maxElevation")
  private Integer maxElevation = null;

  @SerializedName("avgSlopeAngle")
  private Integer avgSlopeAngle = null;

  @SerializedName("maxSlopeAngle")
  private Integer maxSlopeAngle = null;

  /**
   * The three lists start as empty ArrayLists, so the add...Item methods work on a freshly built
   * object. Passing null to a setter or fluent method replaces the list with null, and a later
   * add...Item call then throws NullPointerException.
   */
  @SerializedName("dangerSectionAspects")
  private List<Aspect> dangerSectionAspects = new ArrayList<Aspect>();

  @SerializedName("dangerIncreases")
  private List<DangerIncreasesEnum> dangerIncreases = new ArrayList<DangerIncreasesEnum>();

  @SerializedName("dangerReductions")
  private List<DangerReductionsEnum> dangerReductions = new ArrayList<DangerReductionsEnum>();

  /**
   * This and the rating and consequence fields after it stay null unless set. The class never ties
   * them to dangerSectionType, so callers must handle null even when the type is DANGER_SECTION.
   */
  @SerializedName("dangerRating")
  private Double dangerRating = null;

  @SerializedName("dangerRatingScaled")
  private Double dangerRatingScaled = null;

  /**
   * Stored exactly as given; nothing in this class derives it from dangerRating or keeps the two
   * consistent.
   */
  @SerializedName("dangerLevel")
  private Integer dangerLevel = null;

  @SerializedName("fallConsequence")
  private Double fallConsequence = null;

  @SerializedName("burialConsequence")
  private Double burialConsequence = null;

  @SerializedName("releaseAreaPotential")
  private Double releaseAreaPotential = null;

  @SerializedName("remoteReleasePotential")
  private Double remoteReleasePotential = null;

  /**
   * Fluent setter that assigns and returns this, so values can be chained, e.g. new
   * NewDangerSection().dangerSectionType(DangerSectionTypeEnum.FALL_HAZARD).minElevation(1800).maxElevation(2400);
   * every fluent method below follows the same pattern.
   */
  public NewDangerSection discriminator(DiscriminatorEnum discriminator) {
    this.discriminator = discriminator;
    return this;
  }

   /**
   * Get discriminator
   * @return discriminator
  **/
  @ApiModelProperty(value = "")
  public DiscriminatorEnum getDiscriminator() {
    return discriminator;
  }

  public void setDiscriminator(DiscriminatorEnum discriminator) {
    this.discriminator = discriminator;
  }

  public NewDangerSection dangerSectionType(DangerSectionTypeEnum dangerSectionType) {
    this.dangerSectionType = dangerSectionType;
    return this;
  }

   /**
   * Type of danger section: * DANGER_SECTION: Standard danger section with all properties filled * FALL_HAZARD: Fall hazard danger section, danger properties can not be computed if section is too steep * REMOTE_RELEASE_HAZARD: Section which is not steep enough but where a danger for remote triggering exists 
   * @return dangerSectionType
  **/
  @ApiModelProperty(required = true, value = "Type of danger section: * DANGER_SECTION: Standard danger section with all properties filled * FALL_HAZARD: Fall hazard danger section, danger properties can not be computed if section is too steep * REMOTE_RELEASE_HAZARD: Section which is not steep enough but where a danger for remote triggering exists ")
  public DangerSectionTypeEnum getDangerSectionType() {
    return dangerSectionType;
  }

  public void setDangerSectionType(DangerSectionTypeEnum dangerSectionType) {
    this.dangerSectionType = dangerSectionType;
  }

  public NewDangerSection dangerSectionPath(GeoJsonLineString dangerSectionPath) {
    this.dangerSectionPath = dangerSectionPath;
    return this;
  }

   /**
   * Get dangerSectionPath
   * @return dangerSectionPath
  **/
  @ApiModelProperty(required = true, value = "")
  public GeoJsonLineString getDangerSectionPath() {
    return dangerSectionPath;
  }

  public void setDangerSectionPath(GeoJsonLineString dangerSectionPath) {
    this.dangerSectionPath = dangerSectionPath;
  }

  public NewDangerSection minElevation(Integer minElevation) {
    this.minElevation = minElevation;
    return this;
  }

   /**
   * lowest elevation of danger section in meters above sea level
   * @return minElevation
  **/
  @ApiModelProperty(required = true, value = "lowest elevation of danger section in meters above sea level")
  public Integer getMinElevation() {
    return minElevation;
  }

  public void setMinElevation(Integer minElevation) {
    this.minElevation = minElevation;
  }

  public NewDangerSection maxElevation(Integer maxElevation) {
    this.maxElevation = maxElevation;
    return this;
  }

   /**
   * highest elevation of danger section in meters above sea level
   * @return maxElevation
  **/
  @ApiModelProperty(required = true, value = "highest elevation of danger section in meters above sea level")
  public Integer getMaxElevation() {
    return maxElevation;
  }

  public void setMaxElevation(Integer maxElevation) {
    this.maxElevation = maxElevation;
  }

  public NewDangerSection avgSlopeAngle(Integer avgSlopeAngle) {
    this.avgSlopeAngle = avgSlopeAngle;
    return this;
  }

   /**
   * average slope angle of danger section in degrees
   * @return avgSlopeAngle
  **/
  @ApiModelProperty(required = true, value = "average slope angle of danger section in degrees")
  public Integer getAvgSlopeAngle() {
    return avgSlopeAngle;
  }

  public void setAvgSlopeAngle(Integer avgSlopeAngle) {
    this.avgSlopeAngle = avgSlopeAngle;
  }

  public NewDangerSection maxSlopeAngle(Integer maxSlopeAngle) {
    this.maxSlopeAngle = maxSlopeAngle;
    return this;
  }

   /**
   * maximum slope angle of danger section in degrees
   * @return maxSlopeAngle
  **/
  @ApiModelProperty(required = true, value = "maximum slope angle of danger section in degrees")
  public Integer getMaxSlopeAngle() {
    return maxSlopeAngle;
  }

  public void setMaxSlopeAngle(Integer maxSlopeAngle) {
    this.maxSlopeAngle = maxSlopeAngle;
  }

  /**
   * Stores the caller's list reference without copying it, so later changes to that list show up
   * in this object and in its equals and hashCode.
   */
  public NewDangerSection dangerSectionAspects(List<Aspect> dangerSectionAspects) {
    this.dangerSectionAspects = dangerSectionAspects;
    return this;
  }

  /**
   * Appends to whichever list is currently held, including one handed in earlier through the
   * fluent method or the setter; if that list does not support add, the call fails with
   * UnsupportedOperationException.
   */
  public NewDangerSection addDangerSectionAspectsItem(Aspect dangerSectionAspectsItem) {
    this.dangerSectionAspects.add(dangerSectionAspectsItem);
    return this;
  }

   /**
   * aspects of danger section
   * @return dangerSectionAspects
  **/
  @ApiModelProperty(required = true, value = "aspects of danger section")
  public List<Aspect> getDangerSectionAspects() {
    // Returns the live list rather than a copy; editing it edits this object.
    return dangerSectionAspects;
  }

  public void setDangerSectionAspects(List<Aspect> dangerSectionAspects) {
    this.dangerSectionAspects = dangerSectionAspects;
  }

  public NewDangerSection dangerIncreases(List<DangerIncreasesEnum> dangerIncreases) {
    this.dangerIncreases = dangerIncreases;
    return this;
  }

  /**
   * Appends to the held list under the same rules as addDangerSectionAspectsItem: the list must be
   * non-null and must support add.
   */
  public NewDangerSection addDangerIncreasesItem(DangerIncreasesEnum dangerIncreasesItem) {
    this.dangerIncreases.add(dangerIncreasesItem);
    return this;
  }

   /**
   * Elements which increase the danger level but are not considered in the danger rating number
   * @return dangerIncreases
  **/
  @ApiModelProperty(required = true, value = "Elements which increase the danger level but are not considered in the danger rating number")
  public List<DangerIncreasesEnum> getDangerIncreases() {
    return dangerIncreases;
  }

  public void setDangerIncreases(List<DangerIncreasesEnum> dangerIncreases) {
    this.dangerIncreases = dangerIncreases;
  }

  public NewDangerSection dangerReductions(List<DangerReductionsEnum> dangerReductions) {
    this.dangerReductions = dangerReductions;
    return this;
  }

  /**
   * Same rules again: appends to the current list, which must be non-null and modifiable.
   */
  public NewDangerSection addDangerReductionsItem(DangerReductionsEnum dangerReductionsItem) {
    this.dangerReductions.add(dangerReductionsItem);
    return this;
  }

   /**
   * Elements which reduce the danger level but are not considered in the danger rating number
   * @return dangerReductions
  **/
  @ApiModelProperty(required = true, value = "Elements which reduce the danger level but are not considered in the danger rating number")
  public List<DangerReductionsEnum> getDangerReductions() {
    return dangerReductions;
  }

  public void setDangerReductions(List<DangerReductionsEnum> dangerReductions) {
    this.dangerReductions = dangerReductions;
  }

  public NewDangerSection dangerRating(Double dangerRating) {
    this.dangerRating = dangerRating;
    return this;
  }

   /**
   * Danger rating from 0 to 1, only available for type DANGER_SECTION
   * @return dangerRating
  **/
  @ApiModelProperty(value = "Danger rating from 0 to 1, only available for type DANGER_SECTION")
  public Double getDangerRating() {
    return dangerRating;
  }

  public void setDangerRating(Double dangerRating) {
    this.dangerRating = dangerRating;
  }

  public NewDangerSection dangerRatingScaled(Double dangerRatingScaled) {
    this.dangerRatingScaled = dangerRatingScaled;
    return this;
  }

   /**
   * Danger rating from 0 to 1, but on an exponential scale instead of linear, only available for type DANGER_SECTION
   * @return dangerRatingScaled
  **/
  @ApiModelProperty(value = "Danger rating from 0 to 1, but on an exponential scale instead of linear, only available for type DANGER_SECTION")
  public Double getDangerRatingScaled() {
    return dangerRatingScaled;
  }

  public void setDangerRatingScaled(Double dangerRatingScaled) {
    this.dangerRatingScaled = dangerRatingScaled;
  }

  public NewDangerSection dangerLevel(Integer dangerLevel) {
    this.dangerLevel = dangerLevel;
    return this;
  }

   /**
   * Danger level from 1 to 3, calculated based on the danger rating, only available for type DANGER_SECTION
   * @return dangerLevel
  **/
  @ApiModelProperty(value = "Danger level from 1 to 3, calculated based on the danger rating, only available for type DANGER_SECTION")
  public Integer getDangerLevel() {
    return dangerLevel;
  }

  public void setDangerLevel(Integer dangerLevel) {
    this.dangerLevel = dangerLevel;
  }

  public NewDangerSection fallConsequence(Double fallConsequence) {
    this.fallConsequence = fallConsequence;
    return this;
  }

   /**
   * Fall consequence from 0 to 1, only available for type DANGER_SECTION
   * @return fallConsequence
  **/
  @ApiModelProperty(value = "Fall consequence from 0 to 1, only available for type DANGER_SECTION")
  public Double getFallConsequence() {
    return fallConsequence;
  }

  public void setFallConsequence(Double fallConsequence) {
    this.fallConsequence = fallConsequence;
  }

  public NewDangerSection burialConsequence(Double burialConsequence) {
    this.burialConsequence = burialConsequence;
    return this;
  }

   /**
   * Burial consequence from 0 to 1, only available for type DANGER_SECTION
   * @return burialConsequence
  **/
  @ApiModelProperty(value = "Burial consequence from 0 to 1, only available for type DANGER_SECTION")
  public Double getBurialConsequence() {
    return burialConsequence;
  }

  public void setBurialConsequence(Double burialConsequence) {
    this.burialConsequence = burialConsequence;
  }

  public NewDangerSection releaseAreaPotential(Double releaseAreaPotential) {
    this.releaseAreaPotential = releaseAreaPotential;
    return this;
  }

   /**
   * Release area potential from 0 to 1, only available for type DANGER_SECTION
   * @return releaseAreaPotential
  **/
  @ApiModelProperty(value = "Release area potential from 0 to 1, only available for type DANGER_SECTION")
  public Double getReleaseAreaPotential() {
    return releaseAreaPotential;
  }

  public void setReleaseAreaPotential(Double releaseAreaPotential) {
    this.releaseAreaPotential = releaseAreaPotential;
  }

  public NewDangerSection remoteReleasePotential(Double remoteReleasePotential) {
    this.remoteReleasePotential = remoteReleasePotential;
    return this;
  }

   /**
   * remote release potential from 0 to 1, only available for type DANGER_SECTION
   * @return remoteReleasePotential
  **/
  @ApiModelProperty(value = "remote release potential from 0 to 1, only available for type DANGER_SECTION")
  public Double getRemoteReleasePotential() {
    return remoteReleasePotential;
  }

  public void setRemoteReleasePotential(Double remoteReleasePotential) {
    this.remoteReleasePotential = remoteReleasePotential;
  }


  /**
   * Two sections are equal only if they are of exactly the same class and all seventeen fields
   * match under Objects.equals. Lists compare element by element in order, so aspect lists [A, B]
   * and [B, A] are not equal. Double fields use Double.equals, under which NaN equals NaN but 0.0
   * and -0.0 differ.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used rather than instanceof, so an instance of a subclass never equals a plain
    // NewDangerSection.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NewDangerSection newDangerSection = (NewDangerSection) o;
    return Objects.equals(this.discriminator, newDangerSection.discriminator) &&
        Objects.equals(this.dangerSectionType, newDangerSection.dangerSectionType) &&
        Objects.equals(this.dangerSectionPath, newDangerSection.dangerSectionPath) &&
        Objects.equals(this.minElevation, newDangerSection.minElevation) &&
        Objects.equals(this.maxElevation, newDangerSection.maxElevation) &&
        Objects.equals(this.avgSlopeAngle, newDangerSection.avgSlopeAngle) &&
        Objects.equals(this.maxSlopeAngle, newDangerSection.maxSlopeAngle) &&
        Objects.equals(this.dangerSectionAspects, newDangerSection.dangerSectionAspects) &&
        Objects.equals(this.dangerIncreases, newDangerSection.dangerIncreases) &&
        Objects.equals(this.dangerReductions, newDangerSection.dangerReductions) &&
        Objects.equals(this.dangerRating, newDangerSection.dangerRating) &&
        Objects.equals(this.dangerRatingScaled, newDangerSection.dangerRatingScaled) &&
        Objects.equals(this.dangerLevel, newDangerSection.dangerLevel) &&
        Objects.equals(this.fallConsequence, newDangerSection.fallConsequence) &&
        Objects.equals(this.burialConsequence, newDangerSection.burialConsequence) &&
        Objects.equals(this.releaseAreaPotential, newDangerSection.releaseAreaPotential) &&
        Objects.equals(this.remoteReleasePotential, newDangerSection.remoteReleasePotential);
  }

  /**
   * Hashes the same fields in the same order that equals compares them, so equal objects get equal
   * hashes; a null field contributes 0. Because the lists are held live, changing one after the
   * object is used as a HashSet element or HashMap key changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(discriminator, dangerSectionType, dangerSectionPath, minElevation, maxElevation, avgSlopeAngle, maxSlopeAngle, dangerSectionAspects, dangerIncreases, dangerReductions, dangerRating, dangerRatingScaled, dangerLevel, fallConsequence, burialConsequence, releaseAreaPotential, remoteReleasePotential);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one four-space-indented "name: value" line per field, in
    // declaration order, followed by a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class NewDangerSection {\n");
    
    sb.append("    discriminator: ").append(toIndentedString(discriminator)).append("\n");
    sb.append("    dangerSectionType: ").append(toIndentedString(dangerSectionType)).append("\n");
    // A multi-line geometry string is passed through toIndentedString, which keeps its inner lines
    // indented under this key.
    sb.append("    dangerSectionPath: ").append(toIndentedString(dangerSectionPath)).append("\n");
    sb.append("    minElevation: ").append(toIndentedString(minElevation)).append("\n");
    sb.append("    maxElevation: ").append(toIndentedString(maxElevation)).append("\n");
    sb.append("    avgSlopeAngle: ").append(toIndentedString(avgSlopeAngle)).append("\n");
    sb.append("    maxSlopeAngle: ").append(toIndentedString(maxSlopeAngle)).append("\n");
    sb.append("    dangerSectionAspects: ").append(toIndentedString(dangerSectionAspects)).append("\n");
    sb.append("    dangerIncreases: ").append(toIndentedString(dangerIncreases)).append("\n");
    sb.append("    dangerReductions: ").append(toIndentedString(dangerReductions)).append("\n");
    sb.append("    dangerRating: ").append(toIndentedString(dangerRating)).append("\n");
    sb.append("    dangerRatingScaled: ").append(toIndentedString(dangerRatingScaled)).append("\n");
    sb.append("    dangerLevel: ").append(toIndentedString(dangerLevel)).append("\n");
    sb.append("    fallConsequence: ").append(toIndentedString(fallConsequence)).append("\n");
    sb.append("    burialConsequence: ").append(toIndentedString(burialConsequence)).append("\n");
    sb.append("    releaseAreaPotential: ").append(toIndentedString(releaseAreaPotential)).append("\n");
    sb.append("    remoteReleasePotential: ").append(toIndentedString(remoteReleasePotential)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indenting every line after the first lines a nested object's multi-line toString up under
    // its key: "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Elements which reduce the danger level but are not considered in the danger rating number
   */
  @JsonAdapter(DangerReductionsEnum.Adapter.class)
  public enum DangerReductionsEnum {
    /**
     * Each constant stores a wire string identical to its name; the string, not the constant name,
     * is what Gson writes and matches on read, so changing a string changes the JSON contract.
     */
    FORREST("FORREST"),
    
    FORREST_OPEN("FORREST_OPEN"),
    
    BUSHES("BUSHES"),
    
    ROAD("ROAD"),
    
    LOW_ELEVATION("LOW_ELEVATION");

    private String value;

    DangerReductionsEnum(String value) {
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
     * Scans values() linearly and compares each stored string case-sensitively with text. "BUSHES"
     * returns BUSHES, while "bushes", an unknown string or null returns null instead of throwing.
     */
    public static DangerReductionsEnum fromValue(String text) {
      for (DangerReductionsEnum b : DangerReductionsEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DangerReductionsEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DangerReductionsEnum enumeration) throws IOException {
        // Writes the constant's stored string, e.g. LOW_ELEVATION becomes the JSON string
        // "LOW_ELEVATION".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DangerReductionsEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a numeric token and returns its text, which then matches no
        // constant. Any unmatched string therefore becomes a null element in the dangerReductions
        // list rather than a parse error.
        String value = String.valueOf(jsonReader.nextString());
        return DangerReductionsEnum.fromValue(String.valueOf(value));
      }
    }      
  }

  /**
   * Elements which increase the danger level but are not considered in the danger rating number
   */
  @JsonAdapter(DangerIncreasesEnum.Adapter.class)
  public enum DangerIncreasesEnum {
    /**
     * With one constant, fromValue accepts exactly the string "GLACIER" and maps everything else
     * to null.
     */
    GLACIER("GLACIER");

    private String value;

    DangerIncreasesEnum(String value) {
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
     * Same exact, case-sensitive lookup as in the other enums, with null for no match.
     */
    public static DangerIncreasesEnum fromValue(String text) {
      for (DangerIncreasesEnum b : DangerIncreasesEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DangerIncreasesEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DangerIncreasesEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DangerIncreasesEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognized string in the dangerIncreases array is read as a null element, so
        // consumers iterating the list must expect null entries.
        String value = String.valueOf(jsonReader.nextString());
        return DangerIncreasesEnum.fromValue(String.valueOf(value));
      }
    }      
  }

  /**
   * Type of danger section: * DANGER_SECTION: Standard danger section with all properties filled * FALL_HAZARD: Fall hazard danger section, danger properties can not be computed if section is too steep * REMOTE_RELEASE_HAZARD: Section which is not steep enough but where a danger for remote triggering exists 
   */
  @JsonAdapter(DangerSectionTypeEnum.Adapter.class)
  public enum DangerSectionTypeEnum {
    /**
     * Each wire string equals its constant name; DANGER_SECTION is the type for which the rating
     * fields are documented as present.
     */
    DANGER_SECTION("DANGER_SECTION"),
    
    FALL_HAZARD("FALL_HAZARD"),
    
    REMOTE_RELEASE_HAZARD("REMOTE_RELEASE_HAZARD");

    private String value;

    DangerSectionTypeEnum(String value) {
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
     * Exact, case-sensitive match over the three constants; for example "FALL_HAZARD" returns
     * FALL_HAZARD, and "fall_hazard" returns null.
     */
    public static DangerSectionTypeEnum fromValue(String text) {
      for (DangerSectionTypeEnum b : DangerSectionTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DangerSectionTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DangerSectionTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DangerSectionTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognized type string from the JSON leaves dangerSectionType null instead of
        // failing the whole parse, so callers must check for null before switching on it.
        String value = String.valueOf(jsonReader.nextString());
        return DangerSectionTypeEnum.fromValue(String.valueOf(value));
      }
    }      
  }

    /**
   * Gets or Sets discriminator
   */
  @JsonAdapter(DiscriminatorEnum.Adapter.class)
  public enum DiscriminatorEnum {
    /**
     * Only the string "DANGERSECTION" maps to a constant.
     */
    DANGERSECTION("DANGERSECTION");

    private String value;

    DiscriminatorEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static DiscriminatorEnum fromValue(String text) {
      for (DiscriminatorEnum b : DiscriminatorEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<DiscriminatorEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DiscriminatorEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DiscriminatorEnum read(final JsonReader jsonReader) throws IOException {
        // Any other string read here yields a null discriminator rather than an exception.
        String value = String.valueOf(jsonReader.nextString());
        return DiscriminatorEnum.fromValue(String.valueOf(value));
      }
    }      
  }
}

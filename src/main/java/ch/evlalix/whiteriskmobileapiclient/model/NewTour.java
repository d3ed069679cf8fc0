/*
 * Holds one tour as sent to the server: name, date, start time, mode, note and the profile
 * settings (round trip, speed factor, danger section detection), plus the statistics of the main
 * route that the server computes (distance, duration, elevation gain and loss, highpoint), the
 * creation and update times and the folder. Each field is bound to its JSON key by SerializedName;
 * nothing is checked here.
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

@ApiModel(description = "Tour of a user")
public class NewTour {
  @SerializedName("name")
  private String name = null;

  @SerializedName("tourDate")
  private String tourDate = null;

  @SerializedName("startTime")
  private String startTime = null;

  @SerializedName("tourMode")
  private TourModeEnum tourMode = null;

  @SerializedName("note")
  private String note = null;

  @SerializedName("upDownEqual")
  private Boolean upDownEqual = null;

  @SerializedName("speedFactor")
  private Double speedFactor = null;

  @SerializedName("dangerSectionDetectionEnabled")
  private Boolean dangerSectionDetectionEnabled = null;

  @SerializedName("distance")
  private Double distance = null;

  @SerializedName("duration")
  private Double duration = null;

  @SerializedName("elevationGain")
  private Double elevationGain = null;

  @SerializedName("elevationLoss")
  private Double elevationLoss = null;

  @SerializedName("highpoint")
  private Double highpoint = null;

  @SerializedName("createdAt")
  private Long createdAt = null;

  @SerializedName("updatedAt")
  private Long updatedAt = null;

  @SerializedName("folderId")
  private Long folderId = null;

  public NewTour name(String name) {
    this.name = name;
    return this;
  }

   /**
   * name of tour
   * @return name
  **/
  @ApiModelProperty(required = true, value = "name of tour")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public NewTour tourDate(String tourDate) {
    this.tourDate = tourDate;
    return this;
  }

   /**
   * date of tour (yyyy-MM-dd)
   * @return tourDate
  **/
  @ApiModelProperty(value = "date of tour (yyyy-MM-dd)")
  public String getTourDate() {
    return tourDate;
  }

  public void setTourDate(String tourDate) {
    this.tourDate = tourDate;
  }

  public NewTour startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * start time of tour (HH:mm)
   * @return startTime
  **/
  @ApiModelProperty(value = "start time of tour (HH:mm)")
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public NewTour tourMode(TourModeEnum tourMode) {
    this.tourMode = tourMode;
    return this;
  }

   /**
   * Mode of tour: * ST: ski tour * SST: snowshoe tour
   * @return tourMode
  **/
  @ApiModelProperty(required = true, value = "Mode of tour: * ST: ski tour * SST: snowshoe tour")
  public TourModeEnum getTourMode() {
    return tourMode;
  }

  public void setTourMode(TourModeEnum tourMode) {
    this.tourMode = tourMode;
  }

  public NewTour note(String note) {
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

  public NewTour upDownEqual(Boolean upDownEqual) {
    this.upDownEqual = upDownEqual;
    return this;
  }

   /**
   * ascent and descent follow the same route (round trip)
   * @return upDownEqual
  **/
  @ApiModelProperty(value = "ascent and descent follow the same route (round trip)")
  public Boolean isUpDownEqual() {
    return upDownEqual;
  }

  public void setUpDownEqual(Boolean upDownEqual) {
    this.upDownEqual = upDownEqual;
  }

  public NewTour speedFactor(Double speedFactor) {
    this.speedFactor = speedFactor;
    return this;
  }

   /**
   * factor the computed durations are divided by (1.0 is standard speed)
   * @return speedFactor
  **/
  @ApiModelProperty(value = "factor the computed durations are divided by (1.0 is standard speed)")
  public Double getSpeedFactor() {
    return speedFactor;
  }

  public void setSpeedFactor(Double speedFactor) {
    this.speedFactor = speedFactor;
  }

  public NewTour dangerSectionDetectionEnabled(Boolean dangerSectionDetectionEnabled) {
    this.dangerSectionDetectionEnabled = dangerSectionDetectionEnabled;
    return this;
  }

   /**
   * danger sections are computed for the routes of this tour
   * @return dangerSectionDetectionEnabled
  **/
  @ApiModelProperty(value = "danger sections are computed for the routes of this tour")
  public Boolean isDangerSectionDetectionEnabled() {
    return dangerSectionDetectionEnabled;
  }

  public void setDangerSectionDetectionEnabled(Boolean dangerSectionDetectionEnabled) {
    this.dangerSectionDetectionEnabled = dangerSectionDetectionEnabled;
  }

  public NewTour distance(Double distance) {
    this.distance = distance;
    return this;
  }

   /**
   * length of the main route in meters (computed by the server)
   * @return distance
  **/
  @ApiModelProperty(value = "length of the main route in meters (computed by the server)")
  public Double getDistance() {
    return distance;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public NewTour duration(Double duration) {
    this.duration = duration;
    return this;
  }

   /**
   * duration of the main route in seconds at speed factor 1 (computed by the server)
   * @return duration
  **/
  @ApiModelProperty(value = "duration of the main route in seconds at speed factor 1 (computed by the server)")
  public Double getDuration() {
    return duration;
  }

  public void setDuration(Double duration) {
    this.duration = duration;
  }

  public NewTour elevationGain(Double elevationGain) {
    this.elevationGain = elevationGain;
    return this;
  }

   /**
   * total ascent of the main route in meters (computed by the server)
   * @return elevationGain
  **/
  @ApiModelProperty(value = "total ascent of the main route in meters (computed by the server)")
  public Double getElevationGain() {
    return elevationGain;
  }

  public void setElevationGain(Double elevationGain) {
    this.elevationGain = elevationGain;
  }

  public NewTour elevationLoss(Double elevationLoss) {
    this.elevationLoss = elevationLoss;
    return this;
  }

   /**
   * total descent of the main route in meters (computed by the server)
   * @return elevationLoss
  **/
  @ApiModelProperty(value = "total descent of the main route in meters (computed by the server)")
  public Double getElevationLoss() {
    return elevationLoss;
  }

  public void setElevationLoss(Double elevationLoss) {
    this.elevationLoss = elevationLoss;
  }

  public NewTour highpoint(Double highpoint) {
    this.highpoint = highpoint;
    return this;
  }

   /**
   * highest elevation of the main route in meters above sea level (computed by the server)
   * @return highpoint
  **/
  @ApiModelProperty(value = "highest elevation of the main route in meters above sea level (computed by the server)")
  public Double getHighpoint() {
    return highpoint;
  }

  public void setHighpoint(Double highpoint) {
    this.highpoint = highpoint;
  }

  public NewTour createdAt(Long createdAt) {
    this.createdAt = createdAt;
    return this;
  }

   /**
   * timestamp of creation (unix timestamp in milliseconds)
   * @return createdAt
  **/
  @ApiModelProperty(value = "timestamp of creation (unix timestamp in milliseconds)")
  public Long getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Long createdAt) {
    this.createdAt = createdAt;
  }

  public NewTour updatedAt(Long updatedAt) {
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

  public NewTour folderId(Long folderId) {
    this.folderId = folderId;
    return this;
  }

   /**
   * id of the folder holding the tour, null for none
   * @return folderId
  **/
  @ApiModelProperty(value = "id of the folder holding the tour, null for none")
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
    NewTour newTour = (NewTour) o;
    return Objects.equals(this.name, newTour.name) &&
        Objects.equals(this.tourDate, newTour.tourDate) &&
        Objects.equals(this.startTime, newTour.startTime) &&
        Objects.equals(this.tourMode, newTour.tourMode) &&
        Objects.equals(this.note, newTour.note) &&
        Objects.equals(this.upDownEqual, newTour.upDownEqual) &&
        Objects.equals(this.speedFactor, newTour.speedFactor) &&
        Objects.equals(this.dangerSectionDetectionEnabled, newTour.dangerSectionDetectionEnabled) &&
        Objects.equals(this.distance, newTour.distance) &&
        Objects.equals(this.duration, newTour.duration) &&
        Objects.equals(this.elevationGain, newTour.elevationGain) &&
        Objects.equals(this.elevationLoss, newTour.elevationLoss) &&
        Objects.equals(this.highpoint, newTour.highpoint) &&
        Objects.equals(this.createdAt, newTour.createdAt) &&
        Objects.equals(this.updatedAt, newTour.updatedAt) &&
        Objects.equals(this.folderId, newTour.folderId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, tourDate, startTime, tourMode, note, upDownEqual, speedFactor, dangerSectionDetectionEnabled, distance, duration, elevationGain, elevationLoss, highpoint, createdAt, updatedAt, folderId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewTour {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    tourDate: ").append(toIndentedString(tourDate)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    tourMode: ").append(toIndentedString(tourMode)).append("\n");
    sb.append("    note: ").append(toIndentedString(note)).append("\n");
    sb.append("    upDownEqual: ").append(toIndentedString(upDownEqual)).append("\n");
    sb.append("    speedFactor: ").append(toIndentedString(speedFactor)).append("\n");
    sb.append("    dangerSectionDetectionEnabled: ").append(toIndentedString(dangerSectionDetectionEnabled)).append("\n");
    sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    elevationGain: ").append(toIndentedString(elevationGain)).append("\n");
    sb.append("    elevationLoss: ").append(toIndentedString(elevationLoss)).append("\n");
    sb.append("    highpoint: ").append(toIndentedString(highpoint)).append("\n");
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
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

  /**
   * Mode of tour
   */
  @JsonAdapter(TourModeEnum.Adapter.class)
  public enum TourModeEnum {
    ST("ST"),
    
    SST("SST");

    private String value;

    TourModeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static TourModeEnum fromValue(String text) {
      for (TourModeEnum b : TourModeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<TourModeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TourModeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TourModeEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        return TourModeEnum.fromValue(value);
      }
    }
  }

}

/*
 * Holds one folder record for Gson serialization: a name, a last-update time, a folder type of
 * TOUR or TRACK, and an optional discriminator, each bound to its JSON key by @SerializedName.
 * Values come from Gson, from chained methods that assign and return this, or from the plain
 * setters. Nothing is checked, so fields marked required may still be null. equals, hashCode and
 * toString all walk the four fields in the same order.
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

@ApiModel(description = "Folder to order tours")
public class NewFolder {
  @SerializedName("discriminator")
  private DiscriminatorEnum discriminator = null;

  /**
   * Boxed Long, so an absent timestamp stays null rather than becoming 0; per its doc the value
   * counts milliseconds, so one second after the epoch is 1000, not 1.
   */
  @SerializedName("updatedAt")
  private Long updatedAt = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("folderType")
  private FolderTypeEnum folderType = null;

  public NewFolder discriminator(DiscriminatorEnum discriminator) {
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

  /**
   * Fluent form, e.g. new
   * NewFolder().name("Winter").folderType(FolderTypeEnum.TOUR).updatedAt(1000L), each call
   * returning the same instance.
   */
  public NewFolder updatedAt(Long updatedAt) {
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

  public NewFolder name(String name) {
    this.name = name;
    return this;
  }

   /**
   * name of folder
   * @return name
  **/
  @ApiModelProperty(required = true, value = "name of folder")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public NewFolder folderType(FolderTypeEnum folderType) {
    this.folderType = folderType;
    return this;
  }

   /**
   * Type of the folder
   * @return folderType
  **/
  @ApiModelProperty(value = "Type of the folder")
  public FolderTypeEnum getFolderType() {
    return folderType;
  }

  public void setFolderType(FolderTypeEnum folderType) {
    this.folderType = folderType;
  }


  /**
   * Equal only for exactly the same class with all four fields equal; name compares
   * case-sensitively through String.equals, so "Tours" and "tours" differ.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NewFolder newFolder = (NewFolder) o;
    return Objects.equals(this.discriminator, newFolder.discriminator) &&
        Objects.equals(this.updatedAt, newFolder.updatedAt) &&
        Objects.equals(this.name, newFolder.name) &&
        Objects.equals(this.folderType, newFolder.folderType);
  }

  /**
   * Hashes the same four fields that equals compares, keeping equal folders at equal hashes; null
   * fields contribute 0.
   */
  @Override
  public int hashCode() {
    return Objects.hash(discriminator, updatedAt, name, folderType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewFolder {\n");
    
    sb.append("    discriminator: ").append(toIndentedString(discriminator)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    folderType: ").append(toIndentedString(folderType)).append("\n");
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
    // Shifts every line after the first four spaces right, so nested multi-line values stay
    // indented under their key; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Gets or Sets discriminator
   */
  @JsonAdapter(DiscriminatorEnum.Adapter.class)
  public enum DiscriminatorEnum {
    /**
     * Only the string "FOLDER" maps to a constant; anything else read from JSON becomes null.
     */
    FOLDER("FOLDER");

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

    /**
     * Case-sensitive linear scan that returns null on no match, so "tour" does not find TOUR.
     */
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
        String value = String.valueOf(jsonReader.nextString());
        return DiscriminatorEnum.fromValue(String.valueOf(value));
      }
    }      
  }

  /**
   * Type of the folder
   */
  @JsonAdapter(FolderTypeEnum.Adapter.class)
  public enum FolderTypeEnum {
    TOUR("TOUR"),
    
    TRACK("TRACK");

    private String value;

    FolderTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static FolderTypeEnum fromValue(String text) {
      for (FolderTypeEnum b : FolderTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<FolderTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final FolderTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public FolderTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unknown folder type string leaves folderType null instead of raising an error.
        String value = String.valueOf(jsonReader.nextString());
        return FolderTypeEnum.fromValue(String.valueOf(value));
      }
    }      
  }
}

/*
 * Lists the ids and update times of all items of one resource category of the user, FOLDERS or
 * TOURS. Tour items also carry the timestamps of their routes, cruxes and participants.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * ResourceCategoryTimestamps
 */
public class ResourceCategoryTimestamps {
  /**
   * Starts null and is filled by Gson through CategoryEnum.Adapter, so an unrecognised category
   * string in the JSON leaves this null instead of raising an error.
   */
  @SerializedName("category")
  private CategoryEnum category = null;

  /**
   * Starts null rather than as an empty list (unlike the lists in TimestampItem), so code
   * iterating a freshly built object must check for null first.
   */
  @SerializedName("items")
  private List<TimestampItem> items = null;

  /**
   * Fluent setter returning this so calls chain, e.g. new
   * ResourceCategoryTimestamps().category(CategoryEnum.TOURS).items(list).
   */
  public ResourceCategoryTimestamps category(CategoryEnum category) {
    this.category = category;
    return this;
  }

   /**
   * Resource category
   * @return category
  **/
  @ApiModelProperty(required = true, value = "Resource category")
  public CategoryEnum getCategory() {
    return category;
  }

  public void setCategory(CategoryEnum category) {
    this.category = category;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up here too.
   */
  public ResourceCategoryTimestamps items(List<TimestampItem> items) {
    this.items = items;
    return this;
  }

   /**
   * items of the category
   * @return items
  **/
  @ApiModelProperty(required = true, value = "items of the category")
  public List<TimestampItem> getItems() {
    return items;
  }

  public void setItems(List<TimestampItem> items) {
    this.items = items;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so an instance of a subclass never
    // equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResourceCategoryTimestamps resourceCategoryTimestamps = (ResourceCategoryTimestamps) o;
    // Objects.equals counts two nulls as equal, and the lists compare element by element through
    // TimestampItem.equals.
    return Objects.equals(this.category, resourceCategoryTimestamps.category) &&
        Objects.equals(this.items, resourceCategoryTimestamps.items);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal objects always produce equal hashes.
    return Objects.hash(category, items);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResourceCategoryTimestamps {\n");
    
    sb.append("    category: ").append(toIndentedString(category)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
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
    // Example: "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", so nested output
    // sits four spaces deeper than its parent.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Resource category
   */
  @JsonAdapter(CategoryEnum.Adapter.class)
  public enum CategoryEnum {
    FOLDERS("FOLDERS"),
    
    TOURS("TOURS");

    private String value;

    CategoryEnum(String value) {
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
     * Scans the constants for an exact, case-sensitive match; "tours" or null finds nothing and
     * returns null without throwing.
     */
    public static CategoryEnum fromValue(String text) {
      for (CategoryEnum b : CategoryEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<CategoryEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CategoryEnum enumeration) throws IOException {
        // Writes the wire string, e.g. TOURS as "TOURS".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CategoryEnum read(final JsonReader jsonReader) throws IOException {
        String value = String.valueOf(jsonReader.nextString());
        // Unknown text maps to null through fromValue rather than failing the whole parse.
        return CategoryEnum.fromValue(value);
      }
    }
  }

}

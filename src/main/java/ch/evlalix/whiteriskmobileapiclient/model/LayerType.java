/*
 * Enumerates the map layer kinds and ties each one to the lowercase string used in JSON. The
 * nested Adapter, wired in with @JsonAdapter, makes Gson write and read that string instead of the
 * constant name.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
* Map Layer type
*/
@JsonAdapter(LayerType.Adapter.class)
public enum LayerType {
  WILDLIFE_ZONES("wildlife_zones"),
  
  SLOPE_ANGLES("slope_angles"),
  
  SKI_TOURING_ROUTES("ski_touring_routes"),
  
  SNOWSHOE_ROUTES("snowshoe_routes"),
  
  ATH("ath"),
  
  CAT("cat"),
  
  PUBLIC_TRANSPORT("public_transport"),
  
  AERIAL_IMAGES("aerial_images"),
  
  MY_TOURS("my_tours"),
  
  SKI_PISTES("ski_pistes");

  private String value;

  LayerType(String value) {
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
   * Linear scan comparing wire strings exactly, so case matters: "ath" gives ATH, while "ATH", an
   * unknown value or null gives null rather than an exception.
   */
  public static LayerType fromValue(String text) {
    for (LayerType b : LayerType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<LayerType> {
    @Override
    public void write(final JsonWriter jsonWriter, final LayerType enumeration) throws IOException {
      // Writes the wire string, so SKI_PISTES goes out as ski_pistes.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public LayerType read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return LayerType.fromValue(value);
    }
  }
}

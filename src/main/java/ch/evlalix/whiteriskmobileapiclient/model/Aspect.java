/*
 * Enumerates the eight compass aspects of a slope. Each constant is written to and read from JSON
 * as its own name, e.g. NE, through the nested Adapter.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Aspect (exposition) of a slope
 */
@JsonAdapter(Aspect.Adapter.class)
public enum Aspect {
  N("N"),
  
  NE("NE"),
  
  E("E"),
  
  SE("SE"),
  
  S("S"),
  
  SW("SW"),
  
  W("W"),
  
  NW("NW");

  private String value;

  Aspect(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static Aspect fromValue(String text) {
    for (Aspect b : Aspect.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<Aspect> {
    @Override
    public void write(final JsonWriter jsonWriter, final Aspect enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public Aspect read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return Aspect.fromValue(value);
    }
  }
}

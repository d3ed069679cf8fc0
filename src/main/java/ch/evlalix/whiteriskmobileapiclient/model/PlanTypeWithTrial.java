/*
 * Enumerates the plans a user can hold, including the trial plan, tied to the JSON strings
 * PRO_PLAN, STANDARD_PLAN and TRIAL_PLAN. fromValue returns null for any other string.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Plan type of a user, trial included
 */
@JsonAdapter(PlanTypeWithTrial.Adapter.class)
public enum PlanTypeWithTrial {
  PRO_PLAN("PRO_PLAN"),
  
  STANDARD_PLAN("STANDARD_PLAN"),
  
  TRIAL_PLAN("TRIAL_PLAN");

  private String value;

  PlanTypeWithTrial(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static PlanTypeWithTrial fromValue(String text) {
    for (PlanTypeWithTrial b : PlanTypeWithTrial.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<PlanTypeWithTrial> {
    @Override
    public void write(final JsonWriter jsonWriter, final PlanTypeWithTrial enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public PlanTypeWithTrial read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return PlanTypeWithTrial.fromValue(value);
    }
  }
}

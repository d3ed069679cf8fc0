/*
 * Enumerates the plans that can be bought or granted, PlanTypeWithTrial without the trial plan.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Plan type
 */
@JsonAdapter(PlanType.Adapter.class)
public enum PlanType {
  PRO_PLAN("PRO_PLAN"),
  
  STANDARD_PLAN("STANDARD_PLAN");

  private String value;

  PlanType(String value) {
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
   * Compares the text exactly and case-sensitively with each constant's JSON string, so "PRO_PLAN"
   * yields PRO_PLAN, while "pro_plan" or "TRIAL_PLAN" yields null.
   */
  public static PlanType fromValue(String text) {
    for (PlanType b : PlanType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    // Reached for null text or any unmatched string, so callers must handle a null plan.
    return null;
  }

  public static class Adapter extends TypeAdapter<PlanType> {
    @Override
    public void write(final JsonWriter jsonWriter, final PlanType enumeration) throws IOException {
      // Writes the constant's JSON string, for example STANDARD_PLAN as "STANDARD_PLAN".
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public PlanType read(final JsonReader jsonReader) throws IOException {
      // An unknown string read here becomes null through fromValue instead of raising an error.
      String value = String.valueOf(jsonReader.nextString());
      return PlanType.fromValue(value);
    }
  }
}

/*
 * Describes a single crux on a tour: its position, its terrain values from the elevation model and
 * from the user, a danger level and a note, mapped by Gson to the JSON keys in each
 * @SerializedName. Every property has a chaining method that sets the field and returns this, plus
 * a getter and setter on the same field. equals, hashCode and toString each list all ten fields,
 * so a new field has to be added to all three. The nested DiscriminatorEnum has one constant and
 * its own Gson adapter that writes and reads the discriminator string.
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
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Crux of a tour.
 */
@ApiModel(description = "Crux of a tour.")
public class NewCrux {
    /**
     * Starts null and nothing sets it automatically, so JSON written from a new object carries no
     * CRUX value until discriminator(CRUX) or the setter is called.
     */
    @SerializedName("discriminator")
    private DiscriminatorEnum discriminator = null;

    @SerializedName("updatedAt")
    private Long updatedAt = null;

    @SerializedName("position")
    private GeoJsonPoint position = null;

    @SerializedName("elevation")
    private Integer elevation = null;

    /**
     * BigDecimal keeps the model value exact, but BigDecimal.equals also compares scale. As a
     * result, 35.0 and 35.00 make two otherwise identical cruxes unequal.
     */
    @SerializedName("demSlopeAngle")
    private BigDecimal demSlopeAngle = null;

    @SerializedName("aspect")
    private Aspect aspect = null;

    /**
     * Stored apart from demSlopeAngle, so both survive. For example, the user may give 37 while
     * the model gave 35.4, and neither overwrites the other.
     */
    @SerializedName("slopeAngle")
    private Integer slopeAngle = null;

    /**
     * Not range checked here: the setter and the chaining method accept any Integer, including
     * null or values outside the listed bands.
     */
    @SerializedName("dangerLevel")
    private Integer dangerLevel = null;

    /**
     * The only field with a non-null default. A new object reports false, and so does one built by
     * Gson through the no-argument constructor from JSON that lacks this key. Null can still be
     * stored through the setter or an explicit JSON null.
     */
    @SerializedName("isFavorableSlope")
    private Boolean isFavorableSlope = false;

    @SerializedName("note")
    private String note = null;

    /**
     * Returns this, so a crux can be built in one chain, e.g. new
     * NewCrux().discriminator(DiscriminatorEnum.CRUX).elevation(2060).slopeAngle(37).
     */
    public NewCrux discriminator(DiscriminatorEnum discriminator) {
        this.discriminator = discriminator;
        return this;
    }

    /**
     * Get discriminator
     *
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
     * updatedAt and position are marked required in the API metadata, yet neither their chaining
     * methods nor their setters reject null.
     */
    public NewCrux updatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * timestamp of last update (unix timestamp in milliseconds)
     *
     * @return updatedAt
     **/
    @ApiModelProperty(
            required = true,
            value = "timestamp of last update (unix timestamp in milliseconds)")
    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public NewCrux position(GeoJsonPoint position) {
        this.position = position;
        return this;
    }

    /**
     * Get position
     *
     * @return position
     **/
    @ApiModelProperty(required = true, value = "")
    public GeoJsonPoint getPosition() {
        return position;
    }

    public void setPosition(GeoJsonPoint position) {
        this.position = position;
    }

    public NewCrux elevation(Integer elevation) {
        this.elevation = elevation;
        return this;
    }

    /**
     * elevation in meters above sealevel
     *
     * @return elevation
     **/
    @ApiModelProperty(example = "2060", value = "elevation in meters above sealevel")
    public Integer getElevation() {
        return elevation;
    }

    public void setElevation(Integer elevation) {
        this.elevation = elevation;
    }

    public NewCrux demSlopeAngle(BigDecimal demSlopeAngle) {
        this.demSlopeAngle = demSlopeAngle;
        return this;
    }

    /**
     * slope angle in degrees at crux position calculated from a digital elevation model (DEM)
     *
     * @return demSlopeAngle
     **/
    @ApiModelProperty(
            value =
                    "slope angle in degrees at crux position calculated from a digital elevation model (DEM)")
    public BigDecimal getDemSlopeAngle() {
        return demSlopeAngle;
    }

    public void setDemSlopeAngle(BigDecimal demSlopeAngle) {
        this.demSlopeAngle = demSlopeAngle;
    }

    public NewCrux aspect(Aspect aspect) {
        this.aspect = aspect;
        return this;
    }

    /**
     * aspect of crux position calculated from a digital elevation model (DEM)
     *
     * @return aspect
     **/
    @ApiModelProperty(value = "aspect of crux position calculated from a digital elevation model (DEM)")
    public Aspect getAspect() {
        return aspect;
    }

    public void setAspect(Aspect aspect) {
        this.aspect = aspect;
    }

    public NewCrux slopeAngle(Integer slopeAngle) {
        this.slopeAngle = slopeAngle;
        return this;
    }

    /**
     * slope angle in degrees set by user (can differ from demSlopeAngle), this will be used for the GRM
     *
     * @return slopeAngle
     **/
    @ApiModelProperty(
            example = "37",
            value =
                    "slope angle in degrees set by user (can differ from demSlopeAngle), this will be used for the GRM")
    public Integer getSlopeAngle() {
        return slopeAngle;
    }

    public void setSlopeAngle(Integer slopeAngle) {
        this.slopeAngle = slopeAngle;
    }

    public NewCrux dangerLevel(Integer dangerLevel) {
        this.dangerLevel = dangerLevel;
        return this;
    }

    /**
     * * 10 - 19: low * 20 - 29: moderate * 30 - 39: considerable * 40 - 49: high
     *
     * @return dangerLevel
     **/
    @ApiModelProperty(
            value =
                    "* 10 - 19: low * 20 - 29: moderate * 30 - 39: considerable * 40 - 49: high ")
    public Integer getDangerLevel() {
        return dangerLevel;
    }

    public void setDangerLevel(Integer dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public NewCrux isFavorableSlope(Boolean isFavorableSlope) {
        this.isFavorableSlope = isFavorableSlope;
        return this;
    }

    /**
     * Get isFavorableSlope
     *
     * @return isFavorableSlope
     **/
    @ApiModelProperty(value = "")
    public Boolean isIsFavorableSlope() {
        // The getter name follows the is-prefix pattern for a field already starting with is,
        // giving isIsFavorableSlope. Gson reads the field and its @SerializedName key, not this
        // method name.
        return isFavorableSlope;
    }

    public void setIsFavorableSlope(Boolean isFavorableSlope) {
        this.isFavorableSlope = isFavorableSlope;
    }

    public NewCrux note(String note) {
        this.note = note;
        return this;
    }

    /**
     * user defined note
     *
     * @return note
     **/
    @ApiModelProperty(value = "User defined note")
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass instead of instanceof keeps equality symmetric: a subclass object never equals
        // a NewCrux.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NewCrux newCrux = (NewCrux) o;
        // Compares all ten fields with Objects.equals, so null matches null and boxed numbers
        // compare by value. For example, two distinct Integer objects holding an elevation of 2060
        // are equal.
        return Objects.equals(this.discriminator, newCrux.discriminator)
                && Objects.equals(this.updatedAt, newCrux.updatedAt)
                && Objects.equals(this.position, newCrux.position)
                && Objects.equals(this.elevation, newCrux.elevation)
                && Objects.equals(this.demSlopeAngle, newCrux.demSlopeAngle)
                && Objects.equals(this.aspect, newCrux.aspect)
                && Objects.equals(this.slopeAngle, newCrux.slopeAngle)
                && Objects.equals(this.dangerLevel, newCrux.dangerLevel)
                && Objects.equals(this.isFavorableSlope, newCrux.isFavorableSlope)
                && Objects.equals(this.note, newCrux.note);
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, so equal cruxes always share a hash code.
        return Objects.hash(
                discriminator,
                updatedAt,
                position,
                elevation,
                demSlopeAngle,
                aspect,
                slopeAngle,
                dangerLevel,
                isFavorableSlope,
                note);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NewCrux {\n");

        sb.append("    discriminator: ").append(toIndentedString(discriminator)).append("\n");
        sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
        sb.append("    position: ").append(toIndentedString(position)).append("\n");
        sb.append("    elevation: ").append(toIndentedString(elevation)).append("\n");
        sb.append("    demSlopeAngle: ").append(toIndentedString(demSlopeAngle)).append("\n");
        sb.append("    aspect: ").append(toIndentedString(aspect)).append("\n");
        sb.append("    slopeAngle: ").append(toIndentedString(slopeAngle)).append("\n");
        sb.append("    dangerLevel: ").append(toIndentedString(dangerLevel)).append("\n");
        // Nested values such as position go through toIndentedString so their multi-line output
        // stays under their label.
        sb.append("    isFavorableSlope: ").append(toIndentedString(isFavorableSlope)).append("\n");
        sb.append("    note: ").append(toIndentedString(note)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline, so a nested block printed by position lines up one
        // level deeper; a single-line value comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Gets or Sets discriminator
     */
    @JsonAdapter(DiscriminatorEnum.Adapter.class)
    public enum DiscriminatorEnum {
        /**
         * The only constant; its wire string matches its name, CRUX.
         */
        CRUX("CRUX");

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
         * Exact, case-sensitive match on the wire string: "CRUX" returns CRUX, while "crux", any
         * other text or null returns null.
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
            public void write(final JsonWriter jsonWriter, final DiscriminatorEnum enumeration)
                    throws IOException {
                // Writes the constant's wire string rather than relying on Gson's default enum
                // handling.
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public DiscriminatorEnum read(final JsonReader jsonReader) throws IOException {
                // nextString reads the next token as text, and anything other than CRUX becomes
                // null through fromValue instead of failing the whole read.
                String value = String.valueOf(jsonReader.nextString());
                return DiscriminatorEnum.fromValue(value);
            }
        }
    }
}

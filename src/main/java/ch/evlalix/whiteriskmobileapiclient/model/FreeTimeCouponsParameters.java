/*
 * Holds the request parameters for generating free-time coupons, and Gson maps them to and from
 * JSON under the keys named in each @SerializedName. Each property has three ways to reach its one
 * private field: a fluent method that sets it and returns the same object so calls can be chained,
 * a plain getter and a setter. equals, hashCode and toString all walk the same six fields, so a
 * new field has to be added to each of them to keep them in step.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * FreeTimeCouponsParameters
 */
public class FreeTimeCouponsParameters {
    /**
     * Boxed and null by default, so an absent count can be told apart from zero. The rule that
     * this or sendEmails must be given is not checked by any method here, so both may be null or
     * both set.
     */
    @SerializedName("amountOfCodes")
    private Integer amountOfCodes = null;

    @SerializedName("sendEmails")
    private SendEmails sendEmails = null;

    @SerializedName("freeTime")
    private TimeWithUnit freeTime = null;

    /**
     * Kept as a plain string, so no date parsing or format check happens in this class.
     */
    @SerializedName("expirationDate")
    private String expirationDate = null;

    @SerializedName("planType")
    private PlanType planType = null;

    @SerializedName("comment")
    private String comment = null;

    /**
     * Sets the field and returns this, so a request can be built in one expression, e.g. new
     * FreeTimeCouponsParameters().amountOfCodes(10).freeTime(t).planType(p).
     */
    public FreeTimeCouponsParameters amountOfCodes(Integer amountOfCodes) {
        this.amountOfCodes = amountOfCodes;
        return this;
    }

    /**
     * Amount of coupon codes to generate. Either this field or sendEmails has to be defined.
     *
     * @return amountOfCodes
     **/
    @ApiModelProperty(
            value = "Amount of coupon codes to generate. Either this field or sendEmails has to be defined.")
    public Integer getAmountOfCodes() {
        return amountOfCodes;
    }

    public void setAmountOfCodes(Integer amountOfCodes) {
        this.amountOfCodes = amountOfCodes;
    }

    public FreeTimeCouponsParameters sendEmails(SendEmails sendEmails) {
        this.sendEmails = sendEmails;
        return this;
    }

    /**
     * Config for emails, when coupons should be sent to users directly. Either this field or amountOfCoupons has to be defined.
     *
     * @return sendEmails
     **/
    @ApiModelProperty(
            value =
                    "Config for emails, when coupons should be sent to users directly. Either this field or amountOfCoupons has to be defined.")
    public SendEmails getSendEmails() {
        return sendEmails;
    }

    public void setSendEmails(SendEmails sendEmails) {
        this.sendEmails = sendEmails;
    }

    /**
     * freeTime, planType and comment are marked required in the API metadata, but that is only
     * documentation: their fluent methods and setters accept null like any other.
     */
    public FreeTimeCouponsParameters freeTime(TimeWithUnit freeTime) {
        this.freeTime = freeTime;
        return this;
    }

    /**
     * Get freeTime
     *
     * @return freeTime
     **/
    @ApiModelProperty(required = true, value = "")
    public TimeWithUnit getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(TimeWithUnit freeTime) {
        this.freeTime = freeTime;
    }

    public FreeTimeCouponsParameters expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * Expiration date
     *
     * @return expirationDate
     **/
    @ApiModelProperty(example = "2020-12-12", value = "Expiration date")
    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public FreeTimeCouponsParameters planType(PlanType planType) {
        this.planType = planType;
        return this;
    }

    /**
     * Get planType
     *
     * @return planType
     **/
    @ApiModelProperty(required = true, value = "")
    public PlanType getPlanType() {
        return planType;
    }

    public void setPlanType(PlanType planType) {
        this.planType = planType;
    }

    public FreeTimeCouponsParameters comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Get comment
     *
     * @return comment
     **/
    @ApiModelProperty(required = true, value = "")
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals this class even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FreeTimeCouponsParameters freeTimeCouponsParameters = (FreeTimeCouponsParameters) o;
        // Objects.equals treats two nulls as equal, so two freshly built objects with nothing set
        // compare equal.
        return Objects.equals(this.amountOfCodes, freeTimeCouponsParameters.amountOfCodes)
                && Objects.equals(this.sendEmails, freeTimeCouponsParameters.sendEmails)
                && Objects.equals(this.freeTime, freeTimeCouponsParameters.freeTime)
                && Objects.equals(this.expirationDate, freeTimeCouponsParameters.expirationDate)
                && Objects.equals(this.planType, freeTimeCouponsParameters.planType)
                && Objects.equals(this.comment, freeTimeCouponsParameters.comment);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects share a hash code.
        // Changing a field after the object is used as a HashMap key or HashSet member moves it to
        // another bucket.
        return Objects.hash(amountOfCodes, sendEmails, freeTime, expirationDate, planType, comment);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FreeTimeCouponsParameters {\n");

        // Each value goes through toIndentedString so a nested multi-line dump stays indented
        // under its label.
        sb.append("    amountOfCodes: ").append(toIndentedString(amountOfCodes)).append("\n");
        sb.append("    sendEmails: ").append(toIndentedString(sendEmails)).append("\n");
        sb.append("    freeTime: ").append(toIndentedString(freeTime)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    planType: ").append(toIndentedString(planType)).append("\n");
        sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Unset fields print as the word null instead of causing a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Only lines after the first get four extra spaces. A nested value printing the three
        // lines "class X {", "    a: 1", "}" comes back with its last two lines shifted right, so
        // they line up one level under the parent's label.
        return o.toString().replace("\n", "\n    ");
    }
}

/*
 * Holds one reward entry. Gson fills the annotated fields from keys such as "type", "amount",
 * "claimed" and "logo". message, subCategory and couponImage carry no annotation, so they are set
 * by callers or matched by their own names under default naming. All values are Strings with no
 * logic behind the accessors, so each starts null and flags like claimed and enable arrive as
 * text.
 */
package life.cykul.com.lifeCykul.homeScreenNew.models;

import com.google.gson.annotations.SerializedName;

public class RewardsModel {
    /**
     * Public like subCategory, so it can be read or written directly as well as through getMessage
     * and setMessage.
     */
    public String message;

    @SerializedName("type") private String type;


    @SerializedName("category") private String category;
    @SerializedName("amount") private String amount;

    /**
     * A JSON boolean here becomes the text "true" or "false" through Gson's String handling, so
     * callers compare strings rather than test a flag.
     */
    @SerializedName("claimed") private String claimed;
    @SerializedName("gift") private String gift;

    /**
     * Separate from logo below: "brandlogo" and "logo" are distinct keys, and either may be absent
     * while the other is set.
     */
    @SerializedName("brandlogo") private String brandlogo;

    @SerializedName("enable") private String enable;

    @SerializedName("enabledText") private String enabledText;

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String subCategory;

    @SerializedName("id") private String id;

    @SerializedName("logo") private String logo;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    private String couponImage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrandlogo() {
        return brandlogo;
    }

    public void setBrandlogo(String brandlogo) {
        this.brandlogo = brandlogo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getClaimed() {
        return claimed;
    }

    public void setClaimed(String claimed) {
        this.claimed = claimed;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEnabledText() {
        return enabledText;
    }

    public void setEnabledText(String enabledText) {
        this.enabledText = enabledText;
    }
}

/*
 * Holds one coupon's challenge ID, promo code, promo text, challenge name, discount and promo
 * type, all as strings. CouponsAdapter reads each field to fill a row and to build its apply
 * callback. No field is checked or parsed here, so the discount stays whatever text was stored.
 */
package life.cykul.com.lifeCykul.search;

public class CouponModel {
    private String challengeID,promoCode,promoText,challengeName,discount,promoType;

    /**
     * Leaves every field null until the setters fill them.
     */
    public CouponModel() {
    }

    /**
     * The discount comes before challengeName in the parameters, unlike the field declaration, so
     * positional callers must follow this order.
     */
    public CouponModel(String challengeID, String promoCode, String promoText, String discount,
                       String challengeName, String promoType){
        this.challengeID = challengeID;
        this.promoCode = promoCode;
        this.promoText = promoText;
        this.discount = discount;
        this.challengeName = challengeName;
        this.promoType = promoType;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoText() {
        return promoText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }
}

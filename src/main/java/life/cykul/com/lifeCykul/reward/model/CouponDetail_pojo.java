/*
 * Holds one coupon description string, read and written through its getter and setter.
 */
package life.cykul.com.lifeCykul.reward.model;

public class CouponDetail_pojo {

    String decription;

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }
}

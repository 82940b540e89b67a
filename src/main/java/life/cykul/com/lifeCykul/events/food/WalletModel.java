/*
 * Holds one wallet transaction as four strings: item name, price, order time and stall name.
 * WalletAdapter reads all four, and a stall name equal to "Wallet" in any case makes the entry
 * show as a credit.
 */
package life.cykul.com.lifeCykul.events.food;

public class WalletModel {
    /**
     * Arguments come in the order item, price, order time, stall name. All four are strings, so a
     * call with them out of order still compiles but fills the wrong fields.
     */
    public WalletModel(String itemtName, String price, String orderTime, String stallName) {
        this.itemtName = itemtName;
        this.price = price;
        this.orderTime = orderTime;
        this.stallName = stallName;
    }

    public String getItemtName() {
        return itemtName;
    }

    public void setItemtName(String itemtName) {
        this.itemtName = itemtName;
    }

    String itemtName;
    String orderTime;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    String price;


    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStallName() {
        return stallName;
    }

    public void setStallName(String stallName) {
        this.stallName = stallName;
    }

    String stallName;

}

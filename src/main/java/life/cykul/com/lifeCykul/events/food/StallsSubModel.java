/*
 * Holds one menu line, an item name and a price. Both are plain strings, so the adapter shows the
 * price exactly as given.
 */
package life.cykul.com.lifeCykul.events.food;

public class StallsSubModel {
    public String getItemtName() {
        return itemtName;
    }

    public void setItemtName(String itemtName) {
        this.itemtName = itemtName;
    }

    String itemtName;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    String price;


    public StallsSubModel(String itemtName, String price) {
        this.itemtName = itemtName;
        this.price = price;

    }
}

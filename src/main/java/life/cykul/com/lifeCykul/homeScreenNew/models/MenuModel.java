package life.cykul.com.lifeCykul.homeScreenNew.models;

/**
 * A row of the More menu: its icon (a drawable id, kept as text), its name and a badge count.
 */
public class MenuModel {

    private String url;
    private String name;
    private int count;

    public MenuModel(int drawable, String name, int count) {
        this.url = String.valueOf(drawable);
        this.name = name;
        this.count = count;
    }

    public MenuModel(int drawable, String name) {
        this(drawable, name, 0);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}

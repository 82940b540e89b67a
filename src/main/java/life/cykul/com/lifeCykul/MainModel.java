/*
 * Immutable grid tile built in one constructor call. url is an int holding the tile's drawable
 * resource.
 */
package life.cykul.com.lifeCykul;

/**
 * A grid tile: its name, id and drawable.
 */
public class MainModel {
    private String name;
    private String id;
    private int url;

    public MainModel(String name, String id, int url) {
        this.name = name;
        this.id = id;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getUrl() {
        return url;
    }
}

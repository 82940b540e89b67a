/*
 * Holds the name, id, image reference, category and web address of one department tile. All five
 * are set in the constructor and only read afterwards, as there are no setters.
 */
package life.cykul.com.lifeCykul.events.home;

/** One department tile of the event hub. */
public class RepublicListModel {
    private String departmentName;
    private String departmentid;
    private String imageList;
    private String category;
    private String webUrl;

    /**
     * Arguments go in the order name, id, image, category, web address; all are Strings, so
     * swapping two compiles without error.
     */
    public RepublicListModel(String departmentName, String departmentid, String imageList, String category, String webUrl) {
        this.departmentName = departmentName;
        this.departmentid = departmentid;
        this.imageList = imageList;
        this.category = category;
        this.webUrl = webUrl;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getImageList() {
        return imageList;
    }

    public String getCategory() {
        return category;
    }

    public String getWebUrl() {
        return webUrl;
    }
}

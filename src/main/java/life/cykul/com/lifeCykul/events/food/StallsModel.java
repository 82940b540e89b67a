/*
 * Holds one stall entry, either filled by Gson from JSON or built with the constructor. Several
 * fields differ from their JSON keys: "name" fills departmentName, "imageUrl" fills image,
 * "category" fills categorys and "activity" fills tabsOrder. A field can be renamed freely, but
 * editing an annotation changes which key it reads.
 */
package life.cykul.com.lifeCykul.events.food;

import com.google.gson.annotations.SerializedName;

public class StallsModel {

    @SerializedName("eventID")
    private String eventID;

    public String getCategorys() {
        return categorys;
    }
    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("category")
    private String categorys;


    @SerializedName("departmentID")
    private String departmentid;

    @SerializedName("name")

    private String departmentName;

    @SerializedName("imageUrl")

    private String image;


    /**
     * Filled only by Gson or setTabsHeader, because the constructor does not set it.
     */
    @SerializedName("tabsHeader")

    private String tabsHeader;

    /**
     * Filled only by Gson or setHeader, because the constructor does not set it.
     */
    @SerializedName("header")

    private String header;

    @SerializedName("activity")

    private String tabsOrder;

    /**
     * Sets six of the nine fields, and eventID, tabsHeader and header stay null until set. The
     * parameter order (name, image, id, category, web URL, activity) differs from the field order,
     * so callers must match arguments by position carefully.
     */
    public StallsModel(String departmentName, String image, String departmentid, String categorys, String webUrls, String tabsOrder) {
        this.departmentName = departmentName;
        this.tabsOrder = tabsOrder;
        this.image = image;
        this.departmentid = departmentid;
        this.categorys = categorys;
        this.webUrl = webUrls;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTabsOrder(String tabsOrder) {
        this.tabsOrder = tabsOrder;
    }
    public String getTabsOrder() {
        return tabsOrder;
    }


    public String getTabsHeader() {
        return tabsHeader;
    }

    public void setTabsHeader(String tabsHeader) {
        this.tabsHeader = tabsHeader;
    }


    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }


}

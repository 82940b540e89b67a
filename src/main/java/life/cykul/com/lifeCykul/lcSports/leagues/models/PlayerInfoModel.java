package life.cykul.com.lifeCykul.lcSports.leagues.models;

import com.google.gson.annotations.SerializedName;

/** One labelled value of a player profile tab (info, batting, bowling, fielding). */
public class PlayerInfoModel {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

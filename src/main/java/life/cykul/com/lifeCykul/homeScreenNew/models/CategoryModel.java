/*
 * Groups a "names" label and a list of DataModel entries with several challenge and popup strings.
 * Gson fills names and list from their annotated keys. The other String fields carry no
 * annotation, so they are either set through their setters or matched by their own field names
 * under Gson's default naming.
 */
package life.cykul.com.lifeCykul.homeScreenNew.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryModel {
    @SerializedName("names")
    private String names;

    /**
     * Elements of the JSON "data" array become DataModel objects. When the key is absent the list
     * stays null rather than empty, so callers must check it before iterating.
     */
    @SerializedName("data")
    private ArrayList<DataModel> list;

    private String challengeID;
    private String screenCategory;
    private String category;
    private String popupImage;
    private String popupText;
    private String challengeName;
    private String webUrl;

    public String getNames() {return names;}

    public void setNames(String names) {this.names = names;}

    public ArrayList<DataModel> getList() {return list;}

    public void setList(ArrayList<DataModel> list)
    {this.list = list;}

    public String getChallengeID() {return challengeID;}

    public void setChallengeID(String challengeID) {this.challengeID = challengeID;}

    public String getScreenCategory() {return screenCategory;}

    public void setScreenCategory(String screenCategory) {this.screenCategory = screenCategory;}

    public String getCategory() {return category;}

    public void setCategory(String category) {this.category = category;}

    public String getPopupImage() {return popupImage;}

    public void setPopupImage(String popupImage) {this.popupImage = popupImage;}

    public String getPopupText() {return popupText;}

    public void setPopupText(String popupText) {this.popupText = popupText;}

    public String getChallengeName() {return challengeName;}

    public void setChallengeName(String challengeName) {this.challengeName = challengeName;}

    public String getWebUrl() {return webUrl;}

    public void setWebUrl(String webUrl) {this.webUrl = webUrl;}
}

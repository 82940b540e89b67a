/*
 * Plain holder for eight String fields with matching getters and setters and no annotations.
 * Values reach it through the setters or, under Gson's default naming, through JSON keys spelled
 * exactly like the fields. Every field starts null, and no setter checks or trims its input, so
 * empty or null values pass through unchanged.
 */
package life.cykul.com.lifeCykul.homeScreenNew.models;

public class SuggestModel {

    private String suggrider;
    private String suggfirstname;
    private String sugglastname;
    private String suggprof;
    private String suggloc;
    private String suggmobno;
    private String suggeventid;
    private String suggrfollowing;

    public String getSuggrider() {
        return suggrider;
    }

    public void setSuggrider(String suggrider) {
        this.suggrider = suggrider;
    }

    public String getSuggprof() {
        return suggprof;
    }

    public void setSuggprof(String suggprof) {
        this.suggprof = suggprof;
    }

    public String getSuggloc() {
        return suggloc;
    }

    public void setSuggloc(String suggloc) {
        this.suggloc = suggloc;
    }

    public String getSuggmobno() {
        return suggmobno;
    }

    public void setSuggmobno(String suggmobno) {
        this.suggmobno = suggmobno;
    }

    public String getSugglastname() {
        return sugglastname;
    }

    public void setSugglastname(String sugglastname) {
        this.sugglastname = sugglastname;
    }

    public String getSuggfirstname() {
        return suggfirstname;
    }

    public void setSuggfirstname(String suggfirstname) {
        this.suggfirstname = suggfirstname;
    }

    public String getSuggeventid() {
        return suggeventid;
    }

    public void setSuggeventid(String suggeventid) {
        this.suggeventid = suggeventid;
    }

    /**
     * Stored as text like every other field here, so a caller reading it as a flag or number must
     * handle null first.
     */
    public String getSuggrfollowing() {
        return suggrfollowing;
    }

    public void setSuggrfollowing(String suggrfollowing) {
        this.suggrfollowing = suggrfollowing;
    }
}

/*
 * Collects string key constants in one place; a value must be written and read under the same
 * constant, because two keys that differ only slightly address different entries. Several pairs
 * look alike but differ in spelling or case, so pick the constant by its string, not its name.
 */
package life.cykul.com.lifeCykul;

public class KeyNames {

    public static final String ACTIVITY_TYPE = "activitytype";
    public static final String TABORDER = "taborders";
    public static final String ID = "id";
    /**
     * TYPE and type both hold "type", so they address the same entry and are interchangeable.
     */
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String EVENTNAME = "eventName";
    public static final String category = "category";

    public static final String departmentID = "departmentID";
    public static final String departmentName = "departmentName";


    /**
     * imageURL ("imageURL") and IMAGE_URL ("image_url") are separate keys; a value written under
     * one is not found under the other.
     */
    public static final String imageURL = "imageURL";
    public static final String qrCode = "qrCode";

    public static final String type = "type";


    public static final String name = "name";

    public static final String COUNT = "count";
    public static final String DATE = "date";



    public static final String FRIENDNUMBER = "friendnumber";
    public static final String LIKECOUNT = "likecount";

    public static final String VIEWS_COUNT = "viewcount";
    public static final String SHARE_URL = "shareurl";

    public static final String IMAGE_URL = "image_url";
    public static final String VIDEO_URL = "videourl";
    /**
     * The TL and RP variants are distinct keys and must not be swapped.
     */
    public static final String TROPHY_COUNT_TL = "trophytl";
    public static final String TROPHY_COUNT_RP ="trophyrp";
    public static final String STEP_SERVICE_START = "stepservicestart";

    public static final String MOBILE = "mobile";

    public static final String VOLUME_CONTROL= "volumecontrol";


    public static final String FLAGTITLE = "flagtitle";

    public static final String FLAGDESCRIPTION = "flagdescription";

    /**
     * The duplicate keys use the strings flagDuptitle and flagDupdescription, distinct from the
     * flagtitle and flagdescription keys above.
     */
    public static final String FLAGDUPLICATE_TITLE ="flagDuptitle";
    public static final String FLAGDUPLICATE_DESCRIP ="flagDupdescription";


    public static final String COUPONCARD_COUNT_TL = "couponcardtl";
    public static final String AMOUNTCARD_COUNT_TL = "amountcardtl";
    public static final String COUPONCARD_COUNT_RP ="couponcardrp";
    public static final String AMOUNTCARD_COUNT_RP ="amountcardrp";


    public static final String DURATION = "duration";
    public static final String CYCLEAVG_SPEED = "cycleAvgSpeed";
    public static final String RUNAVG_SPEED = "runAvgSpeed";
    public static final String WALKAVG_SPEED = "walkAvgSpeed";

    /**
     * Each access-code key is separate per provider, so one provider's stored code never
     * overwrites another's.
     */
    public static final String GFIT_ACCESS_CODE = "gfit_access_code";
    public static final String STRAVA_ACCESS_CODE = "strava_access_code";

    public static final String GFIT_LOGOUT = "gfit_logout";
    public static final String FITBIT_ACCESS_CODE = "fitbit_access_code";


    public static final String sport = "sport";
    public static final String stairNav = "stairNav";



    /**
     * FROM_DATE and TO_DATE are lowercase strings, distinct from DATE ("date") and DATE_FILTER.
     */
    public static final String FROM_DATE = "fromdate";
    public static final String TO_DATE = "todate";

    public static final String DATE_FILTER = "dateFilter";

    public static final String winteamName = "winteamName";
    public static final String winteamID = "winteamID";
    public static final String resultType = "resultType";
    public static final String teamID = "teamID";
    /**
     * The string is all lowercase ("enterscoretime") although the constant name is camel case, as
     * with matchDate below.
     */
    public static final String enterScoreTime = "enterscoretime";
    public static final String playerName = "playerName";
    public static final String playerCity = "playerCity";
    /**
     * The string is "webUrl", not "webURL" as the constant name suggests.
     */
    public static final String webURL ="webUrl";
    public static final String playerID = "playerID";
    public static final String matchDate = "matchdate";
    public static final String eventID = "eventID";
    public static final String matchID = "matchID";
    public static final String scorerID = "scorerID";
    public static final String riderID = "riderID";

    public static final String AUTOPAUSE_CYCLE = "autopausecycle";
    public static final String AUTOPAUSE_WALKRUN = "autopausewalkrun";
}

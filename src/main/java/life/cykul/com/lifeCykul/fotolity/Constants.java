/*
 * Holds the server endpoint URLs that the app's network calls use, as public static final strings
 * with no logic. Most point at one host under the rideapp path and are grouped by folder:
 * imageFeeds, messageFeeds, webservice (mostly its Vfinal subfolder) and scratchCards. Three
 * messageFeeds entries, MESSAGE_URL, MESSAGE_NEW_URL and MESSAGE_UPLOAD, use a separate named
 * host, and DynamicLeaderboard uses a third host outside the rideapp path.
 */
package life.cykul.com.lifeCykul.fotolity;

public class Constants {
    /**
     * IMAGE_LIKED_BY and LIKED_BY name the same script file in the imageFeeds and messageFeeds
     * folders, so only the folder tells them apart.
     */
    public static final String IMAGE_LIKED_BY = "http://203.0.113.10/app/rideapp/imageFeeds/likedBy.php";
    public static final String LIKED_BY = "http://203.0.113.10/app/rideapp/messageFeeds/likedBy.php";
    public static final String UPLOAD_URL = "http://203.0.113.10/app/rideapp/imageFeeds/imageUpload.php";
    /**
     * IMAGES_URL, IMAGES_NEW_URL and IMAGES_NEW_URL1 are three separate scripts in the same
     * folder; switching between them changes which server endpoint answers.
     */
    public static final String IMAGES_URL = "http://203.0.113.10/app/rideapp/imageFeeds/imageFeeds.php";
    public static final String IMAGES_NEW_URL = "http://203.0.113.10/app/rideapp/imageFeeds/imageFeedsPN.php";
    public static final String IMAGES_NEW_URL1 = "http://203.0.113.10/app/rideapp/imageFeeds/imageFeedsPNV2.php";
    public static final String LIKES_URL = "http://203.0.113.10/app/rideapp/imageFeeds/likeFeedOps.php";
    public static final String MESSAGE_URL = "http://www.feedhost.example/app/rideapp/messageFeeds/messageFeeds.php";
    public static final String MESSAGE_POST_ISSUE = "http://203.0.113.10/app/rideapp/messageFeeds/reportPostIssue.php";
    public static final String MESSAGE_NEW_URL = "http://www.feedhost.example/app/rideapp/messageFeeds/messageFeedsPN.php";
    public static final String MESSAGE_UPLOAD = "http://www.feedhost.example/app/rideapp/messageFeeds/messageUpload.php";
    /**
     * IMAGES_RESPONSE and MESSAGE_LEADERBOARD both point to a leaderboard script, one in each feed
     * folder.
     */
    public static final String IMAGES_RESPONSE ="http://203.0.113.10/app/rideapp/imageFeeds/leaderboard.php";
    /**
     * Names the same report script path that BottomSheetReportIssue.getData writes out inline, so
     * moving that endpoint affects both places.
     */
    public static final String REPORT_POST_ISSUE ="http://203.0.113.10/app/rideapp/imageFeeds/reportPostIssue.php";
    public static final String UPLOAD_PROFILE_URL = "http://203.0.113.10/app/rideapp/webservice/updateProfileImage.php";

    public static final String MESSAGE_LEADERBOARD = "http://203.0.113.10/app/rideapp/messageFeeds/leaderboard.php";

    public static final String RegistrationsList = "http://203.0.113.10/app/rideapp/webservice/Vfinal/dynamicTableValues.php";
    public static final String REFER_INVITE = "http://203.0.113.10/app/rideapp/webservice/Vfinal/inviteWithRegister.php";
    public static final String INDIVIDUAL_FOTOLITYIMAGE ="http://203.0.113.10/app/rideapp/imageFeeds/imageFeedsByRider.php";
    public static final String LeaderboardFotolityJury ="http://203.0.113.10/app/rideapp/webservice/Vfinal/leaderboardFotolityJury.php";
    public static final String JURY_QUESTIONS ="http://203.0.113.10/app/rideapp/webservice/Vfinal/juryQuestions.php";
    public static final String JURY_SUBMIT_ANSWER ="http://203.0.113.10/app/rideapp/webservice/Vfinal/juryResultSubmit.php";
    public static final String ImageFeedVotes ="http://203.0.113.10/app/rideapp/imageFeeds/imageFeedVotes.php";

    public static final String SCRATCH_CARD_URL = "http://203.0.113.10/app/rideapp/scratchCards/scratchCard.php";
    public static final String QR_SCRATCH_CARD_URL = "http://203.0.113.10/app/rideapp/scratchCards/QRScratchCard.php";

    public static final String PHOTOLITY_LEADERBOARD = "http://203.0.113.10/app/rideapp/webservice/Vfinal/leaderboardFotolity.php";
    public static final String DynamicLeaderboard = "https://quizhost.example/sanskritQuiz/webservices/leaderboard.php";
    public static final String PHOTOLITY_GROUPLEADERBOARD = "http://203.0.113.10/app/rideapp/webservice/Vfinal/leaderboardFotolityGroup.php";
}

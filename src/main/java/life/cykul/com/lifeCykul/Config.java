/*
 * Holds the endpoint addresses the app calls as public static final String constants, so callers
 * read them directly with no instance. Most are built by joining a path onto ROOT_URL or PATH_URL,
 * and the rest are complete literals on the same host or on other hosts, so editing a base changes
 * only the entries derived from it. Every value is a compile-time constant, and javac copies it
 * into each class that reads it, so after any edit every dependent class must be rebuilt to pick
 * up the new address.
 */
package life.cykul.com.lifeCykul;

/**
 * Class to configure API urls
 */
public class Config {

    /**
     * Base for most entries below. It ends with a slash, so each suffix joined to it starts
     * without one: ROOT_URL + "rowing/submitLatLong.php" yields the webservice directory followed
     * directly by rowing/submitLatLong.php. Java rejects a simple-name read of a static field in
     * an initializer placed above its declaration, so this line must stay above every use.
     */
    public static final String ROOT_URL = "http://203.0.113.10/app/fitapp/webservice/";
    /**
     * Second base, read only by CERTIFICATE_URL in this class. Like ROOT_URL, it carries the
     * trailing slash that its suffix relies on.
     */
    public static final String PATH_URL = "http://203.0.113.10/app/fitapp/rewards/";
    /**
     * Both operands are constants, so javac folds the concatenation into a single constant string
     * at compile time rather than building it when the class loads.
     */
    public static final String ROWING_DATA = ROOT_URL+"rowing/submitLatLong.php";


    /**
     * From here through userRequest, every value is a full literal rather than a ROOT_URL
     * concatenation, so moving the base leaves them unchanged. Several of them repeat ROOT_URL's
     * exact prefix and would need the same edit made by hand.
     */
    public static final String ContactList = "http://203.0.113.10/app/rideapp/livetrack/grantAccess.php";
    public static final String MyService = "http://203.0.113.10/app/rideapp/livetrack/send_location.php";
    public static final String LiveTrackActivity = "http://203.0.113.10/app/rideapp/functions/liveTrackTimings.php";
    /**
     * Spells out ROOT_URL's prefix in full, so it does not follow edits to ROOT_URL.
     */
    public static final String MAPIMAGE_REFRESH = "http://203.0.113.10/app/fitapp/webservice/Vfinal/mapImageRefresh.php";
    public static final String MyMapActivity = "http://203.0.113.10/app/rideapp/functions/routeMap.php";
    /**
     * Like SubListStalls, RiderKit and RRListActivity below, it repeats ROOT_URL's text plus a
     * republicRide path instead of referencing the field.
     */
    public static final String ListofStallsActivity = "http://203.0.113.10/app/fitapp/webservice/republicRide/event.php";
    public static final String Route = "http://203.0.113.10/app/rideapp/functions/fetchNavigation.php";
    public static final String ReqToMechanic = "http://203.0.113.10/app/rideapp/requests/mechRequest.php";
    public static final String MedicalRequest = "http://203.0.113.10/app/rideapp/requests/medRequest.php";
    public static final String SupportStations = "http://203.0.113.10/app/rideapp/functions/supportStations.php";
    public static final String ProudPartnersImages = "http://203.0.113.10/app/rideapp/functions/getSponsorImages.php";
    public static final String SubListStalls = "http://203.0.113.10/app/fitapp/webservice/republicRide/menuList.php";
    /**
     * Resolves to exactly the same string as SubDept, which is built from ROOT_URL plus
     * republicRide/riderKit.php. The two are separate fields, so changing one does not change the
     * other.
     */
    public static final String RiderKit = "http://203.0.113.10/app/fitapp/webservice/republicRide/riderKit.php";
    public static final String RRListActivity = "http://203.0.113.10/app/fitapp/webservice/republicRide/departments.php";
    /**
     * Points at a different host than ROOT_URL, as do HOME_VIEWALL, HOME_ANOTHER,
     * getMoreActivities, updatePostalAddress, SEND_HELP_DATA, SCANQRDATA, MultiImageTest and both
     * CB_ fixture entries, so each of these has to be edited on its own.
     */
    public static final String GET_HELP_DATA = "http://portal.example/app/fitapp/webservice/Vfinal/quickHelpDynamicValues.php";
    /**
     * Its path sits in a directory beside fitapp on the same host, outside ROOT_URL's tree, so it
     * cannot be written as a ROOT_URL suffix.
     */
    public static final String QRCodeReader1 = "http://203.0.113.10/app/cpservices/activity/performActivity.php";



    public static final String EventFlowActivity = "http://203.0.113.10/app/rideapp/functions/eventFlow.php";
    /**
     * Lies under fitapp/functions rather than fitapp/webservice, so it cannot be expressed as a
     * ROOT_URL suffix either.
     */
    public static final String userRequest = "http://203.0.113.10/app/fitapp/functions/userRequest.php";


    //Dance Feed Url
    public static final String DANCE_FEED = "http://203.0.113.10/app/fitapp/videoFeed/videosFeed.php";
    /**
     * The dance feed entries, DANCE_FEED included, all live in one videoFeed directory that is
     * written out in each literal. No base constant exists for it, so relocating that directory
     * means editing all twelve strings.
     */
    public static final String DANCE_FEED_LIKE = "http://203.0.113.10/app/fitapp/videoFeed/likeFeedOps.php";
    public static final String DANCE_FEED_LIKELIST = "http://203.0.113.10/app/fitapp/videoFeed/likedBy.php";
    public static final String DANCE_LEADERBOARD = "http://203.0.113.10/app/fitapp/videoFeed/leaderboardVideowall.php";
    public static final String DANCE_JURY_LEADERBOARD = "http://203.0.113.10/app/fitapp/videoFeed/leaderboardVideowallJury.php";
    public static final String DANCE_JURY_QUESTION = "http://203.0.113.10/app/fitapp/videoFeed/juryQuestions.php";
    public static final String DANCE_JURY_QUESTION_SUBMIT = "http://203.0.113.10/app/fitapp/videoFeed/juryResultSubmit.php";
    public static final String DANCE_VIDEO_UPLOAD = "http://203.0.113.10/app/fitapp/videoFeed/videoUpload.php";
    public static final String DANCE_SETTING = "http://203.0.113.10/app/fitapp/videoFeed/settings.php";
    public static final String DANCE_VIDEOLIMIT = "http://203.0.113.10/app/fitapp/videoFeed/videoUploadSettings.php";
    /**
     * The MUSIC_ group below mirrors these names, but it has no counterpart to this thumbnail
     * entry, and its upload-limit entry is named MUSIC_LIMIT rather than with VIDEOLIMIT.
     */
    public static final String DANCE_THUMB_UPDATE = "http://203.0.113.10/app/fitapp/videoFeed/editCoverphotos.php";
    public static final String DANCE_REPORT = "http://203.0.113.10/app/fitapp/videoFeed/reportPostIssue.php";

    public static final String HOME_VIEWALL = "http://portal.example/app/fitapp/webservice/Vfinal/homeScreenDataViewAll.php";

    //Music Feed url
    public static final String MUSIC_FEED = "http://media.example/music/webservices/audioFeed.php";
    /**
     * The music entries share one directory on a separate media host, written out in each of the
     * eleven literals. Many script names repeat the dance ones, so a pair such as MUSIC_FEED_LIKE
     * and DANCE_FEED_LIKE differs only in host and directory.
     */
    public static final String MUSIC_FEED_LIKE = "http://media.example/music/webservices/likeFeedOps.php";
    public static final String MUSIC_FEED_LIKELIST = "http://media.example/music/webservices/likedBy.php";
    public static final String MUSIC_LEADERBOARD = "http://media.example/music/webservices/leaderboardAudiowall.php";
    public static final String MUSIC_JURY_LEADERBOARD = "http://media.example/music/webservices/leaderboardAudiowallJury.php";
    public static final String MUSIC_JURY_QUESTION = "http://media.example/music/webservices/juryQuestions.php";
    public static final String MUSIC_JURY_QUESTION_SUBMIT = "http://media.example/music/webservices/juryResultSubmit.php";
    /**
     * Despite VIDEO in its name, the string ends in the audio upload script.
     */
    public static final String MUSIC_VIDEO_UPLOAD = "http://media.example/music/webservices/audioUpload.php";
    public static final String MUSIC_SETTING = "http://media.example/music/webservices/settings.php";
    public static final String MUSIC_LIMIT = "http://media.example/music/webservices/audioUploadSettings.php";
    public static final String MUSIC_REPORT = "http://media.example/music/webservices/reportPostIssue.php";

    //FOR COUNCIES AND STATES
    public static final String VERSTIONCODECHECK = ROOT_URL + "checkAppVersion.php";
    /**
     * A suffix can embed a version directory, here V3.1.2, so entries built on the same base reach
     * different server versions. Changing one version segment affects only that entry.
     */
    public static final String COUNTRY_LIST = ROOT_URL + "V3.1.2/countryCodes.php";
    public static final String PROFILE = ROOT_URL + "countryFilters.php";
    /**
     * A full literal on another host rather than a ROOT_URL suffix, even though PROFILE just above
     * uses the same countryFilters.php script name under ROOT_URL.
     */
    public static final String Filter = "http://192.168.0.111/webservice/countryFilters.php";
    public static final String SUB_LEVELS = ROOT_URL + "departments/subLevels.php";
    public static final String SUB_LEVELS2 = ROOT_URL + "departments/subLeagueWithinLeague.php";

    //FOR HOMESCREEN
    public static final String STARLIST = ROOT_URL + "Vfinal/starList.php";
    /**
     * The only entry derived from PATH_URL, so it resolves under the rewards directory rather than
     * webservice.
     */
    public static final String CERTIFICATE_URL = PATH_URL + "Certificate/certificateV2.php ";
    public static final String DISCLAIMER_URL = ROOT_URL + "V1.1.4/disclaimer.php";
    public static final String searchChallenges = ROOT_URL + "Vfinal/searchChallenges.php";
    public static final String JoinText = ROOT_URL + "V1.1.3/chanllengeJoinFeatures.php";

    /**
     * HOME_NEW and HOME_ANOTHER use the same homeScreenData.php script name, the first at
     * ROOT_URL's top level and the second in another host's Vfinal directory, while HOME uses
     * V3.1.3/home.php.
     */
    public static final String HOME_NEW = ROOT_URL + "homeScreenData.php";
    public static final String HOME_ANOTHER = "http://portal.example/app/fitapp/webservice/Vfinal/homeScreenData.php";
    public static final String HOME = ROOT_URL + "V3.1.3/home.php";

    public static final String getMoreActivities= "http://portal.example/app/fitapp/webservice/V1.1.3/getMoreActivities.php";
    public static final String updateProfile = ROOT_URL + "updateProfile.php";
    public static final String ALL_SCRATCHCARD = ROOT_URL + "Vfinal/fetchRewardData.php";

    //FITBIT
    public static final String NewImportFitbit = ROOT_URL + "import/importFitbitbyWebAPI.php";
    /**
     * These entries share ROOT_URL's import/ directory with the two sync-date entries that follow,
     * so moving that directory touches all of them.
     */
    public static final String AuthImportFitbit = ROOT_URL + "import/fitbitAuthCode.php";
    public static final String GetLastSyncDateFitbit = ROOT_URL + "import/getLastSyncDateFitbit.php";

    //GOOGLE FIT
    public static final String IMPORT_GOOGLEFITACTIVITY = ROOT_URL + "import/importGoogleFit.php";
    public static final String SYNCDATE = ROOT_URL + "import/getLastSyncDateGoogleFit.php";

    //Groups
    public static final String FinishedGroups = ROOT_URL + "myGroup/finishedGroups.php";
    public static final String StoreGroup = ROOT_URL + "myGroup/storeGroup.php";

    //Reward
    public static final String FetchLeagueDetails = ROOT_URL + "Vfinal/fetchLeagueDetails.php";
    public static final String AddFitnessGoals = ROOT_URL + "Vfinal/addFitnessGoals.php";
    public static final String EditFitnessGoals = ROOT_URL + "Vfinal/editFitnessGoals.php";
    public static final String FetchFitnessGoalsList = ROOT_URL + "Vfinal/fetchFitnessGoalsList.php";

    // FOr people
    public static final String PEOPLE = ROOT_URL + "follow/searchPeople.php";
    /**
     * Differs from PEOPLE only by the V2 script name in the same follow directory. Both remain as
     * separate fields, so each caller chooses one explicitly.
     */
    public static final String NEW_PEOPLE = ROOT_URL + "follow/searchPeopleV2.php";

    //For friends
    public static final String Allsports = ROOT_URL + "departments/allSports.php";
    public static final String FRNDGETREQ = ROOT_URL + "follow/profile.php";
    public static final String LeaderboardNew = ROOT_URL + "Vfinal/leaderboardAdvanced.php";
    public static final String Leaderboard_Rider = ROOT_URL+"Vfinal/leaderboardAllRidersList.php";
    public static final String leaderboardTarget = ROOT_URL+"Vfinal/leaderboardTarget.php";

    public static final String TeamMemberboardNew = ROOT_URL+"Vfinal/leaderboardTeamMembersLatest.php";
    public static final String PROFILE_ACTIVTY = ROOT_URL + "follow/myTotalActivitiesNew.php";
    public static final String UpdatePrivacyStatus = ROOT_URL + "updatePrivacyStatus.php";
    public static final String ActivitiesGraph = ROOT_URL + "V1.1.3/myActivityWithGraph.php";
    public static final String StatsByActivityTypes = ROOT_URL + "departments/statsByActivityTypes.php";
    public static final String PopupList = ROOT_URL + "Vfinal/popupList.php";

    public static final String HYSEA_AllSports_URL = ROOT_URL + "departments/subDepartments.php";

    public static final String Events = ROOT_URL + "departments/allSportsByCategory.php";
    /**
     * Here the version lives in the script name, V16, rather than in a directory segment.
     */
    public static final String MyActivities = ROOT_URL + "Vfinal/timelineActivitiesV16.php";
    public static final String LeaderboardFilter = ROOT_URL + "leaderFilter.php";
    public static final String NOTIFY_ACTIVITYDETAIL = ROOT_URL + "Vfinal/notificationActivityDetailsV2.php";
    public static final String TimelineActivityAggrDetails = ROOT_URL + "Vfinal/timelineActivityAggrDetails.php";
    public static final String updatePostalAddress = "http://portal.example/app/fitapp/webservice/updatePostalAddress.php";

    // Group Admin
    public static final String AcceptDecline = ROOT_URL + "myGroup/acceptDecline.php";
    public static final String EditGroup = ROOT_URL + "myGroup/editGroup.php";
    public static final String ExitGroup = ROOT_URL + "myGroup/exitGroup.php";
    public static final String DeleteGroup = ROOT_URL + "myGroup/deleteGroup.php";
    public static final String fetGroupRequests = ROOT_URL + "myGroup/fetGroupRequests.php";
    public static final String MakeGroupAdmin = ROOT_URL + "myGroup/makeGroupAdmin.php";
    public static final String MyGroups = ROOT_URL + "myGroup/myGroups.php";
    public static final String MyGroupsLeaderboard = ROOT_URL + "myGroup/myLeaderboard.php";
    public static final String TimelineAct = ROOT_URL + "myGroup/timelineAct.php";
    /**
     * Points into myGroup, while myJoinedLeagues near the end of the class points into Vfinal. The
     * names differ only in the case of the first letter, and Java treats them as two unrelated
     * fields.
     */
    public static final String MyJoinedLeagues = ROOT_URL + "myGroup/myJoinedLeagues.php";
    public static final String GroupSettings = ROOT_URL + "myGroup/groupSettings.php";
    /**
     * Unlike its myGroup neighbours, this entry sits under the V3.1.2 version directory.
     */
    public static final String AssignChallenge = ROOT_URL + "V3.1.2/assignChallenge.php";
    public static final String AssignedtoGroup = ROOT_URL + "myGroup/assignedtoGroup.php";

    //New Quick Loader URLS START
    public static final String FOLLOWERS = ROOT_URL + "follow/followData.php";
    /**
     * Holds the same string as ACCEPTREQ further down, since both are ROOT_URL plus
     * follow/following.php. Editing one leaves the other unchanged.
     */
    public static final String FOLLOWING = ROOT_URL + "follow/following.php";
    /**
     * Lies under myGroup, while the constant declared just below joins the same paymentDetails.php
     * name directly to ROOT_URL, so the two reach different paths.
     */
    public static final String PaymentDetails = ROOT_URL + "myGroup/paymentDetails.php";

    //New Quick Loader URLS END
    public static final String Paytm = ROOT_URL + "paymentDetails.php";
    public static final String IMPORT_STRAVAACTIVITY = ROOT_URL + "strava/importDatafromStrava.php";
    public static final String IMPORT_ACTIVITY = ROOT_URL + "import/importAppsDynamicValues.php";

    public static final String INVITE_SOCIAL = ROOT_URL + "Vfinal/socialMediaContent.php";
    public static final String fetchData = ROOT_URL + "searchActivityDynamic.php";
    public static final String InviteMember = ROOT_URL + "myGroup/inviteMember.php";
    public static final String ActivitiesByChallenge = ROOT_URL + "Vfinal/activitiesByChallengeV2.php";
    public static final String CheckDuplicateMember = ROOT_URL + "myGroup/checkDuplicateMember.php";
    /**
     * Pinned to the V2.1.4 directory, unlike the Vfinal and V3.x entries around it.
     */
    public static final String MyChallenges = ROOT_URL + "V2.1.4/myChallengesType.php";

    /**
     * Declared as final static; Java accepts either modifier order, and the field behaves exactly
     * like the static final ones.
     */
    public final static String MYPROFILE = ROOT_URL + "departments/profileDetails.php";

    //****************HEALTH AND NUTRITION***********************
    public static final String LOAD_QUIZ = ROOT_URL + "quiz/loadQuiz.php";
    public static final String LOADMCQ_QUIZ = ROOT_URL + "quiz/loadQuizMCQ.php";
    /**
     * This group of topic, question, submission, answer and shared-card entries uses https on a
     * media host, while LOAD_QUIZ, LOADMCQ_QUIZ, SUBMIT_QUIZ and SUBMITMCQ_QUIZ use ROOT_URL's
     * plain http. The two groups name separate sets of scripts.
     */
    public static final String QuizTopics = "https://media.example/sanskritQuiz/webservices/topic.php";
    public static final String QuizQuestion = "https://media.example/sanskritQuiz/webservices/question2.php";
    public static final String SubmitQuiz = "https://media.example/sanskritQuiz/webservices/submitQuiz.php";
    public static final String QuestionAnswer = "https://media.example/sanskritQuiz/webservices/questionAnswer.php";
    public static final String SharedCard = "https://media.example/sanskritQuiz/webservices/sharedCard.php";
    /**
     * SUBMIT_QUIZ and SubmitQuiz are distinct fields on different hosts, so the choice between
     * them decides which server receives a submission.
     */
    public static final String SUBMIT_QUIZ = ROOT_URL + "quiz/submitQuiz.php";
    public static final String SUBMITMCQ_QUIZ = ROOT_URL + "quiz/submitQuizMCQ.php";

    //****************SLEEP*******************************
    public static final String SNThemeValues = ROOT_URL + "Vfinal/SNThemeValues.php";

    //*****************REPUBLIC RIDE********************
    public final static String MyStatsRiderTimings = ROOT_URL + "republicRide/TimingReport/getRidersTimingReport.php";
    /**
     * Yields exactly the same string as the RiderKit literal near the top, but it is built from
     * ROOT_URL, so only this copy follows edits to the base.
     */
    public final static String SubDept = ROOT_URL + "republicRide/riderKit.php";
    public final static String EVENT_PAYMENT_DETAILS = ROOT_URL + "republicRide/eventPayment.php";
    public static final String WalletOrderHistory = ROOT_URL + "republicRide/orderHistory.php";

    //********************Stepathon****************
    public final static String UPDATE_STEP_PROFILE = ROOT_URL + "stepProfileReqs.php";
    public static final String LEAGUE_FOLLOW_FRIEND = ROOT_URL + "Vfinal/followRequestTile.php";

    //********************************************************************************************100 Days of Code ***********************************************************************
    public static final String LOGIN = ROOT_URL+"Vfinal/one50Login.php";
    public static final String LEADER_LOCATION = ROOT_URL+"Vfinal/leaderSelectDynamicValues.php";
    /**
     * One of three QR-related entries. SCANQRDATA is on another host and QRCodeReader1 lies
     * outside ROOT_URL's tree, so only this one moves with ROOT_URL.
     */
    public static final String CHECKQR = ROOT_URL+"scanning/scanActivities.php";
    public static final String Training = ROOT_URL+"V3.1.3/trainingVideos.php";
    //******************************************************************* Donation Meter *******************************************************************
    public static final String DONATION_DETAIL = ROOT_URL+"Vfinal/myDonationMeter.php";
    public static final String DONATION_LEADERBOARD = ROOT_URL+"Vfinal/leaderboardDonation.php";
    public static final String DONATION_TRAGET_UPDATE = ROOT_URL+"Vfinal/editDonationTarget.php";

    public static final String MOBILENUMBERS = ROOT_URL + "follow/checkfollow.php";
    public static final String REQUEST = ROOT_URL + "follow/followRequest.php";
    public static final String CANCELREQ = ROOT_URL + "follow/cancelrequest.php";
    public static final String GETREQ = ROOT_URL + "follow/fetchFollowRequestsNew.php";
    public static final String ACCEPTREQ = ROOT_URL + "follow/following.php";
    public static final String UNFOLLOW = ROOT_URL + "follow/unfollow.php";
    public static final String UPDATE = ROOT_URL + "follow/updateReadStatus.php";
    public static final String UPDATEDEL = ROOT_URL + "follow/updateDeleteStatus.php";
    public static final String UPDATEPROFILEREAD = ROOT_URL + "follow/updateProfileReadStatus.php";
    public static final String BLOCK = ROOT_URL + "follow/block.php";
    public static final String UNBLOCK = ROOT_URL + "follow/unblock.php";
    public static final String FRIENDFOLLW = ROOT_URL + "follow/friendFollowData.php";
    /**
     * The V2 script beside FOLLOWERS' followData.php in the same follow directory. The two are
     * kept as separate constants.
     */
    public static final String FollowDataV2 = ROOT_URL + "follow/followDataV2.php";


    /**
     * Sits at ROOT_URL's top level, not under Vfinal like DeleteActivityImage just below.
     */
    public static final String DeleteActivity =ROOT_URL+"deleteActivity.php";

    public static final String DeleteActivityImage =ROOT_URL+"Vfinal/deleteActivityImage.php";
    public static final String SHARELEADERBOARD = ROOT_URL+"Vfinal/shareLeaderboard.php";
    public static final String SharePhoto = ROOT_URL+"Vfinal/sharePhoto.php";
    public static final String LEADERBOARD_SEARCH = ROOT_URL+"Vfinal/filterByRiderIDLeaderboard.php";

    //**** get Activity slug ****
    public static final String getActivityModes = ROOT_URL+"V1.1.3/getActivityModes.php";

    public static final String GETPACEVALUES = ROOT_URL+"Vfinal/getPaceValues.php";
    public static final String SEND_HELP_DATA = "http://portal.example/app/fitapp/webservice/Vfinal/quickHelpService.php";
    public static final String MY_REWARDS = ROOT_URL+"Vfinal/myRewards.php";
    /**
     * Ends with a path segment after index.php instead of a script name, so everything after that
     * slash is part of the address the server receives.
     */
    public static final String BOX_LIVE_SCORE = ROOT_URL+"boxCricketLeagues/LCBCScorer/index.php/liveScore";
    public static final String SearchGO = ROOT_URL+"searchGo.php";

    //******** Add Activity Api***************
    public static final String AddManualActivity = ROOT_URL+"Vfinal/addManualActivity.php";
    public static final String updateActivityWithMultiImage = ROOT_URL+"V1.1.5/updateActivityWithMultiImage.php";

    public static final String SAVE_RECORDS = ROOT_URL+"Vfinal/saveActivityV2.php";
    public static final String IMPORT_SUGGESTION = ROOT_URL+"import/importAppsSuggestions.php";

    //******* Check Promo_code *****************
    public static final String CHECK_PROMO_CODE = ROOT_URL+"V1.1.3/checkPromoCode.php";
    /**
     * Shares the ashtachamma directory name with CB_FIXTURE and CB_FIXTURERESULT, but those spell
     * out another host, so only this entry follows ROOT_URL.
     */
    public static final String CHAUKABARA_MATCH_SCORING = ROOT_URL+"ashtachamma/scoreCard.php";
    public static final String promoCode = ROOT_URL+"cheackChallengeCodeDetails.php";

    public static final String COUPONS = ROOT_URL+"V1.1.3/coupons.php";

    public static final String WEB_URL = ROOT_URL+"V1.1.4/webUrl.php";

    //******Extra Stats Screen********
    public static final String MOVE_ACTIVITIES=ROOT_URL+"V1.1.3/moveActitivites.php";

    public static final String COUPONCARD_DETAIL = ROOT_URL+"Vfinal/fetchRewardDetailsData.php";

    /**
     * An absolute path under an eventapp directory beside fitapp on the same host, so it moves
     * with neither ROOT_URL nor PATH_URL.
     */
    public static final String SCRATCH_CARD_URL = "http://203.0.113.10/app/eventapp/scratchCards/scratchCard.php";

    //******User Activity dynamic View Details ********
    public static final String VIEW_DETAILS = ROOT_URL+"Vfinal/timelineActivityDetails.php";


    //*******************Profile Timeline Details******************
    public static final String TimelineLevelDetails = ROOT_URL+"Vfinal/timelineLevelDetails.php";
    public static final String TimelineLevelProfileDetails = ROOT_URL+"Vfinal/timelineLevelProfileDetails.php";
    public static final String LeagueTimelineActivities = ROOT_URL+"Vfinal/leagueTimelineActivities.php";


    //******* SCANNING QR DATA *******
    public static final String SCANQRDATA = "http://portal.example/app/fitapp/webservice/Vfinal/validateScanQrCode.php";


    //CHECKIN DETAILS
    public static final String CHECKIN = ROOT_URL+"scanning/loadCheckinActivity.php";
    public static final String LIKEDNAMES = ROOT_URL+"V3.1.2/likedNames.php";

    /**
     * LIKES, COMMENTS, UPDATE_COMMENTS, MODIFY_ACTIVTY and LIKEDNAMES all sit under V3.1.2, so
     * moving this group to another server version means editing each suffix.
     */
    public static final String LIKES = ROOT_URL+"V3.1.2/likeandComment.php";
    public static final String COMMENTS = ROOT_URL+"V3.1.2/comments.php";
    public static final String UPDATE_COMMENTS = ROOT_URL+"V3.1.2/updateComment.php";
    public static final String MODIFY_ACTIVTY = ROOT_URL+"V3.1.2/updateActivityMode.php";

    //******* SAVE OFFLINE RECORD DATA *******
    public static final String SAVE_OFFLINE_RECORDS = ROOT_URL+"V3.1.2/saveOfflineRecord.php";

    //******* VALIDATE OTP API *******
    public static final String validateOTP = ROOT_URL+"V3.1.2/validateOTP.php";

    //******** Send Invites Screen ***********
    public static final String SEND_INVITE_DATA = ROOT_URL+"saveInvites.php";


    //******SHARE TROPHY  ***********
    public static final String SCRATCHCARD_CLAMIED = ROOT_URL+"Vfinal/saveRewardClaimed.php";
    public static final String UPI_UPDATE = ROOT_URL+"updateUPI.php";
    public static final String ConfirmRewardAddress = ROOT_URL+"Vfinal/confirmRewardAddress.php";

    public static final String EVENT_AMOUNT = ROOT_URL+"V1.1.3/eventsAmount.php";
    public static final String MultiImageTest = "http://portal.example/app/fitapp/webservice/V3.1.3/multifileUpload.php";

    //CHAUKABARA API'S
    public static final String CHAUKABARA_DELETE = ROOT_URL+"deleteAshtaActivity.php";
    /**
     * Both CB_ entries use the ashtachamma directory on another host, while CHAUKABARA_DELETE
     * above joins its script directly to ROOT_URL.
     */
    public static final String CB_FIXTURE = "http://portal.example/app/fitapp/webservice/ashtachamma/cbNewFixtures.php";
    public static final String CB_FIXTURERESULT = "http://portal.example/app/fitapp/webservice/ashtachamma/cbNewFixtureResults.php";
    /**
     * The Vfinal counterpart of MyJoinedLeagues in the myGroup block. Only the case of the first
     * letter tells the two fields apart.
     */
    public static final String myJoinedLeagues = ROOT_URL+"Vfinal/myJoinedLeagues.php";
    public static final String MY_TROPHY = ROOT_URL+"Vfinal/myTrophys.php";
    public static final String HISTROGRAM_DETAIL = ROOT_URL+"Vfinal/timelineActivityHistogramDetailsV2IOS.php";

    //XER TEST URLS
   public static final String matchcomplete = ROOT_URL+"Scorer/scoreMatch.php";


}

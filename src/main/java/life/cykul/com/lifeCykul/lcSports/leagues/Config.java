/*
 * Collects the web-service endpoint URLs that screens in the app call, as compile-time string
 * constants grouped by sport. The box cricket league scripts are built on one shared base path,
 * and the schedule, chess, carrom and ashtachamma endpoints follow, written out in full. Nothing
 * here holds state or opens a connection; callers such as the players screen pass these strings
 * straight to Volley requests. Two hosts appear, one numeric and one named, so moving a server
 * means editing each literal that carries it, not just the base path.
 */
package life.cykul.com.lifeCykul.lcSports.leagues;

public class Config {

    /**
     * Ends with a slash, so the script names below are appended without a separator. Dropping it
     * would break all seven constants built on it.
     */
    public static final String BASE_URL = "https://203.0.113.10/app/sports/webservice/boxCricketLeagues/";
    /**
     * Because BASE_URL is a constant, these concatenations are folded at compile time and the
     * resulting strings are inlined into the classes that use them.
     */
    public static final String PLAYERS_URL = BASE_URL +"fetchPlayersNew.php";
    public static final String PLAYER_INFO = BASE_URL +"fetchPlayerProfileNew.php";
    public static final String PLAYER_INFO_ALL = BASE_URL +"fetchPlayerProfileNewAll.php";
    public static final String PLAYERS_INFO__URL = BASE_URL +"fetchPlayerProfile.php";
    public static final String TEAMS_URL = BASE_URL +"fetchTeams.php";
    public static final String HOME_URL = BASE_URL +"loadTiles.php";
    public static final String PLAYERS_ALL_URL = BASE_URL +"fetchPlayerStats.php";
    /**
     * Spelled out in full rather than built from BASE_URL, even though it shares that prefix, so a
     * change to the base path does not reach it.
     */
    public static final String SCHEDULE = "https://203.0.113.10/app/sports/webservice/boxCricketLeagues/LCBCScorer/index.php/listofMatches/roundMatches";
    /**
     * Differs from SCHEDULE only in letter case, yet it is a separate Java identifier pointing at
     * a different path.
     */
    public static final String schedule = "https://203.0.113.10/app/sports/webservice/Scorer/schedule.php";
    public static final String ChessFixtures=    "https://api.example/app/sports/webservice/chess/chessFixtures.php";
    public static final String ChessFixtureResults="https://api.example/app/sports/webservice/chess/chessFixtureResults.php";
    public static final String CarromFixtures=    "https://api.example/app/sports/webservice/carrom/carromFixtures.php";
    public static final String CarromFixtureResults="https://api.example/app/sports/webservice/carrom/carromFixtureResults.php";


     //Carrom App
   public static final String CARROM_SCHEDULE =  "https://api.example/app/sports/webservice/carrom/scheduleV2Test.php";
   /**
    * The carrom scoring and update endpoints use the numeric host, while the carrom schedule above
    * uses the named one.
    */
   public static final String CARROM_MATCH_SCORING =  "https://203.0.113.10/app/sports/webservice/carrom/scoreamatch.php";
   public static final String CARROM_UPDATE_SCORE = "https://203.0.113.10/app/sports/webservice/carrom/updateScore.php";


    public static final String MyMatches  =  "https://api.example/app/sports/webservice/carrom/myMatches.php";
    public static final String CARROM_FETCHDATA=  "https://203.0.113.10/app/sports/webservice/carrom/carromScoreUpdate.php";
    public static final String CARROM_FETCH_MATCH=  "https://203.0.113.10/app/sports/webservice/carrom/fetchScoresbyMatch.php";
    public static final String CARROM_ACCPT_DECLINE=  "https://203.0.113.10/app/sports/webservice/carrom/carromAcceptResult.php";
    public static final String CARROM_NOTIFYOPPONENT=  "https://203.0.113.10/app/sports/webservice/carrom/notifyOpponent.php";


  public static final String ChessLeaderboard = "https://203.0.113.10/app/sports/webservice/Vfinal/chessLeaderboard.php";


    //Ashtachamma Urls

    public static final String   TEST =  "https://203.0.113.10/app/sports/webservice/ashtachamma/cbBoardSetup.php";
    /**
     * Each ashtachamma constant repeats the full host and folder rather than sharing a base
     * constant.
     */
    public static final String  ASTASAVE =  "https://203.0.113.10/app/sports/webservice/ashtachamma/cbBoardSetupSave.php";
    public static final String   FAMILYGROUPIDS =  "https://203.0.113.10/app/sports/webservice/ashtachamma/familyGroupIds.php";
    public static final String ASTAINDILEADERBOARD="https://203.0.113.10/app/sports/webservice/ashtachamma/familyLeaderboardIndividual.php";
    public static final String ASTAGROUPLEADERBOARD="https://203.0.113.10/app/sports/webservice/ashtachamma/familyLeaderboard.php";
    public static final String ASTACODECHECK="https://203.0.113.10/app/sports/webservice/ashtachamma/validateCode.php";
    public static final String ASTASCOREMATCH="https://203.0.113.10/app/sports/webservice/ashtachamma/fixtures.php";
    public static final String ASTARESULTS="https://203.0.113.10/app/sports/webservice/ashtachamma/submitCBResults.php";
    /**
     * Resolves to the same script as FAMILYGROUPIDS, so the two constants produce identical
     * requests.
     */
    public static final String ASTASTARTPLAYER="https://203.0.113.10/app/sports/webservice/ashtachamma/familyGroupIds.php";
    public static final String CHAUKA_URL="https://203.0.113.10/app/sports/webservice/ashtachamma/getAshtaTypes.php";
    public static final String ASTAFEEDBACK="https://203.0.113.10/app/sports/webservice/ashtachamma/submitFeedback.php";
    public static final String ADDASTAPLAYER="https://203.0.113.10/app/sports/webservice/ashtachamma/addplayer.php";


    /**
     * The chat and room-code endpoints sit on the carrom path even though they follow the
     * ashtachamma block.
     */
    public static final String GetChatDetails =  "https://203.0.113.10/app/sports/webservice/carrom/getChatDetails.php";
    public static final String NotifyRoomCode =  "https://203.0.113.10/app/sports/webservice/carrom/notifyRoomCode.php";
}

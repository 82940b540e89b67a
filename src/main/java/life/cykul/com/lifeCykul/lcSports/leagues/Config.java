package life.cykul.com.lifeCykul.lcSports.leagues;

public class Config {

    public static final String BASE_URL = "http://203.0.113.10/app/sports/webservice/boxCricketLeagues/";
    public static final String PLAYERS_URL = BASE_URL +"fetchPlayersNew.php";
    public static final String PLAYER_INFO = BASE_URL +"fetchPlayerProfileNew.php";
    public static final String PLAYER_INFO_ALL = BASE_URL +"fetchPlayerProfileNewAll.php";
    public static final String PLAYERS_INFO__URL = BASE_URL +"fetchPlayerProfile.php";
    public static final String TEAMS_URL = BASE_URL +"fetchTeams.php";
    public static final String HOME_URL = BASE_URL +"loadTiles.php";
    public static final String PLAYERS_ALL_URL = BASE_URL +"fetchPlayerStats.php";
    public static final String SCHEDULE = "http://203.0.113.10/app/sports/webservice/boxCricketLeagues/LCBCScorer/index.php/listofMatches/roundMatches";
    public static final String schedule = "http://203.0.113.10/app/sports/webservice/Scorer/schedule.php";
    public static final String ChessFixtures=    "http://api.example/app/sports/webservice/chess/chessFixtures.php";
    public static final String ChessFixtureResults="http://api.example/app/sports/webservice/chess/chessFixtureResults.php";
    public static final String CarromFixtures=    "http://api.example/app/sports/webservice/carrom/carromFixtures.php";
    public static final String CarromFixtureResults="http://api.example/app/sports/webservice/carrom/carromFixtureResults.php";


     //Carrom App
   public static final String CARROM_SCHEDULE =  "http://api.example/app/sports/webservice/carrom/scheduleV2Test.php";
   public static final String CARROM_MATCH_SCORING =  "http://203.0.113.10/app/sports/webservice/carrom/scoreamatch.php";
   public static final String CARROM_UPDATE_SCORE = "http://203.0.113.10/app/sports/webservice/carrom/updateScore.php";


    public static final String MyMatches  =  "http://api.example/app/sports/webservice/carrom/myMatches.php";
    public static final String CARROM_FETCHDATA=  "http://203.0.113.10/app/sports/webservice/carrom/carromScoreUpdate.php";
    public static final String CARROM_FETCH_MATCH=  "http://203.0.113.10/app/sports/webservice/carrom/fetchScoresbyMatch.php";
    public static final String CARROM_ACCPT_DECLINE=  "http://203.0.113.10/app/sports/webservice/carrom/carromAcceptResult.php";
    public static final String CARROM_NOTIFYOPPONENT=  "http://203.0.113.10/app/sports/webservice/carrom/notifyOpponent.php";


  public static final String ChessLeaderboard = "http://203.0.113.10/app/sports/webservice/Vfinal/chessLeaderboard.php";


    //Ashtachamma Urls

    public static final String   TEST =  "http://203.0.113.10/app/sports/webservice/ashtachamma/cbBoardSetup.php";
    public static final String  ASTASAVE =  "http://203.0.113.10/app/sports/webservice/ashtachamma/cbBoardSetupSave.php";
    public static final String   FAMILYGROUPIDS =  "http://203.0.113.10/app/sports/webservice/ashtachamma/familyGroupIds.php";
    public static final String ASTAINDILEADERBOARD="http://203.0.113.10/app/sports/webservice/ashtachamma/familyLeaderboardIndividual.php";
    public static final String ASTAGROUPLEADERBOARD="http://203.0.113.10/app/sports/webservice/ashtachamma/familyLeaderboard.php";
    public static final String ASTACODECHECK="http://203.0.113.10/app/sports/webservice/ashtachamma/validateCode.php";
    public static final String ASTASCOREMATCH="http://203.0.113.10/app/sports/webservice/ashtachamma/fixtures.php";
    public static final String ASTARESULTS="http://203.0.113.10/app/sports/webservice/ashtachamma/submitCBResults.php";
    public static final String ASTASTARTPLAYER="http://203.0.113.10/app/sports/webservice/ashtachamma/familyGroupIds.php";
    public static final String CHAUKA_URL="http://203.0.113.10/app/sports/webservice/ashtachamma/getAshtaTypes.php";
    public static final String ASTAFEEDBACK="http://203.0.113.10/app/sports/webservice/ashtachamma/submitFeedback.php";
    public static final String ADDASTAPLAYER="http://203.0.113.10/app/sports/webservice/ashtachamma/addplayer.php";


    public static final String GetChatDetails =  "http://203.0.113.10/app/sports/webservice/carrom/getChatDetails.php";
    public static final String NotifyRoomCode =  "http://203.0.113.10/app/sports/webservice/carrom/notifyRoomCode.php";
}

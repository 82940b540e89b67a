/*
 * Mutable scorecard row whose fields all start as "". Each setter turns null into "", so a value
 * written through a setter never reads back as null. Fields not set for a row stay "". Every
 * value, rates included, is text, and nothing here parses, totals or derives one field from
 * another.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * One scorecard row: a batsman, a bowler, a fall of wicket, an over total or a wagon-wheel shot (runs and degree). Unset values are "".
 */
public class ScoreCardPojo {
    private String playerName = "";
    /**
     * Batting figures: playerRun, playerBallface, playerFour and playerSix are separate strings.
     * The class never checks that boundaries fit inside the run total.
     */
    private String playerRun = "";
    private String playerBallface = "";
    private String playerFour = "";
    private String playerSix = "";
    private String uniqueID = "";
    /**
     * Bowling figures, held in fields separate from the batting ones so one row can carry either
     * set.
     */
    private String playerbowlingRun = "";
    private String playerBalled = "";
    private String playerOver = "";
    private String playerMaiden = "";
    private String playerWicket = "";
    private String playerExtra = "";
    /**
     * strikeRate and economy are stored as given. They are not computed from playerRun and
     * playerBallface, or from playerbowlingRun and playerOver, so callers must keep them in step.
     * For example, 30 runs off 20 balls shows a strike rate of 150 only if the caller writes
     * "150".
     */
    private String strikeRate = "";
    private String wktStatus = "";
    private String economy = "";
    /**
     * current_run and current_over are text, with no link enforced to the per-player fields above.
     */
    private String current_run = "";
    private String current_over = "";
    /**
     * Shot angle as text. It is not range-checked, so "370" or "-5" is stored as given.
     */
    private String degree = "";

    public ScoreCardPojo() {
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * setPlayerName(null) followed by getPlayerName() yields "", not null. Every other setter of
     * this class follows the same rule.
     */
    public void setPlayerName(String playerName) {
        this.playerName = playerName == null ? "" : playerName;
    }

    public String getPlayerRun() {
        return playerRun;
    }

    public void setPlayerRun(String playerRun) {
        this.playerRun = playerRun == null ? "" : playerRun;
    }

    public String getPlayerBallface() {
        return playerBallface;
    }

    public void setPlayerBallface(String playerBallface) {
        this.playerBallface = playerBallface == null ? "" : playerBallface;
    }

    public String getPlayerFour() {
        return playerFour;
    }

    public void setPlayerFour(String playerFour) {
        this.playerFour = playerFour == null ? "" : playerFour;
    }

    public String getPlayerSix() {
        return playerSix;
    }

    public void setPlayerSix(String playerSix) {
        this.playerSix = playerSix == null ? "" : playerSix;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID == null ? "" : uniqueID;
    }

    public String getPlayerbowlingRun() {
        return playerbowlingRun;
    }

    public void setPlayerbowlingRun(String playerbowlingRun) {
        this.playerbowlingRun = playerbowlingRun == null ? "" : playerbowlingRun;
    }

    public String getPlayerBalled() {
        return playerBalled;
    }

    public void setPlayerBalled(String playerBalled) {
        this.playerBalled = playerBalled == null ? "" : playerBalled;
    }

    public String getPlayerOver() {
        return playerOver;
    }

    public void setPlayerOver(String playerOver) {
        this.playerOver = playerOver == null ? "" : playerOver;
    }

    public String getPlayerMaiden() {
        return playerMaiden;
    }

    public void setPlayerMaiden(String playerMaiden) {
        this.playerMaiden = playerMaiden == null ? "" : playerMaiden;
    }

    public String getPlayerWicket() {
        return playerWicket;
    }

    public void setPlayerWicket(String playerWicket) {
        this.playerWicket = playerWicket == null ? "" : playerWicket;
    }

    public String getPlayerExtra() {
        return playerExtra;
    }

    public void setPlayerExtra(String playerExtra) {
        this.playerExtra = playerExtra == null ? "" : playerExtra;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate == null ? "" : strikeRate;
    }

    public String getWktStatus() {
        return wktStatus;
    }

    public void setWktStatus(String wktStatus) {
        this.wktStatus = wktStatus == null ? "" : wktStatus;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy == null ? "" : economy;
    }

    public String getCurrent_run() {
        return current_run;
    }

    public void setCurrent_run(String current_run) {
        this.current_run = current_run == null ? "" : current_run;
    }

    public String getCurrent_over() {
        return current_over;
    }

    public void setCurrent_over(String current_over) {
        this.current_over = current_over == null ? "" : current_over;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree == null ? "" : degree;
    }
}

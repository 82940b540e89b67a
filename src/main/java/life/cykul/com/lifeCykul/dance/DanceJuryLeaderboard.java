package life.cykul.com.lifeCykul.dance;

import life.cykul.com.lifeCykul.Config;

/** Video-wall leaderboard by jury points (leaderboardVideowallJury.php); otherwise the same as DanceLeaderboard. */
public class DanceJuryLeaderboard extends DanceLeaderboard {

    @Override
    protected String url() {
        return Config.DANCE_JURY_LEADERBOARD;
    }

    @Override
    protected String countKey() {
        return "juryPoints";
    }
}

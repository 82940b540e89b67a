package life.cykul.com.lifeCykul.lcSports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import apptest.AppTest;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.home.PdfViewActivity;
import life.cykul.com.lifeCykul.lcSports.home.SportsEvent;
import life.cykul.com.lifeCykul.lcSports.home.SportsMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.LeagueMainActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.PlayersActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.TeamsActivity;
import life.cykul.com.lifeCykul.lcSports.leagues.profileStats.PlayerProfileMainActivity;

/** The sports part's jobs, from a sport's challenges to leagues, board games, carrom and tracker imports. */
public class SportsTest extends AppTest {

    private String riderID;
    private String mobile;

    /** A registered, logged-in rider, as the login screens leave one. */
    @Before
    public void loggedInRider() throws Exception {
        mobile = "98" + (System.nanoTime() % 100000000L);
        JSONObject rider = backend.store.insert("riders", "rider_id", new JSONObject().put("key", "91-" + mobile)
                .put("firstName", "Asha").put("lastName", "Rao").put("mobileNumber", mobile).put("code", "91")
                .put("profileUrl", "").put("userType", "rider"));
        riderID = rider.getString("rider_id");
        Context context = RuntimeEnvironment.getApplication();
        PrefController.savePrefs("riderID", riderID, context);
        PrefController.savePrefs("mobileNumber", mobile, context);
    }

    private static RecyclerView.ViewHolder holder(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void waitForAdapter(final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
    }

    @Test
    public void joinedEventChallengeOpensItsTileHome() throws Exception {
        backend.store.insert("joins", "joinID", new JSONObject().put("challengeID", "S200").put("rider_id", riderID));
        SportsEvent sports = Robolectric.buildActivity(SportsEvent.class, new Intent(RuntimeEnvironment.getApplication(), SportsEvent.class)
                .putExtra("category", "sports").putExtra("name", "Sports")).setup().get();
        RecyclerView groups = sports.findViewById(R.id.rv_home);
        RecyclerView events = ((ViewGroup) holder(groups, 0).itemView).findViewById(R.id.rv_data);
        holder(events, 0).itemView.performClick();
        advance(400);

        SportsMainActivity home = next(SportsMainActivity.class);
        RecyclerView tiles = home.findViewById(R.id.rcvAllSports);
        waitForAdapter(tiles);
        assertEquals(9, tiles.getAdapter().getItemCount());
        holder(tiles, 1).itemView.findViewById(R.id.cardview).performClick();
        advance(400);
        PdfViewActivity pdf = next(PdfViewActivity.class);
        assertEquals("Rules", ((TextView) pdf.findViewById(R.id.tv_toolbar_name)).getText().toString());
    }

    @Test
    public void leagueTeamsLeadToAPlayersSeasonFigures() throws Exception {
        LeagueMainActivity league = Robolectric.buildActivity(LeagueMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueMainActivity.class)
                        .putExtra("departmentID", "L300").putExtra("name", "Box Cricket League")).setup().get();
        RecyclerView tiles = league.findViewById(R.id.rv_leagues);
        holder(tiles, 0).itemView.performClick();

        TeamsActivity teams = next(TeamsActivity.class);
        RecyclerView teamList = teams.findViewById(R.id.rv_leagues);
        waitForAdapter(teamList);
        assertEquals(2, teamList.getAdapter().getItemCount());
        holder(teamList, 1).itemView.performClick();

        PlayersActivity players = next(PlayersActivity.class);
        RecyclerView playerList = players.findViewById(R.id.rv_leagues);
        waitForAdapter(playerList);
        assertEquals(2, playerList.getAdapter().getItemCount());
        holder(playerList, 0).itemView.performClick();

        final PlayerProfileMainActivity profile = next(PlayerProfileMainActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) profile.findViewById(R.id.tv_runs)).getText().length() > 0;
            }
        });
        assertEquals("97", ((TextView) profile.findViewById(R.id.tv_runs)).getText().toString());
        assertEquals("5", ((TextView) profile.findViewById(R.id.tv_wickets)).getText().toString());
    }
}

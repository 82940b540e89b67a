package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.interfaces.PlayerData;

/**
 * Shows every player of the event who is not in the squad (extra playerList) in the
 * BottonSheetPlayersActivity sheet and returns the chosen one as extras name and playerID.
 * Closing the sheet without a choice returns RESULT_CANCELED.
 */
public class ShowAllPlayesActivity extends AppCompatActivity implements PlayerData {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> squad = (ArrayList<String>) getIntent().getSerializableExtra("playerList");
        if (squad == null)
            squad = new ArrayList<>();
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isFinishing())
                    finish();
            }
        }, false);
        if (savedInstanceState == null)
            BottonSheetPlayersActivity.newInstance(this, squad).show(getSupportFragmentManager(), "allPlayers");
    }

    @Override
    public void SinglePlayerData(String name, String playerID) {
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("playerID", playerID);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void LocData(String name, String playerID, String point, String percentage) {
    }
}

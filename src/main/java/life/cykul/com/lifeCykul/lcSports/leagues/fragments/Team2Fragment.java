/*
 * Inflates the fragment_team2 layout and returns it with no further setup, state or behaviour of
 * its own.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import life.cykul.com.lifeCykul.R;

public class Team2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team2, container, false);
    }


}

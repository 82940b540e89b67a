/*
 * Keeps the scorer's notes for the current match in one pref string, one note per line, under a
 * key built from the prefs eventID and matchID. onCreate splits that string into the list the
 * adapter shows. The add button appends the new line to the stored string and to the list
 * together, so the two stay in step.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.NoteAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.DataList;

/**
 * The scorer's notes on the current match, one per line in pref eventID+matchID+"note". The
 * notes go to the server with the match result (matchEnd's matchNotes).
 */
public class NoteActivity extends AppCompatActivity {

    Context context;
    String noteKey;
    List<DataList> notes = new ArrayList<>();
    NoteAdapter noteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView appName = toolbar.findViewById(R.id.tv_app_name);
        appName.setText("Notes");

        // With eventID "5" and matchID "12" the key is "512note"; a pref that is not set adds an
        // empty part.
        noteKey = PrefController.loadPreferences("eventID", "", context) + PrefController.loadPreferences("matchID", "", context) + "note";
        // An empty stored string splits into one empty line, which the blank check drops, so a new
        // match starts with no rows.
        for (String line : PrefController.loadPreferences(noteKey, "", context).split("\n")) {
            if (!line.trim().equals("")) {
                DataList note = new DataList();
                note.setNote(line);
                notes.add(note);
            }
        }
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        noteAdapter = new NoteAdapter(context, notes);
        recycle.setAdapter(noteAdapter);

        final EditText note = findViewById(R.id.note);
        Button add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Newlines become spaces because a line break would split one note into two when
                // the string is read back: "Rain\nstop" is stored as "Rain stop".
                String text = note.getText().toString().trim().replace("\n", " ");
                if (text.equals("")) {
                    Toast.makeText(context, "Enter the note", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored string is read again here and appended to: the first note is stored
                // alone and each later one after a "\n", so "a" plus "b" becomes "a\nb".
                String all = PrefController.loadPreferences(noteKey, "", context);
                PrefController.savePrefs(noteKey, all.equals("") ? text : all + "\n" + text, context);
                DataList dataList = new DataList();
                dataList.setNote(text);
                notes.add(dataList);
                noteAdapter.notifyDataSetChanged();
                // The field is cleared only after the note has been saved and listed.
                note.setText("");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

package life.cykul.com.lifeCykul.lcSports.home;

import android.content.Context;
import android.os.Bundle;

import life.cykul.com.lifeCykul.lcSports.leagues.WebViewActivity1;

/** A "pdf" tile's document (extra webUrl), titled with the tile name the caller saved in MyPref "name". */
public class PdfViewActivity extends WebViewActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_toolbar_name.setText(getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("name", ""));
    }
}

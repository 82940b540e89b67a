package life.cykul.com.lifeCykul.lcSports.leagues;

import android.os.Bundle;
import android.view.View;

import life.cykul.com.lifeCykul.lcSports.SportsWebViewActivity;

/** A web page shown as a popup over the screen (extra webUrl); the toolbar only closes it. */
public class WebViewActivitypopup extends SportsWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_toolbar_name.setVisibility(View.GONE);
        getSupportActionBar().setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
    }
}

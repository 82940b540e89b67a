package life.cykul.com.lifeCykul.lcSports.leagues;

import life.cykul.com.lifeCykul.lcSports.SportsWebViewActivity;

/** The web screen of league tiles, schedules, score cards and levels (extras name, webUrl, departmentID, eventID, category). */
public class WebViewActivity extends SportsWebViewActivity {
}

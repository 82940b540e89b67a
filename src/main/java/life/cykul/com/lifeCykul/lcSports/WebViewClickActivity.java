package life.cykul.com.lifeCykul.lcSports;

/** A "registration" tile's form page: the tile web screen, opened from registration tiles. */
public class WebViewClickActivity extends SportsWebViewActivity {
}

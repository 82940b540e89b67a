package life.cykul.com.lifeCykul.lcSports;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    /** Epoch milliseconds as local "yyyy-MM-dd HH:mm:ss", the form the import screens parse back. */
    public static String getDateString(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.format(new Date(milliSeconds));
    }
}

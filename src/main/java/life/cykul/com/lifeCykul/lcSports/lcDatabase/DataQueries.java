package life.cykul.com.lifeCykul.lcSports.lcDatabase;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.concurrent.TimeUnit;

public class DataQueries {

    /** Raw read of the activity segments between the two times; the server copy is asked too when online. */
    public static DataReadRequest queryActivitySegment(long startTime, long endTime, boolean isNetworkConnected) {
        DataReadRequest.Builder builder = new DataReadRequest.Builder()
                .read(DataType.TYPE_ACTIVITY_SEGMENT)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS);
        if (isNetworkConnected) {
            builder.enableServerQueries();
        }
        return builder.build();
    }
}

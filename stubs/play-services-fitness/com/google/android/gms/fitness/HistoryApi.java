// Stand-in for Google Fit's HistoryApi (play-services-fitness, not served).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

/**
 * Google Fit's HistoryApi also has deleteData, updateData and readDailyTotal, which are absent
 * here.
 */
public interface HistoryApi {
    PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request);

    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);
}

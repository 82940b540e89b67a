// Stand-in for Google Fit's DataReadResult (play-services-fitness, not served).
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public class DataReadResult implements Result {
    private final List<DataSet> dataSets;
    private final List<Bucket> buckets;

    public DataReadResult(List<DataSet> dataSets, List<Bucket> buckets) {
        this.dataSets = dataSets;
        this.buckets = buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    /**
     * Always success in this stub; Google Fit's result can carry a failed status.
     */
    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }
}

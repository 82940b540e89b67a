// Stand-in for Google Fit's DataReadRequest (play-services-fitness, not served): raw reads and time-bucketed aggregates.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final List<DataType> dataTypes = new ArrayList<>();
    private final List<DataType> aggregatedTypes = new ArrayList<>();
    private final List<DataType> aggregateOutputTypes = new ArrayList<>();
    private long start;
    private long end;
    private long bucketMillis;
    private boolean serverQueries;

    private DataReadRequest() {
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    public List<DataType> getAggregateOutputTypes() {
        return aggregateOutputTypes;
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public boolean areServerQueriesEnabled() {
        return serverQueries;
    }

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder read(DataType type) {
            request.dataTypes.add(type);
            return this;
        }

        public Builder aggregate(DataType input, DataType output) {
            request.aggregatedTypes.add(input);
            request.aggregateOutputTypes.add(output);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.start = unit.toMillis(start);
            request.end = unit.toMillis(end);
            return this;
        }

        /**
         * Only sets the flag, because the in-memory history never queries a server; in Google Fit
         * this lets reads reach server data.
         */
        public Builder enableServerQueries() {
            request.serverQueries = true;
            return this;
        }

        /**
         * A request with no read or aggregate type still builds and then reads nothing; Google
         * Fit's builder throws when no data type was added.
         */
        public DataReadRequest build() {
            if (request.start <= 0 || request.end <= request.start) {
                throw new IllegalStateException("Invalid time range");
            }
            if (!request.aggregatedTypes.isEmpty() && request.bucketMillis <= 0) {
                throw new IllegalStateException("Aggregate requests need a bucket");
            }
            return request;
        }
    }
}

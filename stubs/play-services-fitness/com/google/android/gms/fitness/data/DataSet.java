// Stand-in for Google Fit's DataSet (play-services-fitness, not served): data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataSet {
    private final DataType type;
    private final List<DataPoint> points;

    public DataSet(DataType type, List<DataPoint> points) {
        this.type = type;
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public DataType getDataType() {
        return type;
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }

    /** The aggregate of the points over [start, end): one point summing each field, or none when there are no points. */
    public static DataSet sum(DataType type, List<DataPoint> points, long start, long end) {
        List<DataPoint> out = new ArrayList<>();
        if (!points.isEmpty()) {
            DataSource source = new DataSource.Builder().setAppPackageName("com.google.android.gms")
                    .setStreamName("aggregated").setDataType(type).setType(DataSource.TYPE_DERIVED).build();
            DataPoint.Builder b = DataPoint.builder(source).setTimeInterval(start, end, TimeUnit.MILLISECONDS);
            for (Field f : type.getFields()) {
                if (f.getFormat() == Field.FORMAT_INT32) {
                    int total = 0;
                    for (DataPoint p : points) total += p.getValue(f).asInt();
                    b.setField(f, total);
                } else {
                    float total = 0;
                    for (DataPoint p : points) total += p.getValue(f).asFloat();
                    b.setField(f, total);
                }
            }
            out.add(b.build());
        }
        return new DataSet(type, out);
    }

    public static final class Builder {
        private final DataSource source;
        private final List<DataPoint> points = new ArrayList<>();

        private Builder(DataSource source) {
            this.source = source;
        }

        /**
         * Adds the point without checks; Google Fit's builder rejects a point whose data source
         * differs from the set's.
         */
        public Builder add(DataPoint point) {
            points.add(point);
            return this;
        }

        public DataSet build() {
            return new DataSet(source.getDataType(), points);
        }
    }
}

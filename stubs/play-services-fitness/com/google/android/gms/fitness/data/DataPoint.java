// Stand-in for Google Fit's DataPoint (play-services-fitness, not served): a timed value set of one data type.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds a timed set of values: the constructor makes one Value per field of the source's data
 * type, the builder fills the interval and fields, and build returns that same object.
 */
public final class DataPoint {
    private final DataSource source;
    private long startNanos;
    private long endNanos;
    private final Map<String, Value> values = new HashMap<>();

    private DataPoint(DataSource source) {
        this.source = source;
        for (Field f : source.getDataType().getFields()) {
            values.put(f.getName(), new Value(f.getFormat()));
        }
    }

    public static Builder builder(DataSource source) {
        return new Builder(source);
    }

    public DataType getDataType() {
        return source.getDataType();
    }

    public DataSource getDataSource() {
        return source;
    }

    public DataSource getOriginalDataSource() {
        return source;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        Value v = values.get(field.getName());
        if (v == null) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + getDataType().getName());
        }
        return v;
    }

    public static final class Builder {
        private final DataPoint point;

        private Builder(DataSource source) {
            point = new DataPoint(source);
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            point.startNanos = unit.toNanos(start);
            point.endNanos = unit.toNanos(end);
            return this;
        }

        public Builder setField(Field field, int value) {
            point.getValue(field).setInt(value);
            return this;
        }

        public Builder setField(Field field, float value) {
            point.getValue(field).setFloat(value);
            return this;
        }

        public DataPoint build() {
            return point;
        }
    }
}

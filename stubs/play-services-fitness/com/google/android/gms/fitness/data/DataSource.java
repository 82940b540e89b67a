// Stand-in for Google Fit's DataSource (play-services-fitness, not served): where a data point came from.
package com.google.android.gms.fitness.data;

/**
 * Holds the origin of a data point, filled through its builder; build throws when no data type was
 * set, and every other field keeps its default.
 */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private String appPackageName = "";
    private String streamName = "";
    private DataType dataType;
    private int type;

    private DataSource() {
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getStreamName() {
        return streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public static final class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(String packageName) {
            source.appPackageName = packageName;
            return this;
        }

        public Builder setStreamName(String streamName) {
            source.streamName = streamName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            source.type = type;
            return this;
        }

        public DataSource build() {
            if (source.dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return source;
        }
    }
}

// Stand-in for Google Fit (play-services-fitness, not served): the device's fitness history kept in memory.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Fitness {

    private static final Api.ClientKey<HistoryClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = new Api<>("Fitness.HISTORY_API",
            new Api.AbstractClientBuilder<HistoryClient, Api.ApiOptions.NoOptions>() {
                @Override
                public HistoryClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options,
                                                 GoogleApiClient.ConnectionCallbacks callbacks,
                                                 GoogleApiClient.OnConnectionFailedListener listener) {
                    return new HistoryClient(looper, callbacks);
                }
            }, KEY);

    /**
     * Points are kept in process memory only, so the history starts empty on each run and nothing
     * is stored or synced, unlike Google Fit's HistoryApi, which uses the user's saved fitness
     * history.
     */
    public static final HistoryApi HistoryApi = new LocalHistory();

    public static final Scope SCOPE_ACTIVITY_READ = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
    public static final Scope SCOPE_LOCATION_READ = new Scope("https://www.googleapis.com/auth/fitness.location.read");

    /** The history store: every point inserted, in insertion order. */
    static final class LocalHistory implements HistoryApi {
        private final List<DataPoint> points = new ArrayList<>();

        @Override
        public synchronized PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            points.addAll(dataSet.getDataPoints());
            return new Done<>(Status.RESULT_SUCCESS);
        }

        @Override
        public synchronized PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            List<DataSet> sets = new ArrayList<>();
            for (DataType type : request.getDataTypes()) {
                sets.add(new DataSet(type, select(type, start, end)));
            }
            List<Bucket> buckets = new ArrayList<>();
            if (!request.getAggregatedDataTypes().isEmpty()) {
                long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
                for (long from = start; from < end; from += step) {
                    long to = Math.min(from + step, end);
                    List<DataSet> bucketSets = new ArrayList<>();
                    for (int i = 0; i < request.getAggregatedDataTypes().size(); i++) {
                        DataType input = request.getAggregatedDataTypes().get(i);
                        DataType output = request.getAggregateOutputTypes().get(i);
                        bucketSets.add(DataSet.sum(output, select(input, from, to), from, to));
                    }
                    buckets.add(new Bucket(from, to, bucketSets));
                }
            }
            return new Done<>(new DataReadResult(sets, buckets));
        }

        /** Points of the type that start inside [from, to). */
        private List<DataPoint> select(DataType type, long from, long to) {
            List<DataPoint> out = new ArrayList<>();
            for (DataPoint p : points) {
                long s = p.getStartTime(TimeUnit.MILLISECONDS);
                if (p.getDataType().getName().equals(type.getName()) && s >= from && s < to) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    /** A result that is already there. */
    static final class Done<R extends com.google.android.gms.common.api.Result> extends PendingResult<R> {
        private final R result;

        Done(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            return result;
        }

        /**
         * Does nothing, and isCanceled stays false; in Play services, cancel drops a pending
         * result.
         */
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        /**
         * Calls back at once on the caller's thread, before this returns; a Play services
         * PendingResult delivers the callback on the main thread instead.
         */
        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }

    /** The client GoogleApiClient connects for HISTORY_API: the history is on the device, so it connects at once. */
    static final class HistoryClient implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        HistoryClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        /**
         * Connects without an account, sign-in or Play services binding, and always reports
         * success; Google Fit needs a signed-in account with the requested scopes.
         */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // GoogleApiClient takes the binding report on its own handler thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                    connectionCallbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void disconnect(String reason) {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /**
         * Stays false even while connect's posted report is pending; Play services clients report
         * connecting until they are bound.
         */
        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public android.content.Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}

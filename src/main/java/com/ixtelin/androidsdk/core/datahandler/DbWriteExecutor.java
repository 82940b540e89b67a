/*
 * Runs database writes and closes one at a time on a single background thread. Each enqueue adds a
 * task to taskQueue and submits this object to the executor; every run drains the queue, so tasks
 * run in the order they were added, and runs that find the queue already empty return at once.
 * Write targets are resolved through the registry that DataStore sets with setRegistry before the
 * first write. Callbacks run on the executor thread after the task's work.
 */
package com.ixtelin.androidsdk.core.datahandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.datahandler.databases.DatabaseCallback;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

class DbWriteExecutor
        implements Runnable {

    @NonNull
    private static final String logTag = DbWriteExecutor.class.getSimpleName();

    private LinkedBlockingQueue<DbTask> taskQueue;

    private ExecutorService executor;

    /**
     * Must be set before enqueueWrite is called, since it is dereferenced there.
     */
    private DatabaseRegistry databaseRegistry;

    DbWriteExecutor() {
        taskQueue = new LinkedBlockingQueue<>();
        executor = Executors.newSingleThreadExecutor();
    }

    void setRegistry(@NonNull DatabaseRegistry registry) {
        this.databaseRegistry = registry;
    }


    /**
     * One queued operation: type 1 writes storable through wrapper, type 2 closes wrapper.
     */
    private class DbTask {
        IDataStorable storable;
        IxtelinBaseSQLiteWrapper wrapper;
        DatabaseCallback callback;
        int type;

        DbTask(int type) {
            this.type = type;
        }

        void setWrapper(@Nullable IxtelinBaseSQLiteWrapper wrapper) {
            this.wrapper = wrapper;
        }

        void setStorable(@Nullable IDataStorable data) {
            storable = data;
        }

        void setCallback(@Nullable DatabaseCallback callback) {
            this.callback = callback;
        }
    }

    void enqueueWrite(@NonNull String sessionId, @NonNull IDataStorable data, @Nullable DatabaseCallback callback) {
        // The target is resolved when the task is queued, not when it runs; if it is missing, the
        // task is still queued and at run time logs the miss without calling the callback.
        IxtelinBaseSQLiteWrapper database = databaseRegistry.getDatabase(sessionId, data.getDBName());
        enqueue(new DbTask(1), database, data, callback);
    }

    void enqueueClose(@NonNull IxtelinBaseSQLiteWrapper database, @Nullable DatabaseCallback callback) {
        enqueue(new DbTask(2), database, null, callback);
    }

    private void enqueue(DbTask task, IxtelinBaseSQLiteWrapper wrapper,
                         IDataStorable data, DatabaseCallback callback) {
        task.setWrapper(wrapper);
        task.setStorable(data);
        task.setCallback(callback);
        taskQueue.add(task);
        // Submitting once per task keeps the executor draining; a run started for a task that an
        // earlier run already handled finds nothing to do.
        executor.execute(this);
    }

    @Override
    public void run() {
        DbTask task;
        while ((task = taskQueue.poll()) != null) {
            IxtelinBaseSQLiteWrapper wrapper = task.wrapper;
            IDataStorable data = task.storable;
            DatabaseCallback callback = task.callback;
            switch (task.type) {
                // write task
                case 1:
                    String eType = data.getEventType();
                    if (wrapper != null) {
                        Logger.d(logTag, "archiveData: " + eType);
                        wrapper.saveData(eType, data);
                        // The callback runs only after saveData returns, on this thread.
                        if (callback != null)
                            callback.onComplete();
                    } else {
                        Logger.e(logTag, "archiveData: database is NULL for table " + eType);
                    }
                    break;
                // close task
                case 2:
                    wrapper.close();
                    if (callback != null)
                        callback.onComplete();
                    break;
            }
        }
    }
}

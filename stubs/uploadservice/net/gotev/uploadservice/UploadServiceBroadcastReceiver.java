// Stand-in for net.gotev:uploadservice 3.x: receives the status broadcasts that MultipartUploadRequest sends.
package net.gotev.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Rebuilds UploadInfo and ServerResponse from each status broadcast and calls the empty callback
 * for that status. An ERROR from the request stub carries no httpCode or body, so onError gets
 * code 0 and an empty body.
 */
public class UploadServiceBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "net.gotev.uploadservice.broadcast.status";
    static final String STATUS = "status";
    static final int IN_PROGRESS = 1, ERROR = 2, COMPLETED = 3, CANCELLED = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        UploadInfo info = new UploadInfo(intent.getStringExtra("uploadId"),
                intent.getLongExtra("uploadedBytes", 0), intent.getLongExtra("totalBytes", 0));
        ServerResponse response = new ServerResponse(intent.getIntExtra("httpCode", 0),
                intent.getByteArrayExtra("body") == null ? new byte[0] : intent.getByteArrayExtra("body"));
        switch (intent.getIntExtra(STATUS, 0)) {
            case IN_PROGRESS:
                onProgress(context, info);
                break;
            case ERROR:
                onError(context, info, response, (Exception) intent.getSerializableExtra("exception"));
                break;
            case COMPLETED:
                onCompleted(context, info, response);
                break;
            case CANCELLED:
                onCancelled(context, info);
                break;
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
    }

    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
    }

    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }
}

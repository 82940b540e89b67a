/*
 * The upload service broadcasts events for every upload. Each override here forwards an event only
 * when its upload id equals the one given to setUploadID and a delegate is set. Before setUploadID
 * is called, every event is ignored, since comparing an id with null gives false.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

/** Passes the upload service's status for one upload id on to a delegate (the screen that started it). */
public class SingleUploadBroadcastReceiver extends UploadServiceBroadcastReceiver {

    /**
     * The callbacks the receiver forwards to; the implementing screen reacts to progress and to
     * the end of the upload by error, completion or cancel.
     */
    public interface Delegate {
        void onProgress(int progress);

        void onProgress(long uploadedBytes, long totalBytes);

        void onError(Exception exception);

        void onCompleted(int serverResponseCode, byte[] serverResponseBody);

        void onCancelled();
    }

    private String mUploadID;
    private Delegate mDelegate;

    public void setUploadID(String uploadID) {
        mUploadID = uploadID;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
            // Each progress event calls both overloads, first with the percent and then with the
            // byte counts.
            mDelegate.onProgress(uploadInfo.getProgressPercent());
            mDelegate.onProgress(uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
        }
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
            mDelegate.onError(exception);
        }
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
            // Only the HTTP code and the raw body bytes are passed on; parsing is left to the
            // delegate.
            mDelegate.onCompleted(serverResponse.getHttpCode(), serverResponse.getBody());
        }
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
            mDelegate.onCancelled();
        }
    }
}

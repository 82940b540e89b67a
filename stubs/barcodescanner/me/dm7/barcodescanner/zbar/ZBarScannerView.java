// Stand-in for the dm7 ZBar barcode scanner (its decoder is a native library, and there is no camera here): a blank scanner view; a result reaches the screen through its ResultHandler.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ZBarScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;
    private final TextView status;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        status.setText("No camera");
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
        status.setText("Point the camera at the QR code (no camera on this device)");
    }

    /** Ready for the next code: the handler is set again and the preview goes on. */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        startCamera();
    }

    public void stopCamera() {
        cameraStarted = false;
        status.setText("No camera");
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }
}

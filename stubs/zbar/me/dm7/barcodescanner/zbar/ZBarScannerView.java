// Stand-in for the ZBar barcode scanner view (me.dm7.barcodescanner:zbar, native camera decoder): no camera here, so nothing is scanned.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    private ResultHandler resultHandler;
    private boolean cameraOn;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        cameraOn = true;
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}

// Stand-in for me.dm7.barcodescanner:zbar (its view loads Android-only native libraries): a scanner view with no
// camera here, so it never reports a scan by itself; a scan result reaches the handler only through its caller.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}

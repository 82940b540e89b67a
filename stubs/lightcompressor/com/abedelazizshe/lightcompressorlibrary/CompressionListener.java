// Stand-in for LightCompressor (not served): callbacks of one compression.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    void onProgress(float percent);

    void onCancelled();
}

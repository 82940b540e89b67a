// Stand-in for net.gotev:uploadservice 3.x (the served 3.3 needs the old support library): state of one upload.
package net.gotev.uploadservice;

public class UploadInfo {
    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;

    public UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getProgressPercent() {
        return totalBytes == 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }
}

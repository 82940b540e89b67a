// Stand-in for the dm7 ZBar barcode scanner (its decoder is a native library, and there is no camera here): a blank scanner view; a result reaches the screen through its ResultHandler.
package me.dm7.barcodescanner.zbar;

public class Result {
    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}

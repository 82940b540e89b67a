// Stand-in for me.dm7.barcodescanner:zbar (its view loads Android-only native libraries): a scan result's text.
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

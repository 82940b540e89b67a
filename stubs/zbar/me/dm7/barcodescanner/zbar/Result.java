// Stand-in for a ZBar scan result (me.dm7.barcodescanner:zbar): the decoded text.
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

/*
 * Plain holder for one contact row. mem, req and follows start as empty strings; the other fields
 * start null.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.net.Uri;

public class Contact {
    public int ids;
    public String name;
    public Uri profilePic;
    public String num;
    public String textcolor;
    public String text;
    public String mem = "";
    public String req = "";
    public String follows = "";
}

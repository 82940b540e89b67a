/*
 * Callback contract that passes a title string and an int position to its implementer.
 */
package life.cykul.com.lifeCykul.sidemenu;

public interface contactinterface
{
    void processFinish(String Title, int pos);
}

package life.cykul.com.lifeCykul.FindFriend;

import life.cykul.com.lifeCykul.sidemenu.ContactFragment;

/**
 * Find friends from the phone's contacts: the contacts screen, which copies the contacts, checks
 * which of them ride, and lets the user follow or invite them.
 */
public class FindContact extends ContactFragment {
}

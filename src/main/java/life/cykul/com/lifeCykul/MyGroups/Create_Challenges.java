package life.cykul.com.lifeCykul.MyGroups;

/** "Create challenge" of the challenges tab: the group challenge creation screen. */
public class Create_Challenges extends Create_Group {
}

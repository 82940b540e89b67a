/*
 * Holds two public static string constants that other classes can reference by name.
 */
package life.cykul.com.lifeCykul.leaderboard.fragments;

public 	class Constants {
	   public static final String BROADCAST_ACT_NAME =
	       "BroadCastActName";
	   public static final String BROADCAST_LOC_NAME 
	   			= "BroadCastLocName";
}

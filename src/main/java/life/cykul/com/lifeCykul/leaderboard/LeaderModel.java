/*
 * Holds a leaderboard payload mapped by Gson: a count string under the key overalloopsCount and a
 * list of OverallModel entries under overallloops.
 */
package life.cykul.com.lifeCykul.leaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import life.cykul.com.lifeCykul.leaderboard.model.OverallModel;

public class LeaderModel {

   @SerializedName("overalloopsCount")
   private String overalloopsCount;

   @SerializedName("overallloops")
   private List<OverallModel> overallloops;


   public LeaderModel(String overalloopsCount, List<OverallModel> overallloops) {
      this.overalloopsCount = overalloopsCount;
      this.overallloops = overallloops;
   }
}

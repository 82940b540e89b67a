package life.cykul.com.lifeCykul.lcSports.leagues;

import java.util.ArrayList;

/** A leaderboard row (the player fields of Astagrouplist) or a group with its rank and member rows. */
public class AstaString extends Astagrouplist {
    private String groupName, rank;
    private int color;
    private ArrayList<Astagrouplist> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ArrayList<Astagrouplist> getList() {
        return list;
    }

    public void setList(ArrayList<Astagrouplist> list) {
        this.list = list;
    }
}

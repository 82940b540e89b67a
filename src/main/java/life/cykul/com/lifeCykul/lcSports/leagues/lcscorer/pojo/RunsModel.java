package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo;

/**
 * The label of one button of a run or extras grid ("0", "4's", "WD", "OUT"...).
 */
public class RunsModel {
    private String name;

    public RunsModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

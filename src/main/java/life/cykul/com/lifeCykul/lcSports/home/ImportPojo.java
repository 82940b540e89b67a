package life.cykul.com.lifeCykul.lcSports.home;

/** An import choice (Google Fit, Fitbit, Strava, Garmin): its title, logo and whether it is linked (1) or not (0). */
public class ImportPojo {
    private String title, image;
    private int login;

    public ImportPojo(String title, String image, int login) {
        this.title = title;
        this.image = image;
        this.login = login;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getLogin() {
        return login;
    }
}

package life.cykul.com.lifeCykul.homeScreenNew;

/**
 * Click callbacks of the challenge search lists: a challenge row (its fields, as the search
 * adapters save them) and a quick-search suggestion (title and id).
 */
public interface ListClick {

    void itemClick(String id, String title, String link, String imgLink, String shareImageLink, String headerTypeBack, String menuLink, String ecoIconVisibility, String chatVisibility,
                   String bottomBtnTxt, String bottomBtnColor, String bottomBtnLink, String intetnet, String leaderBoard, String amount, String totalAmount, String amountRised, String menuIconDot,
                   String bottomBtnTxtColor, String headerMenuWordVisible, String iconId, String homeScreenMenuWordVisible, String tabHeader, String categoryType, String extraOne, String extraTwo, String type);

    void itemClick(String title, String id);
}

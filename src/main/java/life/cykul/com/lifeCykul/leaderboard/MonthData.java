/*
 * Callback contract carrying a month's data and a start and end date.
 */
package life.cykul.com.lifeCykul.leaderboard;

public interface MonthData {
    void monthData(String month, String data);
    void strt_endDate(String start, String end);
}

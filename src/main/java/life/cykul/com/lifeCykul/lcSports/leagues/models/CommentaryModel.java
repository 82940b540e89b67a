/*
 * Declares an empty class with no fields or methods.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.models;

public class CommentaryModel {
}

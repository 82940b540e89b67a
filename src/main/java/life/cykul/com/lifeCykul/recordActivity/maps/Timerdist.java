package life.cykul.com.lifeCykul.recordActivity.maps;

/**
 * Type of MapsActivityNew's timerdist field, which the recorder declares but never sets or reads
 * (its distance comes from the location broadcasts); it has no members.
 */
public class Timerdist {
}

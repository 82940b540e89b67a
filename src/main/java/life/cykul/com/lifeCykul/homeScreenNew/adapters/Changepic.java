/*
 * Declares an empty package-private class with no fields or methods.
 */
package life.cykul.com.lifeCykul.homeScreenNew.adapters;

class Changepic {
}

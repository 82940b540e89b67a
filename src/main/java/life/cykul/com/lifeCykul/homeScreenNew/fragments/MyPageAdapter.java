/*
 * Declares an empty package-private class with no members or behaviour.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

class MyPageAdapter {}

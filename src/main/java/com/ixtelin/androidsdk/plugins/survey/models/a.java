package com.ixtelin.androidsdk.plugins.survey.models;

public enum a {
    single_choice,
    multi_choice,
    rating,
    unknown;

    /**
     * Matches the exact, case-sensitive constant name; any other name gives unknown instead of
     * throwing.
     */
    public static a a(String type) {
        try {
            return a.valueOf(type);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return unknown;
        }
    }
}

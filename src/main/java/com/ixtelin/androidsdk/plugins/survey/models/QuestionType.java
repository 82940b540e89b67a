/*
 * Maps a type string to a constant by exact, case-sensitive name.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

public enum QuestionType {
    single_choice,
    multi_choice,
    rating,
    unknown;

    public static QuestionType fromString(String type) {
        try {
            return QuestionType.valueOf(type);
        } catch (IllegalArgumentException ex) {
            // Any unlisted name, including one in the wrong case, prints a trace and becomes
            // unknown.
            ex.printStackTrace();
            return unknown;
        }
    }
}

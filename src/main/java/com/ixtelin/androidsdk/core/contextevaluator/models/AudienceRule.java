package com.ixtelin.androidsdk.core.contextevaluator.models;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to store audience related information
 */
class AudienceRule {
    /**
     * Only "EQ" is recognised; any other operator never matches, so a rule that uses it fails the
     * audience check.
     */
    private static final String TAG = "a";
    private String audienceType;
    private JSONArray userAttributes;
    private JSONArray sessionAttributes;

    /**
     * this methode will compare the value with rule value and return true otherwise false.
     */
    private boolean evaluateOperator(String operator, String ruleVal, String val)
    {
        switch (operator) {
            case "EQ":
                return ruleVal.equals(val);
            default:
                break;
        }
        return false;
    }

    /**
     * This method stores the userAttributes, sessionAttributes and audience_type information from the json object.
     */
    public void parseAudience(JSONObject config) throws JSONException {
        audienceType =  config.getString("audience_type");
        JSONObject attributes =  config.getJSONObject("attributes");
        userAttributes  = attributes.optJSONArray("user");
        sessionAttributes  = attributes.optJSONArray("session");
    }

    /**
     * This method checks whether the config item eligible for showing in the current session or not.
     */
    boolean isFirstSessionSatisfied() {
        // Only the "FTU" audience type depends on the session; every other type passes. This needs
        // parseAudience to have run, or audienceType is null.
        return ((audienceType.equals("FTU")) ? SDKController.getInstance().isFirstSession() : true);
    }

    /**
     * This method checks whether the config item satisfies the user and session given
     */
    private boolean matchesAttributes(JSONObject attributes, JSONArray ruleAttributes){
        boolean isSatisfied = true;
        try {
            int ruleAttrLength = ruleAttributes.length();
            for (int i = 0; i < ruleAttrLength; i++) {
                JSONObject ruleVar = ruleAttributes.getJSONObject(i);
                final String name = ruleVar.getString("name");
                // A rule that names an attribute the caller lacks fails the whole match, whatever
                // its operator.
                if(!attributes.has(name)) {
                    return false;
                }
                String attributeValue = attributes.getString(name);
                String operator = ruleVar.getString("operator");
                JSONArray ruleValues = ruleVar.getJSONArray("value");

                // The values of one rule are ORed, so ["a","b"] matches "b". Separate rules are
                // ANDed through isSatisfied.
                boolean oneToManyComparison = false;
                int ruleValuesLength = ruleValues.length();
                for(int j = 0; j<ruleValuesLength; j++) {
                    String v = ruleValues.getString(j);
                    oneToManyComparison = evaluateOperator(operator, v, attributeValue);
                    if (oneToManyComparison) break;
                }
                isSatisfied = isSatisfied && oneToManyComparison;

            }
        }catch (JSONException e) {
            SDKController.getInstance().logException("attr_comp", e);
            e.printStackTrace();
            return false;
        }
        return isSatisfied;
    }

    /**
     * This method ensures whether a config item is eligible for display.
     */
    boolean isEligible(JSONObject userAttr, JSONObject sessionAttr) {
        // A missing or empty rule list counts as satisfied, so matchesAttributes only ever runs
        // with at least one rule.
        return ((sessionAttributes == null || sessionAttributes.length() < 1 || matchesAttributes(sessionAttr,sessionAttributes)) &&
                (userAttributes == null || userAttributes.length() < 1 || matchesAttributes(userAttr,userAttributes)));
    }

}

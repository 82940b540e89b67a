/*
 * Fills config text with the current app id, device id and session id read from SDKController.
 */
package com.ixtelin.androidsdk.core.contextevaluator;

import com.ixtelin.androidsdk.core.SDKController;

/**
 * Replaces the macros &lt;app-id&gt;, &lt;user-id&gt; and &lt;session-id&gt; in config text.
 */
class MacroReplacer {

    String replaceMacros(String expression) {
        if (expression == null)
            return null;
        SDKController controller = SDKController.getInstance();
        // The user-id macro gets the device id, not the id set by setUserIdentifier.
        return expression.replace("<app-id>", controller.getApplicationID())
                .replace("<user-id>", controller.getDeviceID())
                .replace("<session-id>", controller.getSessionId());
    }
}

// Stand-in for Firebase Instance ID (a Google host service that needs a Firebase project): the id and token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}

// Stand-in for the remote-config info object: gives back the settings last set on the config.
package com.google.firebase.remoteconfig;

/**
 * Lacks the library's last-fetch time and status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}

// Stand-in for the TopOn ad SDK's show options (see ATSDKGlobalSetting).
package com.anythink.core.api;

public class ATShowConfig {

    public static class Builder {
        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}

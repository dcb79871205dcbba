// Stand-in for the AppLog analytics SDK's settings (see AppLog).
package com.bytedance.embedapplog;

public class InitConfig {
    final String appId;
    final String channel;
    boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int region) {
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}

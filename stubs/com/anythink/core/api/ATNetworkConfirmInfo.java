// Stand-in for the TopOn ad SDK's download confirmation (see ATSDKGlobalSetting). No ad here asks.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

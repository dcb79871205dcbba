// Stand-in for the AppLog analytics SDK's game events (see AppLog): each is written to the log.
package com.bytedance.embedapplog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.event("register", method, success);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.event("purchase", type, name, id, count, channel, currency, success, amount);
    }
}

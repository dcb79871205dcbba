// Stand-in for TalkingData's virtual item events (see TalkingDataGA).
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int count, double price) {
        TalkingDataGA.log("item purchase " + item + " x" + count + " at " + price);
    }

    public static void onUse(String item, int count) {
        TalkingDataGA.log("item use " + item + " x" + count);
    }
}

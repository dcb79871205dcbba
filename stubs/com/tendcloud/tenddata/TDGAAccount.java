// Stand-in for TalkingData's account (see TalkingDataGA).
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS, REGISTERED }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("account " + accountId + " type " + type);
    }
}

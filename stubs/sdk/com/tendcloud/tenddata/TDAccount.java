/*
 * Stand-in for the TalkingData analytics SDK's account types, which no registry serves.
 */
package com.tendcloud.tenddata;

public class TDAccount {

    public enum AccountType {
        ANONYMOUS, QQ, WEIXIN, SINA_WEIBO
    }
}

package cn.ixlevex.horoscope.constant;

/**
 * describe: table user_login's keywords
 */
public enum UserLoginField {

    /**
     * The constant names are the column names of the user_login table, so renaming one breaks rows
     * already stored under the old name.
     */
    nickname,
    sex,
    avatar,
    openId,
    platform,
    creative_time

}

package cn.ixlevex.horoscope.constant;

/**
 * Names of the user database, its tables and the login preference.
 */
public enum UserTableConfig {
    USER_DB("horoscope_user.db"),
    USER_TABLE_LOGIN("user_login"),
    USER_TABLE_ARCHIVES("user_archives"),
    PREFERENCE_LOGIN("login_info");

    private final String value;

    UserTableConfig(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Stores and reads one set of group strings in a private preferences file, under a key that is the
 * same as the file's name. A lazily created singleton opens that file through the context held by
 * PreferenceContext, so that context must be set before the first getInstance call. Every write
 * goes through one shared editor and is applied asynchronously.
 */
package cn.ixlevex.horoscope.utils.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.ixlevex.horoscope.constant.UserTableConfig;

import java.util.Set;

public class EasePreferenceManager {
    private SharedPreferences mLoginPreferences;
    private SharedPreferences.Editor editor;
    private static EasePreferenceManager instance = null;

    @SuppressLint("CommitPrefEdits")
    private EasePreferenceManager() {
        mLoginPreferences = PreferenceContext.getInstance().getContext().getSharedPreferences(UserTableConfig.PREFERENCE_LOGIN.getValue(),
                Context.MODE_PRIVATE);
        editor = mLoginPreferences.edit();
    }

    public synchronized static EasePreferenceManager getInstance() {
        if (instance == null) {
            synchronized (EasePreferenceManager.class) {
                instance = new EasePreferenceManager();
            }
        }

        return instance;
    }

    public void setLoginMeGroups(Set<String> groups) {
        // Clearing the key before putting the new set keeps only the given set in the pending
        // edit.
        editor.remove(UserTableConfig.PREFERENCE_LOGIN.getValue());
        editor.putStringSet(UserTableConfig.PREFERENCE_LOGIN.getValue(), groups);
        editor.apply();
    }

    public Set<String> getLoginMeGroups() {
        // Returns null when no set has been stored or after delLoginInfo.
        return mLoginPreferences.getStringSet(UserTableConfig.PREFERENCE_LOGIN.getValue(), null);
    }

    public void delLoginInfo() {
        editor.remove(UserTableConfig.PREFERENCE_LOGIN.getValue());
        editor.apply();
    }
}

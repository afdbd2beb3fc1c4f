/*
 * Stand-in for the social login and share SDK's share callback, which no registry serves.
 */
package cn.ixlevex.horoscope1.callback;

public interface SocialShareCallback {
    void shareSuccess(int socialPlatform);

    void socialError(String reason);
}

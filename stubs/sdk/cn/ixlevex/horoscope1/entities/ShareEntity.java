/*
 * Stand-in for the social login and share SDK's share entity, which no registry serves: it keeps
 * the title and link that a share needs.
 */
package cn.ixlevex.horoscope1.entities;

public class ShareEntity {

    final String title;
    final String url;

    ShareEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public boolean isComplete() {
        return title != null && !title.isEmpty() && url != null && !url.isEmpty();
    }
}

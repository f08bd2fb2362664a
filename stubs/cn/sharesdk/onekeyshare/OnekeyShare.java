// Stand-in for MobTech ShareSDK (cn.sharesdk), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/** The share panel: there is no panel or client to share to, so show() changes nothing. */
public class OnekeyShare {
    public void disableSSOWhenAuthorize() {
    }

    /**
     * Ignored here; OnekeyShare keeps it as the shared content.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
    }
}

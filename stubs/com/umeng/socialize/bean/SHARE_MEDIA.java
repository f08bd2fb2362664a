// Stand-in for Umeng Share (com.umeng.socialize, share-core), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, FACEBOOK, LINE, TWITTER
}

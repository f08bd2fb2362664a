// Stand-in for Umeng Share (com.umeng.socialize, share-core), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

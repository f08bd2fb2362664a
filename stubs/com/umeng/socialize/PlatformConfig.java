// Stand-in for Umeng Share (com.umeng.socialize, share-core), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package com.umeng.socialize;

/** The platforms' app keys: nothing is contacted, so they are taken and not used. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

// Stand-in for MobTech ShareSDK (cn.sharesdk), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

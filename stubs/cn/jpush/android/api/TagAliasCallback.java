// Stand-in for JPush (cn.jpush.android.api, Jiguang push SDK), which is not served by the registry.
// Plain stand-in: there is no push server; calls are taken and answered as the SDK would.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

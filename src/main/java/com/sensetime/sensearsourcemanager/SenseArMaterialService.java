/*
 * Client-side entry point that authorizes an app against a remote API and fetches, parses and
 * manages advertising materials. authorize first trusts a cached token (from memory or the config
 * saved on disk), and only asks the server when no valid token exists or a refresh is due. A
 * successful server reply is unpacked into several settings: an SDK key, a client list,
 * flow-control flags and an optional license file. These are persisted to SharedPreferences, the
 * token cache and the app's files directory. Material fetches go through SenseArApiClient and are
 * turned into SenseArMaterial objects by parseMaterial. Cache, download and delete calls are
 * forwarded to the MaterialStore singleton. init must run before any method that touches files or
 * preferences.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.api.AppInfo;
import com.sensetime.sensearsourcemanager.api.SenseArApiClient;
import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.utils.AesCipher;
import com.sensetime.sensearsourcemanager.utils.ContextHolder;
import com.sensetime.sensearsourcemanager.utils.FileUtils2;
import com.sensetime.sensearsourcemanager.utils.StLogger;
import com.sensetime.sensearsourcemanager.utils.TextDecoder;
import com.sensetime.sensearsourcemanager.utils.TokenCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SenseArMaterialService {

    /**
     * Created on demand by getInstance and cleared by resetInstance; a new instance starts
     * unauthorized with no preferences, context or flow-control data.
     */
    private static SenseArMaterialService instance = null;

    /**
     * Set when a valid cached token is found or a server authorization succeeds. It decides
     * whether the remote reply still has to report onSuccess.
     */
    private boolean authorized = false;

    /**
     * Null until init receives a non-null context. While it is null, flow-control and client-list
     * settings are not persisted.
     */
    private SharedPreferences preferences = null;

    /**
     * Filled only from a server authorization reply; loading the saved config from disk does not
     * restore it.
     */
    private boolean flowControlGlobal = false;

    /**
     * Static, so it is shared by all instances and survives resetInstance; it defaults to the
     * domestic server.
     */
    private static SenseArServerType serverType = SenseArServerType.DomesticServer;

    /**
     * A null context is ignored and leaves preferences and appContext null. Later calls that read
     * appContext then fail.
     */
    public void init(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences("clients", Context.MODE_PRIVATE);
            appContext = context.getApplicationContext();
            AppInfo.init(context);
            ContextHolder.setContext(context);
        }
    }

    /**
     * Maps each flow-control key to its int flag. It is never cleared, so keys from an earlier
     * reply stay until a later reply overwrites them.
     */
    private HashMap<String,Integer> flowControlMap=new HashMap<>();

    /**
     * Zero means success and negative values are failures. ERROR_JSON is also used by the fetch
     * methods for parse failures and an empty position id.
     */
    public interface DownloadErrorCode {
        public static final int SUCCESS = 0;
        public static final int ERROR_UNKNOWN = -1;
        public static final int ERROR_NETWORK = -2;
        public static final int ERROR_FILE = -3;
        public static final int ERROR_CANCELLED = -4;
        public static final int ERROR_JSON = -5;
    }

    public enum AuthorizeErrorCode {
        AUTHORIZE_ERROR_KEY_NOT_MATCHED(1),
        AUTHORIZE_ERROR_INVALID_ARGUMENT(2),
        AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE(3),
        AUTHORIZE_ERROR_UNKNOWN(4);

        AuthorizeErrorCode(int code) {
        }
    }

    /**
     * Receives the result of {@link #authorize(Context, String, String, OnAuthorizedListener)}.
     */
    public interface OnAuthorizedListener {
        public void onSuccess();

        public void onError(AuthorizeErrorCode errorCode, String message);
    }

    public interface DownloadMaterialListener {

        /**
         * Called while the material is being downloaded
         *
         * @param material     Material that is being downloaded
         * @param progress     Current progress
         * @param downloadSize Current download size
         */
        public void onProgress(SenseArMaterial material, float progress, int downloadSize);

        /**
         * Called when the material has been downloaded
         *
         * @param material downloaded material
         */
        public void onSuccess(SenseArMaterial material);

        /**
         * Called when the download fails
         *
         * @param material  material that reports an error.
         * @param errorCode
         * @param message
         */
        public void onError(SenseArMaterial material, int errorCode, String message);
    }

    public interface CancelDownloadMaterialListener {

        /**
         * Callback method for canceling download
         *
         * @param material
         * @param errorCode
         * @param message
         */
        public void onError(SenseArMaterial material, int errorCode, String message);
    }

    public interface FetchGroupsListener {
        public void onSuccess(List<SenseArMaterialGroupId> list);

        public void onError(int errorCode, String message);
    }

    public interface FetchMaterialListener {

        void onSuccess(List<SenseArMaterial> list);

        public void onError(int errorCode, String message);
    }

    /**
     * get or create singleton service
     */
    public static SenseArMaterialService getInstance() {
        // Locks on every call, so the check and creation happen atomically. The returned instance
        // stays the same until resetInstance clears it.
        synchronized (SenseArMaterialService.class) {
            if (instance == null) {
                instance = new SenseArMaterialService();
            }
        }
        return instance;
    }

    /**
     * Takes effect for all instances, since the field is static.
     */
    public static void setServerType(SenseArServerType type) {
        SenseArMaterialService.serverType = type;
    }

    public static SenseArServerType getServerType() {
        return serverType;
    }

    /**
     * reset service instance
     */
    public void resetInstance() {
        // Only the static reference is dropped. Callers still holding the old object keep using
        // it, and the next getInstance builds a fresh one that needs init again.
        instance = null;
    }

    /**
     * Authorizes the service with the given app id and key.
     *
     */
    public void authorize(final Context context, String senseArAppId, String senseArAppKey, final OnAuthorizedListener authListener) {
        // The credentials go into static client fields before any check, so they are set even when
        // the call then fails.
        SenseArApiClient.appId = senseArAppId;
        SenseArApiClient.secretKey = senseArAppKey;
        if (context == null) {
            if (authListener != null) {
                authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "context is NULL");
                return;
            }
        }
        // Reset each time so the checks below decide the state anew.
        authorized = false;
        // An in-memory token wins. If it is present but expired, the saved config is not
        // consulted, and the flow falls through to the server request.
        if (TokenCache.getInstance().getToken() != null) {
            boolean tokenValid = TokenCache.getInstance().isTokenValid();
            if (tokenValid) {
                authorized = true;
                if (authListener != null) {
                    authListener.onSuccess();
                }
            }
        } else {
            // With no token in memory, the config saved from a previous authorization is reapplied
            // from disk, which may also restore a token.
            loadRemoteConfig(context);
            if (TokenCache.getInstance().getToken() != null) {
                boolean tokenValid2 = TokenCache.getInstance().isTokenValid();
                if (tokenValid2) {
                    authorized = true;
                    if (authListener != null) {
                        authListener.onSuccess();
                    }
                }
            }
        }
        // Skipping the network needs both a valid token and no pending refresh. A valid token that
        // needs refreshing has already reported onSuccess and still triggers the request.
        if (authorized && !TokenCache.getInstance().needsRefresh()) {
            StLogger.logDebug("SenseArMaterialService", "Token valid, no authentication required", new Object[0]);
        } else {
            SenseArApiClient.getInstance().getAuthorizeInfo(new SenseArApiClient.ObjectCallback() {
                @Override
                public void onResult(JSONObject response, int errorCode) {
                    // A null response means the request itself failed. The errorCode is then
                    // mapped to an AuthorizeErrorCode in the else branch.
                    if (response != null) {
                        try {
                            String status = response.getString(ApiKeys.statusKey);
                            if (status.equals("OK")) {
                                String data = response.optString(ApiKeys.dataKey);
                                if (data != null) {
                                    JSONObject config = NBSJSONObjectInstrumentation.init(data);
                                    // A config without the SDK key throws JSONException here. It
                                    // is reported as AUTHORIZE_ERROR_UNKNOWN, and none of the
                                    // settings below are applied or saved.
                                    SenseArApiClient.appKey = config.getString(ApiKeys.sdkKeyKey);
                                    // The authorization value from the outer response is copied
                                    // into the config before saving, so a later loadRemoteConfig
                                    // finds it in the same object.
                                    config.put(ApiKeys.authorizationKey, response.optString(ApiKeys.authorizationKey, null));
                                    // Settings are applied before and after saving, and only this
                                    // server path applies flow control. The license file is
                                    // downloaded last, after the new config is stored.
                                    applyMaterialLists(config);
                                    applyFlowControlConfig(config);
                                    TokenCache.getInstance().saveConfig(context, config);
                                    applyRemoteConfig(config);
                                    applyFeatureConfig(config);
                                    if (isMaterialFileOutdated(config)) {
                                        downloadAndSaveFile(config.optString(ApiKeys.licenseUrlKey));
                                    }
                                }
                                // Prevents a second onSuccess when the cached token already
                                // reported success before this request was sent.
                                if (!authorized) {
                                    if (authListener != null) {
                                        authListener.onSuccess();
                                    }
                                    authorized = true;
                                }
                            } else if (authListener != null) {
                                // When the status is not OK, the listener receives two onError
                                // calls: first one carrying the status text, then one mapped from
                                // the HTTP code (401 key mismatch, 400 invalid argument, otherwise
                                // unknown).
                                authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, status == null ? "status is NOT OK" : status);
                                if (errorCode == 401) {
                                    authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
                                } else if (errorCode == 400) {
                                    authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
                                } else {
                                    authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (authListener != null) {
                                authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, e.toString());
                            }
                        }
                    } else if (authListener != null) {
                        // -302 is the client's code for a missing network connection. It is
                        // checked before the HTTP codes 401 and 400.
                        if (errorCode == -302) {
                            authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE, "Network not available");
                        } else if (errorCode == 401) {
                            authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_KEY_NOT_MATCHED, "Key and Id not matched");
                        } else if (errorCode == 400) {
                            authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_INVALID_ARGUMENT, "Invalid request argument");
                        } else {
                            authListener.onError(AuthorizeErrorCode.AUTHORIZE_ERROR_UNKNOWN, "Unknown error");
                        }
                    }
                }
            });
        }
    }



    /**
     * Replays a saved config into the static SDK key, client list and feature settings. A missing
     * or malformed config is silently ignored, leaving those values as they were.
     */
    private void loadRemoteConfig(Context context) {
        JSONObject remoteConfig = TokenCache.getInstance().loadConfig(context);

        if (remoteConfig != null) {
            try {
                String sdkKey = remoteConfig.getString(ApiKeys.sdkKeyKey);
                SenseArApiClient.appKey = sdkKey;
                applyMaterialLists(remoteConfig);
                applyRemoteConfig(remoteConfig);
                applyFeatureConfig(remoteConfig);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Decides whether the license at the config's URL must be fetched. The answer is true when the
     * local license is missing or the URL recorded at the last download differs. It is false when
     * the config has no URL, or when reading or decrypting the record fails.
     */
    private boolean isMaterialFileOutdated(JSONObject obj) {
        String remoteFileUrl = obj.optString(ApiKeys.licenseUrlKey);
        if (!TextUtils.isEmpty(remoteFileUrl)) {
            // Requires init to have set appContext, since the path is built under the app's files
            // directory.
            File localFile = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.licenseFileName);
            if (!localFile.exists()) {
                return true;
            }
            try {
                StringBuilder sb = new StringBuilder();
                // the encrypted url of the last download is kept in the record file
                FileReader reader = new FileReader(appContext.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.hiddenLicenseFileName);
                char[] data = new char[1024];
                int length;
                while ((length = reader.read(data)) != -1) {
                    sb.append(data, 0, length);
                }
                String content = sb.toString();

                // The record is decrypted with the app secret passed to authorize. A different
                // secret makes decryption fail or yield another string, so the license is either
                // kept or fetched again.
                String url = AesCipher.decrypt(content, SenseArApiClient.secretKey);
                if (!url.equals(remoteFileUrl)) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true only when both the license and its record were written. Any I/O or network
     * failure returns false without rethrowing.
     */
    private boolean downloadAndSaveFile(String remoteFileUrl) {
        try {
            URL url = new URL(remoteFileUrl);
            InputStream inputStream = NBSInstrumentation.openConnection(url.openConnection()).getInputStream();
            // The license is overwritten in place. A failure partway through can leave a partial
            // file while the old record stays.
            FileOutputStream fos = new FileOutputStream(appContext.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.licenseFileName);
            FileUtils2.copyStream(inputStream, fos);
            inputStream.close();
            fos.close();

            // The URL is recorded only after the license has been copied, so the comparison in
            // isMaterialFileOutdated reflects the last completed download.
            File recordFile = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.hiddenLicenseFileName);
            FileWriter fileWriter = new FileWriter(recordFile);
            fileWriter.write(AesCipher.encrypt(remoteFileUrl, SenseArApiClient.secretKey));
            fileWriter.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks at the feature configuration object only for logging. A missing or null log-enable
     * entry logs an error, and the whole object is then written to the debug log.
     */
    private void applyRemoteConfig(JSONObject obj) {
        JSONObject remoteConfig = obj.optJSONObject(ApiKeys.featureConfigurationKey);
        if (remoteConfig != null) {
            if (remoteConfig.isNull(ApiKeys.logEnableKey)) {
                Log.e("SenseArMaterialService", "Remote feature for log is not valid");
            }
            remoteConfig.optInt(ApiKeys.logEnableKey, 0);
            StLogger.logDebug("SenseArMaterialService", "Set remoteConfigData: " + NBSJSONObjectInstrumentation.toString(remoteConfig), new Object[0]);
        }
    }

    /**
     * Reads the flow-control section into flowControlGlobal and flowControlMap, then persists the
     * raw section as a string under ad_flow_control.
     */
    private void applyFlowControlConfig(JSONObject obj) {
        try {
                    JSONObject remoteFlowConfigJson = obj.optJSONObject(ApiKeys.flowctrlConfigurationKey);
                    if (remoteFlowConfigJson != null) {
                        // An absent global flag defaults to 1, which means enabled; any other
                        // value disables it.
                        int globalFlowConfig = remoteFlowConfigJson.optInt(ApiKeys.globalEnableKey, 1);
                        flowControlGlobal = (globalFlowConfig == 1) ? true : false;
                        // The ad-control value is itself a JSON string that needs a second parse.
                        // A parse failure is swallowed after flowControlGlobal is already set, and
                        // the map and preferences are left unchanged.
                        String flowControlReult = remoteFlowConfigJson.optString(ApiKeys.adControlKey,null);
                        if(flowControlReult!=null){
                            JSONObject controlConfigJson = NBSJSONObjectInstrumentation.init(flowControlReult);
                            Iterator<String> keys = controlConfigJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Values that are missing or not numeric default to 1. For example
                                // {"a":0,"b":"x"} stores a→0 and b→1.
                                int result = controlConfigJson.optInt(key, 1);
                                if (key != null) {
                                    flowControlMap.put(key,result);
                                }
                            }
                        }
                        StLogger.logDebug("SenseArMaterialService", "setFlowControlConfig global=" + flowControlGlobal + ";ad_control=" + flowControlReult, new Object[0]);
                        Iterator<String> keys = flowControlMap.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            StLogger.logDebug("SenseArMaterialService", "key= " + key + " and value= " + flowControlMap.get(key),new Object[0]);
                        }
                        // Skipped when init never supplied preferences, so the settings then live
                        // only in memory.
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("ad_flow_control", NBSJSONObjectInstrumentation.toString(remoteFlowConfigJson));
                            editor.commit();
                        }

                    } else {
                        StLogger.logError("SenseArMaterialService","remoteFlowConfigJson is null");
                    }
                } catch (JSONException e){

            }
        }


        /**
         * Walks the per-app entries of the feature configuration and skips any that are not JSON
         * objects.
         */
        private void applyFeatureConfig (JSONObject obj){
            JSONObject remoteFeatureConfig = obj.optJSONObject(ApiKeys.dcConfigurationKey);
            if (remoteFeatureConfig != null) {
                Iterator iterator = remoteFeatureConfig.keys();
                while (iterator.hasNext()) {
                    String appKeyOrId = (String) iterator.next();
                    JSONObject appConfig = remoteFeatureConfig.optJSONObject(appKeyOrId);
                    if (appConfig != null) {
                        appConfig.optInt(ApiKeys.enableKey, 0);
                        appConfig.optInt(ApiKeys.frequencyKey, -1);
                    }
                }
            }
        }

        /**
         * The client list arrives as a JSON string nested inside another JSON string, so it is
         * parsed twice. Any parse error leaves the stored list untouched.
         */
        private void applyMaterialLists (JSONObject obj){
            String config = obj.optString(ApiKeys.configurationKey, null);
            if (config != null) {
                try {
                    JSONObject configJson = NBSJSONObjectInstrumentation.init(config);
                    String key = ApiKeys.supportedClientsKey;
                    String remoteClientsDataStr = configJson.optString(key, null);
                    if (remoteClientsDataStr != null) {
                        JSONArray remoteClientsData = NBSJSONArrayInstrumentation.init(remoteClientsDataStr);
                        // With preferences available, the array is re-serialized and saved under
                        // lists. The element loop below runs only when it is not saved.
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lists", NBSJSONArrayInstrumentation.toString(remoteClientsData));
                            editor.commit();
                        } else {
                            for (int i = 0; i < remoteClientsData.length(); i++) {
                                JSONObject application = remoteClientsData.getJSONObject(i);
                                if (application != null) {
                                    application.optString(ApiKeys.nameKey, null);
                                    application.optInt(ApiKeys.requestReportDataKey, 0);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        /**
         * Set only by init. isMaterialFileOutdated, downloadAndSaveFile and getCachedBytes read
         * it, so they need init to have run first.
         */
        private Context appContext;

        /**
         * Converts one server material object into a SenseArMaterial. The id, material file id and
         * materials keys are required and throw JSONException when absent; the other fields are
         * optional.
         */
        private SenseArMaterial parseMaterial (JSONObject materialObj)throws JSONException{
            String id = materialObj.getString(ApiKeys.advertisementIdKey);
            String thumbUrl = materialObj.optString(ApiKeys.thumbnailKey, null);
            String materialFileId = materialObj.getString(ApiKeys.materialFileIdKey);
            // coverImage is read from the key in ApiKeys.requestIdKey.
            String coverImage = materialObj.optString(ApiKeys.requestIdKey, null);
            String materials = materialObj.getString(ApiKeys.materialsKey);
            // Without a default, a missing ad link becomes an empty string, not null.
            String adLink = materialObj.optString(ApiKeys.adLinkKey);
            SenseArMaterial material = new SenseArMaterial();
            material.id = id;
            material.materialFileId = materialFileId;
            material.coverImage = coverImage;
            // -1 marks a material whose type is absent or not numeric.
            material.type = materialObj.optInt(ApiKeys.typeKey, -1);
            material.thumbnail = thumbUrl;
            material.materials = materials;
            material.adLink = adLink;
            JSONArray array = materialObj.optJSONArray(ApiKeys.triggersKey);
            // An empty or absent trigger array leaves triggerActions null, never a zero-length
            // array.
            if (array != null && array.length() > 0) {
                material.triggerActions = new SenseArMaterial.TriggerAction[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    material.triggerActions[i] = new SenseArMaterial.TriggerAction();
                    // Each trigger needs both the action id and the tip. One bad trigger throws
                    // and rejects the whole material.
                    material.triggerActions[i].actionId = array.getJSONObject(i).getInt(ApiKeys.actionIdKey);
                    material.triggerActions[i].actionTip = array.getJSONObject(i).getString(ApiKeys.actionTipKey);
                }
            } else {
                material.triggerActions = null;
            }
            material.name = materialObj.optString(ApiKeys.materialNameAltKey, null);
            material.adSlogan = materialObj.optString(ApiKeys.adSloganKey, null);
            material.ideaId = materialObj.optString(ApiKeys.ideaIdKey, null);
            material.materialInstructions = materialObj.optString(ApiKeys.instructionsKey, null);
            material.extendInfo = materialObj.optString(ApiKeys.extendInfoKey, null);
            // The isNull check turns an absent or JSON-null value into Java null rather than the
            // text null. An empty string is then also skipped.
            String extendInfo2 = null;
            if (!materialObj.isNull(ApiKeys.extendInfo2Key)) {
                extendInfo2 = materialObj.optString(ApiKeys.extendInfo2Key);
            }
            if (extendInfo2 != null && extendInfo2.length() > 0) {
                try {
                    // Base64 decoding uses the platform default charset for the bytes. For example
                    // aGk= becomes hi. Invalid input is swallowed and leaves extendInfo2 null.
                    material.extendInfo2 = new String(Base64.decode(extendInfo2.getBytes(), Base64.DEFAULT));
                } catch (Exception e) {
                }
            }
            return material;
        }

        /**
         * Get the current material cache size.
         *
         * @param context interface context
         * @return Return the current cache size
         */
        public long getCacheSize (Context context){
            // The context matters only if it is the first to create the store.
            return MaterialStore.getInstance(context).getCacheSize();
        }

        /**
         * Clear the current material cache.
         *
         * @param context interface context
         */
        public void clearMaterialCache (Context context){
            MaterialStore.getInstance(context).clearCache();
        }

        /**
         * Cancel the download operation
         *
         * @param context   interface context
         * @param messageId id number when downloaded
         */
        public void cancelDownload (Context context,int messageId){
            MaterialStore.getInstance(context).cancelTask(messageId);
        }

        /**
         * Cancel material download
         *
         * @param context  interface context
         * @param material material whose download is canceled
         */
        public void cancelMaterialDownload (Context context,SenseArMaterial material, CancelDownloadMaterialListener listener){
            MaterialStore.getInstance(context).cancelMaterialDownload(material, listener);
        }

        /**
         * Delete object
         *
         * @param context  interface context
         * @param material material to be deleted
         */
        public boolean deleteMaterial (Context context,SenseArMaterial material){
            // Deletion is keyed by the material file id, not the material id. A null material or
            // file id returns false without reaching the store.
            if (material != null && material.materialFileId != null) {
                return MaterialStore.getInstance(context).deleteMaterial(material.materialFileId);
            }
            return false;
        }

        /**
         * download material
         *
         * @param context  Interface context
         * @param material Material to be downloaded
         */
        public void downloadMaterial (Context context,SenseArMaterial material, DownloadMaterialListener listener){
            MaterialStore.getInstance(context).downloadMaterial(material, listener);
        }

        /**
         * Returns the bytes of the downloaded license file, or null if it is missing
         */
        public byte[] getCachedBytes () {
            // Reads the license saved by downloadAndSaveFile from the files directory; appContext
            // must be set.
            File licenseFile = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.licenseFileName);
            if (licenseFile.exists()) {
                byte[] licence = FileUtils2.readFileBytes(licenseFile.getPath());
                return licence;
            } else {
                return null;
            }
        }

        /**
         * Get a list of material groups
         *
         * @param listener
         */
        public void fetchMaterialGroups ( final FetchGroupsListener listener){
            // Builds the group list from the server's array and reports it through a single
            // onSuccess, or reports onError.
            SenseArApiClient.getInstance().fetchGroupList(new SenseArApiClient.ArrayCallback() {
                @Override
                public void onResult(JSONArray groupArray, int errorCode) {
                    // A null array means the request failed. The callback's errorCode is passed
                    // through unchanged.
                    if (groupArray == null) {
                        StLogger.logInfo("SenseArMaterialService", "No group list");
                        if (listener != null) {
                            listener.onError(errorCode, "GROUP LIST IS NULL");
                        }
                        return;
                    }

                    List<SenseArMaterialGroupId> groups = new ArrayList<>();
                    try {
                        JSONObject object;
                        SenseArMaterialGroupId group;
                        for (int i = 0; i < groupArray.length(); i++) {
                            group = new SenseArMaterialGroupId();
                            object = groupArray.getJSONObject(i);
                            // Entries without an id or a name are skipped silently. The thumbnail
                            // may be null, and a description is set only when decoding returns
                            // non-null.
                            String id = object.optString(ApiKeys.idKey, null);
                            if (id != null) {
                                group.groupId = id;
                                String name = object.optString(ApiKeys.nameKey, null);
                                if (name != null) {
                                    group.groupName = name;
                                    String thumbUrl = object.optString(ApiKeys.iconKey, null);
                                    group.groupThumbnail = thumbUrl;
                                    String extraInfo = object.optString(ApiKeys.extendInfoAltKey, null);
                                    String extraInfoDecoded = TextDecoder.decode(extraInfo);
                                    if (extraInfoDecoded != null) {
                                        group.groupDescription = extraInfoDecoded;
                                    }
                                    groups.add(group);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(groups);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(DownloadErrorCode.ERROR_JSON, "JSON EXCEPTION");
                        }
                    }
                }
            });
        }

        public void fetchMaterial (String region, String adsPositionId,final FetchMaterialListener listener){
            // This check calls the listener without a null test, so a listener is required when
            // the id may be empty.
            if (adsPositionId == null || adsPositionId.length() == 0) {
                listener.onError(DownloadErrorCode.ERROR_JSON, "Empty Id");
                return;
            }
            // A null region is sent as an empty string.
            region=TextUtils.isEmpty(region)?"":region;
            SenseArApiClient.getInstance().fetchMaterial(region, adsPositionId, new SenseArApiClient.ObjectCallback() {
                @Override
                public void onResult(JSONObject materialObj, int errorCode) {
                    // A null object means the request failed or returned no material. The client's
                    // errorCode is passed through.
                    if (materialObj == null) {
                        StLogger.logInfo("SenseArMaterialService", "No material");
                        if (listener != null) {
                            listener.onError(errorCode, "No Material");
                        }
                        return;
                    }
                    List<SenseArMaterial> materials = new ArrayList<>();
                    try {
                        // The single object becomes a one-element list. Any parse exception
                        // reports ERROR_JSON and stops before onSuccess.
                        SenseArMaterial m = parseMaterial(materialObj);
                        materials.add(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(DownloadErrorCode.ERROR_JSON, "JSON EXCEPTION");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onSuccess(materials);
                    }
                }
            });
        }

        public void fetchMaterialList ( String region,  final String groupId, SenseArMaterialType size,final FetchMaterialListener listener){
            region=TextUtils.isEmpty(region)?"":region;
            // The size argument is forwarded untouched to the client, and the region is normalized
            // to an empty string first.
            SenseArApiClient.getInstance().fetchMaterialList(region, groupId, size, new SenseArApiClient.ArrayCallback() {
                @Override
                public void onResult(JSONArray materials, int errorCode) {
                    if (materials == null) {
                        StLogger.logInfo("SenseArMaterialService", "No material list");
                        if (listener != null) {
                            listener.onError(errorCode, "No Material List");
                        }
                        return;
                    }
                    List<SenseArMaterial> materialIds = new ArrayList<>();
                    JSONObject materialObj;
                    SenseArMaterial material;
                    // Elements are parsed one by one. A bad element reports ERROR_JSON and is
                    // dropped while the loop continues.
                    for (int i = 0; i < materials.length(); i++) {
                        try {
                            materialObj = materials.getJSONObject(i);
                            material = parseMaterial(materialObj);
                            material.groupId = groupId;
                            materialIds.add(material);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(DownloadErrorCode.ERROR_JSON, "JSON EXCEPTION");
                            }
                        }
                    }
                    // onSuccess is still sent after any per-element errors. For three elements
                    // with the second malformed, the listener gets one onError, then onSuccess
                    // with two materials.
                    if (listener != null) {
                        listener.onSuccess(materialIds);
                    }
                }
            });
        }

        /**
         * Checks the store by material file id. A null material or file id counts as not cached.
         */
        public boolean isMaterialCached (Context context,SenseArMaterial material){
            if (material != null && material.materialFileId != null) {
                return MaterialStore.getInstance(context).isDownloaded(material.materialFileId);
            }
            return false;

        }

        public boolean isMaterialDownloaded (Context context,SenseArMaterial material){
            // A null material is reported as downloaded. A null file id still reaches the store.
            if (material == null) return true;
            return MaterialStore.getInstance(context).isMaterialAvailable(material.materialFileId);
        }

        public String getMaterialPath (Context context,SenseArMaterial material){
            // Returns null without asking the store when there is no material file id.
            if (material == null || material.materialFileId == null) return null;
            return MaterialStore.getInstance(context).getMaterialPath(material.materialFileId);
        }
    }

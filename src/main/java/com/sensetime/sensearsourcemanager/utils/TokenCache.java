/*
 * Keeps one process-wide record of an authorisation token, its lifetime and related configuration
 * strings, and mirrors them to an AES-encrypted file in the app's cache directory. loadConfig
 * reads and decrypts that file once, fills the fields from it and keeps the JSON in memory.
 * saveConfig swaps in new JSON at once. When the token changes, it parses the token and rewrites
 * the file on a single background thread. Every field access locks on the TokenCache class object,
 * which getInstance also uses. isTokenValid and needsRefresh compare the token's start time plus
 * its lifetime in hours with the current clock.
 */
package com.sensetime.sensearsourcemanager.utils;

import android.content.Context;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.api.SenseArApiClient;
import com.sensetime.sensearsourcemanager.constants.ApiKeys;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class TokenCache {

    private static TokenCache instance;

    private String token = null;
    /**
     * Start of the token's lifetime in epoch milliseconds. It is -1 until loadConfig or saveConfig
     * sets it.
     */
    private long tokenTime = -1;
    /**
     * Token lifetime in hours. -1 means unknown, which makes isTokenValid false and needsRefresh
     * true.
     */
    private long validHours = -1;
    private String sdkKey = null;
    private String configuration = null;
    private String featureConfig = null;
    private String cacheFileName = "sensear.dat";
    /**
     * A single thread runs background saves one at a time in the order they were submitted, so two
     * file writes never overlap.
     */
    private ExecutorService executor = null;
    /**
     * Holds the last loaded or saved configuration. While it is non-null, loadConfig returns it
     * without reading the file.
     */
    private JSONObject cachedJson = null;

    private static String LOG_TAG = "TokenDebug";

    private TokenCache() {
        executor = Executors.newSingleThreadExecutor();
    }

    private String readCacheFile( Context context ) {
        context = context.getApplicationContext();
        if ( context == null )
            return null;

        String path = context.getCacheDir().getPath() + File.separator + cacheFileName;
        byte[] dataBytes = FileUtils2.readFileBytes( new File(path).getPath() );
        // A failed read becomes an empty string instead of null.
        return ( dataBytes != null ) ? new String( dataBytes ) : "";
    }


    public static TokenCache getInstance() {
        // Creation happens under the class lock, so simultaneous first calls still produce only
        // one instance.
        synchronized ( TokenCache.class ) {

            if ( instance == null ) {
                instance = new TokenCache();
            }
        }

        return instance;
    }


    private boolean isTokenChanged( String newToken )
    {
        synchronized ( TokenCache.class )
        {
            // True when a token is set for the first time or differs from the current one.
            return ( (token == null && newToken != null) || (!token.equals(newToken)) );
        }
    }


    public JSONObject loadConfig( Context context )
    {
        context = context.getApplicationContext();
        if ( context == null )
            return null;

        synchronized ( TokenCache.class ) {

            // The file is read only while nothing is cached. After a load or a saveConfig, later
            // calls return the object held in memory.
            if ( cachedJson == null ) {
                String dataPath = context.getCacheDir().getPath() + File.separator + cacheFileName;
                File file = new File(dataPath);
                if ( !file.exists() ) {
                    // With no file, the method returns null and the next call checks the file
                    // again.
                    cachedJson = null;
                    return null;
                }

                String dataString = readCacheFile( context );
                try {
                    // Uses the same key that saveConfig encrypts with.
                    String decString = AesCipher.decrypt(dataString, SenseArApiClient.secretKey);
                    cachedJson = NBSJSONObjectInstrumentation.init( decString );
                    String newToken = cachedJson.optString(ApiKeys.authorizationKey, null );
                    if ( newToken != null ) {
                        // The token is split on dots. The first segment is Base64 JSON holding the
                        // lifetime under ApiKeys.expireKey. The second holds the creation time
                        // under ApiKeys.createTimeKey.
                        String[] splitTokens = newToken.split("\\.");
                        if ( splitTokens.length > 0 ) {
                            byte[] decBytes = Base64.decode( splitTokens[0], Base64.NO_WRAP );
                            JSONObject claimsObject = NBSJSONObjectInstrumentation.init( new String(decBytes));
                            setValidHours( claimsObject.optLong(ApiKeys.expireKey, -1) );
                            decBytes = Base64.decode( splitTokens[1], Base64.NO_WRAP );
                            claimsObject = NBSJSONObjectInstrumentation.init( new String(decBytes));
                            // On load, the start time comes from the token itself. saveConfig
                            // instead stamps the current time.
                            setTokenTime( claimsObject.optLong(ApiKeys.createTimeKey, -1));
                        }

                        setToken(newToken);
                    }

                    setSdkKey( cachedJson.optString(ApiKeys.sdkKeyKey, null) );
                    setConfiguration(cachedJson.optString(ApiKeys.configurationKey, null));
                    setFeatureConfig( cachedJson.optString(ApiKeys.featureConfigurationKey, null));
                }
                catch (JSONException e) {
                    // A JSON error clears the cache so a later call tries the file again. Other
                    // errors keep any cachedJson already assigned, together with whatever fields
                    // were set before the failure.
                    cachedJson = null;
                    StLogger.logError( LOG_TAG , "%s", e.toString() );
                }
                catch (Exception e) {
                    StLogger.logError( LOG_TAG , "%s", e.toString() );
                }
            }
        }

        return cachedJson;
    }


    public void saveConfig( Context context, final JSONObject config )
    {
        if ( config == null )
            return;

        context = context.getApplicationContext();
        if ( context == null )
            return;

        final Context appContext = context;
        // The JSON in memory is replaced at once, so loadConfig returns it even before the file is
        // written.
        setCachedJson(config);
        final String tokenValue = config.optString(ApiKeys.authorizationKey, null);
        // When the token is missing or unchanged, nothing else happens: the lifetime, sdkKey,
        // configuration strings and file all keep their old values.
        if ( tokenValue != null && isTokenChanged(tokenValue) ) {
            // The token is set on the calling thread so getToken sees it at once. The lifetime and
            // the other fields follow later on the executor.
            setToken(tokenValue);
            executor.submit( new Runnable() {
                @Override
                public void run() {
                    try {
                        String[] splitTokens = tokenValue.split("\\.");
                        if ( splitTokens.length > 0 ) {
                            byte[] decBytes = Base64.decode( splitTokens[0], Base64.NO_WRAP );
                            JSONObject claimsObject = NBSJSONObjectInstrumentation.init( new String(decBytes));
                            setValidHours( claimsObject.optLong(ApiKeys.expireKey, -1) );
                            // The start time is the moment of saving, not a value read from the
                            // token.
                            setTokenTime( System.currentTimeMillis() );
                        }

                        setSdkKey( config.optString(ApiKeys.sdkKeyKey, null) );
                        setConfiguration(config.optString(ApiKeys.configurationKey, null));
                        setFeatureConfig( config.optString(ApiKeys.featureConfigurationKey, null));
                    }
                    catch (JSONException e) {
                        StLogger.logError( LOG_TAG , "%s", e.toString() );
                    }

                    try {
                        String filePath = appContext.getCacheDir().getPath() + File.separator + cacheFileName;
                        // false opens the file for overwrite, so it holds only the latest config.
                        FileWriter fileWriter = new FileWriter( new File(filePath), false);
                        // config is always a JSONObject here, so it is serialised through the NBS
                        // helper and then encrypted with the same key that loadConfig decrypts
                        // with.
                        String encrypted = AesCipher.encrypt( (config instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) config) : config.toString(), SenseArApiClient.secretKey);
                        fileWriter.write( encrypted );

                        fileWriter.flush();
                        fileWriter.close();
                    }
                    catch (IOException e) {
                        // Write errors are only logged. The new config stays in memory but is not
                        // on disk.
                        StLogger.logError( LOG_TAG , "%s", e.toString() );
                    }
                    catch (Exception e) {
                        StLogger.logError( LOG_TAG , "%s", e.toString() );
                    }
                }
            });

        }
    }


    public void setToken( String token )
    {
        synchronized ( TokenCache.class ) {
            this.token = token;
        }
    }


    public void setCachedJson( JSONObject jsonObject )
    {
        synchronized ( TokenCache.class ) {
            cachedJson = jsonObject;
        }
    }


    public boolean isTokenValid()
    {
        synchronized ( TokenCache.class )
        {
            if ( token != null && validHours != -1 ) {
                // ApiKeys.MILLIS_PER_HOUR turns hours into milliseconds. A token started at time T
                // with validHours 24 is valid until T plus 24 hours.
                long noot = validHours * ApiKeys.MILLIS_PER_HOUR;
                long l = tokenTime + noot;
                return l > System.currentTimeMillis();
            }

            return false;
        }
    }


    /**
     * Like the other setters, this assigns under the class lock so the checks that read the field
     * see a consistent value.
     */
    public void setTokenTime( long time )
    {
        synchronized ( TokenCache.class ) {
            tokenTime = time;
        }
    }


    public void setValidHours( long hours )
    {
        synchronized ( TokenCache.class ) {
            validHours = hours;
        }
    }


    public void setConfiguration( String cfg )
    {
        synchronized ( TokenCache.class ) {
            configuration = cfg;
        }
    }


    public void setFeatureConfig( String featureConfig )
    {
        synchronized ( TokenCache.class ) {
            this.featureConfig = featureConfig;
        }
    }

    public void setSdkKey( String sdkKey )
    {
        synchronized (TokenCache.class) {
            this.sdkKey = sdkKey;
        }
    }


    // A refresh is due once half of the token's validity period has passed.
    public boolean needsRefresh()
    {
        synchronized ( TokenCache.class )
        {
            if ( token != null && validHours != -1 ) {
                // With validHours 24, a refresh becomes due 12 hours after tokenTime. With no
                // token or no known lifetime, a refresh is always requested.
                long noot = validHours * ApiKeys.MILLIS_PER_HOUR / 2;
                return (System.currentTimeMillis() - tokenTime) > noot;
            }

            return true;
        }
    }


    public String getToken()
    {
        synchronized ( TokenCache.class )
        {
            return token;
        }
    }

}

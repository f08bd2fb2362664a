/*
 * Checks EnvironmentConfig's static host settings under a bare Application with no manifest. Each
 * test saves the three static fields it overwrites and restores them afterwards, because static
 * state would otherwise carry over into later tests.
 */
package com.galmeto.base.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galmeto.base.bean.config.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;

/**
 * Hosts come from the live.hostConfig setting until a host config is applied; an applied config
 * is kept and read back by init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class EnvironmentConfigTest {

    private String hostUrl;
    private String webUrl;
    private String imAppId;

    @BeforeClass
    public static void setting() {
        // A default is set only when the property is missing, so a value passed to the JVM takes
        // precedence.
        if (System.getProperty("live.hostConfig") == null) {
            System.setProperty("live.hostConfig", "http://localhost:8080/hostconfig");
        }
    }

    @Before
    public void keep() {
        hostUrl = EnvironmentConfig.HOST_URL;
        webUrl = EnvironmentConfig.HOST_WEB_URL;
        imAppId = EnvironmentConfig.IMSDK_APPID;
    }

    @After
    public void restore() {
        EnvironmentConfig.HOST_URL = hostUrl;
        EnvironmentConfig.HOST_WEB_URL = webUrl;
        EnvironmentConfig.IMSDK_APPID = imAppId;
    }

    @Test
    public void defaultsComeFromTheSetting() {
        URI config = URI.create(EnvironmentConfig.HOST_CONFIG);
        // HOST_URL_M must equal the path of HOST_CONFIG, and PY_GET_HOST must share its scheme and
        // authority.
        assertEquals(config.getRawPath(), EnvironmentConfig.HOST_URL_M);
        assertTrue(EnvironmentConfig.PY_GET_HOST.startsWith(config.getScheme() + "://" + config.getRawAuthority() + "/"));
    }

    @Test
    public void appliedConfigIsKeptAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        EnvironmentConfig.init(app);
        HostConfig hostConfig = new HostConfig();
        hostConfig.setQxapi("http://localhost:9001");
        hostConfig.setQxweb("http://localhost:9002");
        hostConfig.setQximSdkAppId("1400");
        // Applying the config sets the three fields at once.
        EnvironmentConfig.updateCahceConfig(hostConfig);
        assertEquals("http://localhost:9001", EnvironmentConfig.HOST_URL);
        assertEquals("http://localhost:9002", EnvironmentConfig.HOST_WEB_URL);
        assertEquals("1400", EnvironmentConfig.IMSDK_APPID);

        EnvironmentConfig.HOST_URL = "changed";
        // After a config has been applied, init restores HOST_URL from the kept config and
        // overwrites "changed".
        EnvironmentConfig.init(app);
        assertEquals("http://localhost:9001", EnvironmentConfig.HOST_URL);

        // After logout the kept config no longer applies, so init leaves "changed" in place.
        EnvironmentConfig.onLogout();
        EnvironmentConfig.HOST_URL = "changed";
        EnvironmentConfig.init(app);
        assertEquals("changed", EnvironmentConfig.HOST_URL);
    }
}

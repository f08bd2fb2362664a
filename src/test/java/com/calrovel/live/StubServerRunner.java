package com.calrovel.live;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric runner that starts the server stand-in (server.StubServer, inside the test's sandbox, so
 * the test sees the same StubServer.state()) and points the system property live.hostConfig at its host
 * config before the manifest's Application is created.
 */
public class StubServerRunner extends RobolectricTestRunner {

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> stubServer = sandbox.bootstrappedClass(server.StubServer.class);
        String base = (String) stubServer.getMethod("start").invoke(null);
        System.setProperty("live.hostConfig", base + "hostconfig");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}

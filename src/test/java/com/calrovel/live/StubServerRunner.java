/*
 * Extends Robolectric's runner so that every test starts with a running stub server and ends with
 * its screens closed. The server class is loaded through the sandbox's class loader, which lets
 * the tests and the app share its static state.
 */
package com.calrovel.live;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric runner that starts the server stand-in (server.StubServer, inside the test's sandbox, so
 * the test sees the same StubServer.state()) and points the system property live.hostConfig at its host
 * config before the manifest's Application is created; after each test it closes the test's screens (AppDriver.closeAll).
 */
public class StubServerRunner extends RobolectricTestRunner {

    private Sandbox sandbox;

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox is kept because afterTest does not receive one and needs it to reach
        // AppDriver.
        this.sandbox = sandbox;
        Class<?> stubServer = sandbox.bootstrappedClass(server.StubServer.class);
        // start is called by reflection on the sandbox's copy of the class; calling
        // server.StubServer directly would start a separate copy that the test cannot see. The
        // call returns the base that the config path is appended to.
        String base = (String) stubServer.getMethod("start").invoke(null);
        // The property is set before super.beforeTest, which creates the Application, so the app
        // reads it during its start.
        System.setProperty("live.hostConfig", base + "hostconfig");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // closeAll is likewise called on the sandbox's copy of AppDriver, the one the test
            // used.
            sandbox.bootstrappedClass(AppDriver.class).getMethod("closeAll").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The parent's teardown runs even when closeAll fails.
            super.afterTest(method, bootstrappedMethod);
        }
    }
}

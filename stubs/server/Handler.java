// Stand-in for the app's REST backend (no real server can be had): one Handler per Retrofit service of
// com/galmeto/base/service. StubServer finds every class of package `server` whose name ends in "Handler"
// and implements this interface, and calls register() once.
package server;

public interface Handler {

    /** Registers this service's paths, e.g. {@code routes.on("live/login", req -> ...)}. */
    void register(Routes routes);
}

/*
 * Starts a loopback HTTP server before each test that answers form posts to /live/echo with a JSON
 * body echoing the posted name. The test points HttpHelper at that server's base URL, then builds
 * EchoService with Renovace.createService and checks the parsed reply. startServer and stopServer
 * bracket every test, so each run gets its own server and port. The test calls HttpHelper.init
 * before createService.
 */
package com.quararen.renovace2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.galmeto.base.bean.common.CommonParseModel;
import com.quararen.http.DefaultHttpConfig;
import com.quararen.http.HttpHelper;
import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A Retrofit service made through Renovace and HttpHelper reaches a loopback server and parses
 * the CommonParseModel answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class RenovaceHttpTest {

    interface EchoService {
        @RenovaceThread(observeThread = ThreadStrategy.IO)
        @FormUrlEncoded
        @POST("live/echo")
        Observable<CommonParseModel<Map<String, String>>> echo(@Field("name") String name);
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/live/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Keeps everything after the first '=', so a body of name=abc gives abc; with no '='
            // indexOf gives -1 and the whole body is kept.
            String name = URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8");
            byte[] answer = ("{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"" + name + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Giving the exact byte count sets Content-Length; try-with-resources closes the body,
            // which ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serviceCallReachesTheBaseUrl() {
        String baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        HttpHelper.init(RuntimeEnvironment.getApplication(), baseUrl, DefaultHttpConfig.class, false);

        // blockingFirst waits on this thread for the first item and rethrows any error from the
        // call.
        CommonParseModel<Map<String, String>> result =
                Renovace.createService(EchoService.class).echo("abc").blockingFirst();

        assertEquals(200, result.code);
        assertNotNull(result.data);
        // The round trip only matches if the field went out form-encoded and the JSON data object
        // was read back as a map.
        assertEquals("abc", result.data.get("name"));
    }
}

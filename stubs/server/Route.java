// Stand-in for the app's REST backend: one served path.
package server;

public interface Route {

    /**
     * Answers one request. The returned value becomes the "data" of {"code":200,"message":"","data":...};
     * a {@link Reply} is sent as it is; throwing {@link Fail} answers its code and message.
     */
    Object handle(Req req) throws Exception;
}

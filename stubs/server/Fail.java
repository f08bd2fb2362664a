// Stand-in for the app's REST backend: a refused request, answered as {"code":code,"message":message,"data":{}}.
package server;

public class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int DENIED = 403;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;

    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}

// Stand-in for the object storage that com.kding.cos.KdingCosManager uploads the app's logs to: a multipart
// POST "cos/upload" with the object key and the file; the objects are kept in the state and served under files/.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KdingCosHandler implements Handler {

    /** Stored object keys and their sizes, in upload order of each key. */
    public static final class Objects {
        public final Map<String, Integer> sizes = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Routes routes) {
        routes.on("cos/upload", this::upload);
    }

    private Object upload(Req req) {
        String key = req.need("key");
        if (key.contains("..") || !key.matches("[A-Za-z0-9._/-]+")) throw new Fail(Fail.BAD_REQUEST, "Invalid object key");
        Req.Upload file = req.files.get("file");
        if (file == null) throw new Fail(Fail.BAD_REQUEST, "file is required");
        String name = "cos-" + key.replace('/', '-');
        req.state().putFile(name, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
        req.state().part(Objects.class).sizes.put(key, file.bytes.length);
        return Reply.map("key", key, "size", file.bytes.length, "url", req.url("files/" + name));
    }
}

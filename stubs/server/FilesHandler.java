// Stand-in for the app's REST backend and its static host: serves the files kept in State (images, pages,
// update packages) under files/<name>.
package server;

public final class FilesHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.under("files", req -> {
            State.StoredFile f = req.state().file(req.rest);
            return f == null ? Reply.notFound(req.rest) : Reply.bytes(f.contentType, f.bytes);
        });
    }
}

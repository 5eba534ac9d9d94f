package server;

/** Routes every part shares: uploaded files are served back at files/{id}. */
public class CommonRoutes {

    public static void register(Router r, Store store) {
        r.get("files/{id}", req -> {
            byte[] b = store.fileBytes(req.pathVar("id"));
            return b != null ? b : Resp.status(404, Resp.fail(404, "no such file"));
        });
    }
}

package app.common.base.net.setup;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Gives the chat web socket one shared OkHttp client for its polling and web socket transports. */
public class ConnectionSetup {
    public static ConnectionSetup instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.MINUTES)
            .build();

    public void apply() {
        io.socket.engineio.client.Socket.setDefaultOkHttpWebSocketFactory(client);
        io.socket.engineio.client.Socket.setDefaultOkHttpCallFactory(client);
    }
}

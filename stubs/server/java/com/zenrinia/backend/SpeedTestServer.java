// A small working replacement for the public speed-test servers, which can't be reached from
// here: over HTTPS on 127.0.0.1 (a self-signed certificate for 127.0.0.1, speedtest/speedtest.p12),
// it tells the device its position and lists its test hosts with their positions, serves download
// payloads of the asked size and takes uploads, answering how many bytes arrived.
package com.zenrinia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves four paths under /speedtest/ over TLS on an ephemeral loopback port, so url works only
 * after start. Both listed hosts point at this same server, so whichever one the app picks
 * downloads and uploads here. A download returns as many bytes as the number after the first '='
 * in the query, capped at 8,000,000, by repeating one 64 KiB block filled from a Random seeded
 * with 7; unknown paths get 404.
 */
public class SpeedTestServer {
    public static final String KEY_STORE = "speedtest/speedtest.p12";
    public static final String PASSWORD = "speedtest";
    private static final int MAX_DOWNLOAD = 8_000_000;
    private final byte[] payload = new byte[64 * 1024];
    private HttpsServer server;

    public SpeedTestServer start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(KEY_STORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        new Random(7).nextBytes(payload);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/speedtest/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    private String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** What GetSpeedTestHostsHandler is pointed at. */
    public String url() {
        return "https://" + host() + "/speedtest";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/speedtest/".length());
        switch (path) {
            case "config":
                // the device as the service places it: Frankfurt
                send(exchange, "50.1109,8.6821\n".getBytes(StandardCharsets.UTF_8));
                break;
            case "servers": {
                String upload = "https://" + host() + "/speedtest/upload";
                String list = upload + ",48.8566,2.3522,Paris,France,Zenrinia Test,1," + host() + "\n"
                        + upload + ",35.6762,139.6503,Tokyo,Japan,Zenrinia Test,2," + host() + "\n";
                send(exchange, list.getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "download": {
                String query = exchange.getRequestURI().getQuery();
                int size = Math.min(MAX_DOWNLOAD, Integer.parseInt(query.substring(query.indexOf('=') + 1)));
                exchange.sendResponseHeaders(200, size);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int sent = 0; sent < size; sent += payload.length) {
                        out.write(payload, 0, Math.min(payload.length, size - sent));
                    }
                }
                break;
            }
            case "upload": {
                long received = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = exchange.getRequestBody()) {
                    for (int n; (n = in.read(buffer)) > 0; ) received += n;
                }
                send(exchange, String.valueOf(received).getBytes(StandardCharsets.UTF_8));
                break;
            }
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

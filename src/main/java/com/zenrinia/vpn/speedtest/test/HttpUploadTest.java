/*
 * Runs on its own thread while the caller polls the volatile fields. It makes eight sequential
 * POSTs of the same random block, each on its own connection, and counts a block only after its
 * response is read, so instantUploadRate changes once per POST. finished turns true after success
 * or failure alike.
 */
package com.zenrinia.vpn.speedtest.test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Posts random data to the host's upload URL and measures the rate in Mbps: instantUploadRate
 * while it runs, finalUploadRate at the end.
 */
public class HttpUploadTest extends Thread {
    /**
     * 8 × 262,144 = 2,097,152 bytes in all; sent in 4 s, that is 2,097,152 × 8 / 1,000,000 / 4 ≈
     * 4.19 Mbps.
     */
    private static final int CHUNK = 256 * 1024;
    private static final int CHUNKS = 8;
    private final String fileURL;
    private volatile double instantUploadRate = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String fileURL, HashMap<Integer, List<String>> hosts) {
        this.fileURL = fileURL;
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        byte[] data = new byte[CHUNK];
        new Random().nextBytes(data);
        long bytes = 0;
        // Taken after the random fill, so generating the data is not timed.
        long start = System.nanoTime();
        try {
            for (int i = 0; i < CHUNKS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileURL).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // A fixed length lets the body stream out with a Content-Length header instead of
                // being buffered whole first.
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
                // An error status makes getInputStream throw, which ends the whole test through
                // the catch below.
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() >= 0) {
                        // the sink answers with the byte count; drained so the request completes
                    }
                } finally {
                    connection.disconnect();
                }
                bytes += data.length;
                instantUploadRate = HttpDownloadTest.mbps(bytes, start);
            }
            // Reached only after all eight posts; after an exception this stays 0 while
            // instantUploadRate keeps its last value.
            finalUploadRate = HttpDownloadTest.mbps(bytes, start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }
}

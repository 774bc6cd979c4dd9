/*
 * Runs on its own thread while the caller polls the volatile fields. The payloads are fetched one
 * after another over separate connections, one byte count and one start time make every rate
 * cumulative, and finished turns true whether the run completes or stops on an exception.
 */
package com.zenrinia.vpn.speedtest.test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads the host's test payloads (fileURL + "download?size=N") and measures the rate in Mbps:
 * instantDownloadRate while it runs, finalDownloadRate at the end.
 */
public class HttpDownloadTest extends Thread {
    /**
     * 3,750,000 bytes in all; if they take 2 s overall, mbps gives 3,750,000 × 8 / 1,000,000 / 2 =
     * 15.
     */
    private static final int[] SIZES = {250_000, 500_000, 1_000_000, 2_000_000};
    private final String fileURL;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String fileURL, HashMap<Integer, List<String>> hosts) {
        this.fileURL = fileURL;
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        long bytes = 0;
        // Taken before the first connection, so connect and wait time lower every rate.
        long start = System.nanoTime();
        byte[] buffer = new byte[16 * 1024];
        try {
            for (int size : SIZES) {
                // The query is appended to fileURL as is, so any separator must already end
                // fileURL.
                HttpURLConnection connection = (HttpURLConnection) new URL(fileURL + "download?size=" + size).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes += n;
                        instantDownloadRate = mbps(bytes, start);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            // Reached only after all four payloads; after an exception this stays 0 while
            // instantDownloadRate keeps its last value.
            finalDownloadRate = mbps(bytes, start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }

    static double mbps(long bytes, long startNanos) {
        // Floored at one microsecond so a call right after start cannot divide by zero.
        double seconds = Math.max(1e-6, (System.nanoTime() - startNanos) / 1e9);
        return bytes * 8 / 1_000_000.0 / seconds;
    }
}

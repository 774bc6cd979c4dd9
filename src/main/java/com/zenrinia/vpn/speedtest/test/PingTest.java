package com.zenrinia.vpn.speedtest.test;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round trip to a host ("host" or "host:port", port 80 by default) as the time a TCP
 * connection takes, count times. instantRtt is the last one, avgRtt the mean, both in ms.
 */
public class PingTest extends Thread {
    private final String server;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String serverIpAddress, int pingTryCount) {
        this.server = serverIpAddress;
        this.count = pingTryCount;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        String host = server;
        int port = 80;
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        double total = 0;
        int done = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 5000);
            } catch (Exception e) {
                continue;
            }
            // at least a microsecond, so a reachable host never reads as 0 (not measured)
            instantRtt = Math.max(0.001, (System.nanoTime() - start) / 1_000_000.0);
            total += instantRtt;
            done++;
        }
        if (done > 0) avgRtt = total / done;
        finished = true;
    }
}

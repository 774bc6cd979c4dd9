/*
 * Runs the bundled OpenVPN executable as a child process and restarts or reports it when it exits.
 * The constructor resolves the executable path, and start writes the config into the cache
 * directory, sets isRunning and calls run. run starts a VPNThread that launches the process, logs
 * its output line by line and waits for it to exit. On exit, under the instance lock, a
 * still-running instance either relaunches with the same config file or stops the service and
 * broadcasts FAILED. stop only clears the flag, so it decides what happens at the next exit.
 */
package com.selsano.openvpn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class OpenVPNInstance implements IVPNInstance {

    // exit states after which the process is not restarted
    private static final Set<String> FAILED_STATES = new HashSet<>(Arrays.asList("auth-failure", "init_instance"));
    private Context context;
    private OpenVPNService service;

    private Process process;
    private String appPath;
    /**
     * Set true by start and cleared by stop; the exit handler reads it under the instance lock to
     * decide whether to react to the exit at all.
     */
    private boolean isRunning;

    /**
     * Appends a fixed file name to the native library directory; it is protected so a subclass can
     * point at another executable.
     */
    protected String getAppPath(String nativeLibraryDir) {
        return nativeLibraryDir + "/libopenvpnexe.so";
    }

    /**
     * Copies nothing; it only resolves the path, and returns null if the package lookup fails,
     * which makes initialized() return false.
     */
    private String installExecutable() {
        String nativeLibDir = null;
        try {
            nativeLibDir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.nativeLibraryDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return getAppPath(nativeLibDir);
    }

    public OpenVPNInstance(Context context, OpenVPNService service) {
        this.context = context;
        this.isRunning = false;
        this.service = service;
        appPath = installExecutable();
    }

    @Override
    public boolean initialized() {
        return appPath != null;
    }

    @Override
    public void start(OpenVPNConfig config, String extraArgs) throws IOException {
        // Same file name on every start, so each start overwrites the previous config.
        File configFile = new File(context.getCacheDir() + "/config.ovpn");
        Log.d("OpenVPN", "Config path: " + configFile.getAbsolutePath());

        config.writeToFile(configFile, extraArgs, context);
        // Set before the thread starts so that the exit handler of the new process sees the
        // instance as running.
        isRunning = true;

        run(configFile.getAbsolutePath());
    }

    private void run(String configFilePath) {
        VPNThread vpnThread = new VPNThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("OpenVPN", "Executable path: " + appPath);
                    ProcessBuilder pb = new ProcessBuilder(appPath, "--config", configFilePath);
                    File openVPN = new File(appPath);
                    Log.d("OpenVPN", "LD_LIBRARY_PATH = " + openVPN.getParent());
                    // Lets the executable load shared libraries stored in its own directory.
                    pb.environment().put("LD_LIBRARY_PATH", openVPN.getParent());
                    pb.directory(context.getCacheDir());
                    process = pb.start();

                    service.registerThread("openvpninstance");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    // Ends at EOF, when the process closes its standard output; only standard
                    // output is read here.
                    while ((line = reader.readLine()) != null) {
                        Log.d("OpenVPN", line);
                    }
                    reader.close();

                    process.waitFor();

                    // After waitFor, exitValue normally returns at once; if it throws
                    // IllegalThreadStateException, the loop retries every 500 ms.
                    while (true) {
                        int value;
                        try {
                            value = process.exitValue();
                        } catch (IllegalThreadStateException e) {
                            Thread.sleep(500);
                            continue;
                        }

                        // Locking on the instance stops a concurrent stop() from slipping between
                        // the isRunning check and the restart or failure handling.
                        synchronized (OpenVPNInstance.this) {
                            if (isRunning) {
                                // restart on a clean exit, otherwise report the failure
                                if ((value == 0) && !FAILED_STATES.contains(service.getLastExitStatus())) {
                                    // Starts a fresh thread and process with the same config path;
                                    // this thread then unregisters and returns.
                                    OpenVPNInstance.this.run(configFilePath);
                                } else {
                                    service.stopVPN();
                                    service.sendStatusBroadcast("EXITING", service.getLastExitStatus());
                                    service.sendServiceStatusBroadcast("FAILED");
                                }
                            }
                        }

                        service.unregisterThread("openvpninstance");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    stop();
                    service.sendServiceStatusBroadcast("FAILED");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "OpenVPNInstance");
        vpnThread.start();
    }

    @Override
    public synchronized void stop() {
        isRunning = false;
    }

    @Override
    public synchronized boolean isRunning() {
        return isRunning;
    }
}

// Stand-in for the older VPN SDK used by ChooseCountryActivity (com.anchorfree, not served; its
// backend can't be reached from here). c() is the SDK, b() its backend, whose c(callback) answers
// the country list on the main thread, read from stubs/resources/anchorfree/countries.json.
package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.i.a;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import e.a.i.m.b_2;
import e.a.i.p.o;

public class l6 {
    private static final l6 INSTANCE = new l6();
    private final Backend backend = new Backend();

    public static l6 c() {
        return INSTANCE;
    }

    public Backend b() {
        return backend;
    }

    public static class Backend {
        public void c(b_2<a> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (Reader reader = new InputStreamReader(
                        l6.class.getResourceAsStream("/anchorfree/countries.json"), StandardCharsets.UTF_8)) {
                    Country[] countries = new Gson().fromJson(reader, Country[].class);
                    main.post(() -> callback.b(new a(Arrays.asList(countries))));
                } catch (Exception e) {
                    main.post(() -> callback.a(new o("countries unavailable", e)));
                }
            }).start();
        }
    }
}

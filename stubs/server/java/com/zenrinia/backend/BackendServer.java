// A small working replacement for the app's REST backend, which can't be reached from here. It runs
// on 127.0.0.1 and serves the endpoints the app calls: guest and e-mail login, auto login, e-mail
// verification and password reset, the basic server list (rows changed since a timestamp), the
// optimal server of a country, subscriptions, wholesaler users and account deletion. Request and
// response bodies are RNCryptor v3 texts, keyed with the 32 characters of "data1260" from
// "data1260_start_index" on, as the app derives its key from remote config. It also serves the
// remote-config template at /remote-config. Users, servers and the template are data files beside
// it (backend/*.json on the class path).
package com.zenrinia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.cryptonode.jncryptor.AES256JNCryptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Keeps users, login tokens, the server catalogue and the remote-config template in memory,
 * guarded by the instance lock, so each API request is decrypted, dispatched and answered inside
 * one synchronized block and no two are handled at once. The constructor runs reset to load the
 * data files, and start binds an ephemeral loopback port, so apiUrl and remoteConfigUrl work only
 * after start. Every endpoint except guest-login, login and forgot-password needs a token from an
 * earlier login, sent as "Bearer <token>" in Authorization or, for autologin, in the body's Token
 * field. Because key reads the live template, setRemoteConfig on data1260 or data1260_start_index
 * changes the key for the very next request and response. Changes made through the API or the
 * setters last until the next reset and are never written back to the files.
 */
public class BackendServer {
    private static final String[] LANGUAGES = {"hi", "fr", "es", "ar", "id", "ko", "ja", "de", "ru", "zh_simplified", "zh_traditional"};
    private static final String[] BENEFIT_LANGUAGES = {"en", "fr", "es", "hi", "ar", "id", "ko", "ja", "de", "ru", "zh_simplified", "zh_traditional"};

    private final Gson gson = new Gson();
    private final AES256JNCryptor cryptor = new AES256JNCryptor(10000);
    private JsonObject remoteConfig;
    private JsonArray countries;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;

    public BackendServer() {
        reset();
    }

    /** Back to the data files: their users, servers and template, no one logged in. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        log.clear();
        remoteConfig = read("backend/remote_config.json").getAsJsonObject();
        countries = read("backend/servers.json").getAsJsonArray();
        for (JsonElement user : read("backend/users.json").getAsJsonArray()) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("user_id").getAsString(), u);
        }
    }

    private static JsonElement read(String resource) {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(resource);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/", this::handleApi);
        server.createContext("/remote-config", this::handleRemoteConfig);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's API base URL (RetrofitBuilder). */
    public String apiUrl() {
        return base() + "/api/v1/";
    }

    /** The remote-config template's URL (the FirebaseRemoteConfig stand-in). */
    public String remoteConfigUrl() {
        return base() + "/remote-config";
    }

    /** Endpoints called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(log);
    }

    /** Changes a remote-config value, as its console would. */
    public synchronized void setRemoteConfig(String key, String value) {
        remoteConfig.addProperty(key, value);
    }

    /** Marks a user's e-mail verified, as following the link in the mail would. */
    public synchronized void verifyEmail(String email) {
        JsonObject user = userByEmail(email);
        if (user != null) user.addProperty("email_verification_status", true);
    }

    public synchronized JsonObject user(String email) {
        return userByEmail(email);
    }

    // ---- remote config

    private synchronized void handleRemoteConfig(HttpExchange exchange) throws IOException {
        JsonObject values = remoteConfig.deepCopy();
        // language variants the template does not hold fall back to the default texts
        for (String lang : LANGUAGES) {
            if (!values.has("K201_" + lang)) values.add("K201_" + lang, values.get("K201"));
        }
        for (String lang : BENEFIT_LANGUAGES) {
            if (!values.has("benefit_list_" + lang)) values.add("benefit_list_" + lang, values.get("benefit_list_en"));
        }
        send(exchange, 200, gson.toJson(values));
    }

    private String key() {
        String data = remoteConfig.get("data1260").getAsString();
        int start = (int) remoteConfig.get("data1260_start_index").getAsDouble();
        return data.substring(start, start + 32);
    }

    // ---- API

    private void handleApi(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            log.add(endpoint);
            JsonObject request;
            try {
                request = JsonParser.parseString(decrypt(body)).getAsJsonObject();
            } catch (Exception e) {
                sendEncrypted(exchange, 400, answer(false, "The request could not be read", new JsonObject()));
                return;
            }
            JsonObject response;
            switch (endpoint) {
                case "guest-login":
                    response = guestLogin(request);
                    break;
                case "login":
                    response = login(request);
                    break;
                case "forgot-password":
                    response = forgotPassword(request);
                    break;
                default: {
                    String userId = userOfToken(endpoint.equals("autologin") ? str(request, "Token") : auth);
                    if (userId == null) {
                        sendEncrypted(exchange, 401, answer(false, "Your session has expired. Please log in again.", new JsonObject()));
                        return;
                    }
                    response = authenticated(endpoint, userId, request);
                    if (response == null) {
                        sendEncrypted(exchange, 404, answer(false, "Unknown endpoint " + endpoint, new JsonObject()));
                        return;
                    }
                }
            }
            sendEncrypted(exchange, 200, response);
        }
    }

    private JsonObject authenticated(String endpoint, String userId, JsonObject request) {
        JsonObject user = users.get(userId);
        switch (endpoint) {
            case "autologin":
                return loginAnswer(user, tokenOf(userId), "Logged in");
            case "get_country_servers_list_optimized":
                return serverList(Long.parseLong(str(request, "last_modified_timestamp").isEmpty() ? "0" : str(request, "last_modified_timestamp")));
            case "get_my_optimal_server":
                return optimalServer(str(request, "country_id"), request.get("page").getAsInt());
            case "store-subscription-details-android":
                user.addProperty("subscription_receipt", str(request, "receipt"));
                user.addProperty("subscription_product", str(request, "product_id"));
                return answer(true, "Subscription saved", new JsonObject());
            case "set-wholesaler-user":
                user.addProperty("wholesaler_user", str(request, "wholesaler_user"));
                return answer(true, "Wholesaler user saved", new JsonObject());
            case "resend-verification-mail":
                if (str(user, "email").isEmpty()) return answer(false, "This account has no e-mail address", new JsonObject());
                return answer(true, "A verification mail was sent to " + str(user, "email"), new JsonObject());
            case "delete-account":
                // Deleting a user also drops all of their tokens, so any later request that
                // carries one of them gets a 401 rather than a 404 or an answer for a user who no
                // longer exists.
                users.remove(userId);
                tokens.values().removeIf(userId::equals);
                return answer(true, "Your account was deleted", new JsonObject());
            default:
                return null;
        }
    }

    private JsonObject guestLogin(JsonObject request) {
        String device = str(request, "device_unique_id");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (str(u, "email").isEmpty() && device.equals(str(u, "device_unique_id"))) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", UUID.randomUUID().toString());
            user.addProperty("email", "");
            user.addProperty("password", "");
            user.addProperty("email_verification_status", false);
            user.addProperty("is_profile_completed", false);
            users.put(str(user, "user_id"), user);
        }
        for (String field : new String[]{"device_unique_id", "app_version", "device_name", "device_token", "device_type"}) {
            user.addProperty(field, str(request, field));
        }
        return loginAnswer(user, newToken(str(user, "user_id")), "Welcome");
    }

    private JsonObject login(JsonObject request) {
        JsonObject user = userByEmail(str(request, "email"));
        if (user == null || !str(user, "password").equals(str(request, "password"))) {
            return answer(false, "The e-mail or password is incorrect", new JsonObject());
        }
        return loginAnswer(user, newToken(str(user, "user_id")), "Logged in successfully");
    }

    /**
     * No mail is sent here or in resend-verification-mail; a success only means an account with
     * that e-mail exists, matched without regard to case.
     */
    private JsonObject forgotPassword(JsonObject request) {
        String email = str(request, "email");
        if (userByEmail(email) == null) return answer(false, "No account was found for " + email, new JsonObject());
        return answer(true, "A link to reset your password was sent to " + email, new JsonObject());
    }

    private JsonObject serverList(long since) {
        JsonArray list = new JsonArray();
        for (JsonElement c : countries) {
            JsonObject country = c.getAsJsonObject();
            JsonArray changed = new JsonArray();
            for (JsonElement s : country.getAsJsonArray("servers")) {
                if (s.getAsJsonObject().get("modified").getAsLong() > since) changed.add(server(country, s.getAsJsonObject()));
            }
            if (changed.size() > 0 || country.get("modified").getAsLong() > since) {
                JsonObject row = countryFields(country);
                row.add("servers", changed);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("server_list", list);
        return answer(true, "Server list", data);
    }

    /** The page-th best active server of a country ("" for any country): recommended ones first. */
    private JsonObject optimalServer(String countryId, int page) {
        List<JsonObject[]> active = new ArrayList<>();
        for (JsonElement c : countries) {
            JsonObject country = c.getAsJsonObject();
            if (!countryId.isEmpty() && !countryId.equals(str(country, "country_id"))) continue;
            for (JsonElement s : country.getAsJsonArray("servers")) {
                if (s.getAsJsonObject().get("is_active").getAsBoolean()) active.add(new JsonObject[]{country, s.getAsJsonObject()});
            }
        }
        active.sort((a, b) -> Boolean.compare(b[1].get("recommend").getAsBoolean(), a[1].get("recommend").getAsBoolean()));
        if (page < 0 || page >= active.size()) {
            return answer(false, "No other server is available", new JsonObject());
        }
        JsonObject[] chosen = active.get(page);
        JsonObject optimal = countryFields(chosen[0]);
        JsonArray servers = new JsonArray();
        servers.add(server(chosen[0], chosen[1]));
        optimal.add("servers", servers);
        JsonObject data = new JsonObject();
        data.add("optimal_server", optimal);
        return answer(true, "Optimal server", data);
    }

    private static JsonObject countryFields(JsonObject country) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"country", "country_code", "country_id", "flag", "is_active", "premium", "recommend"}) {
            row.add(field, country.get(field));
        }
        return row;
    }

    private static JsonObject server(JsonObject country, JsonObject server) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"server_id", "ip_address", "is_active", "recommend", "ovpn"}) {
            row.add(field, server.get(field));
        }
        row.add("parent_country_id", country.get("country_id"));
        return row;
    }

    private JsonObject loginAnswer(JsonObject user, String token, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"user_id", "email", "fullname", "firstname", "lastname", "device_unique_id", "app_version",
                "device_name", "device_token", "device_type"}) {
            shown.addProperty(field, str(user, field));
        }
        shown.addProperty("email_verification_status", user.get("email_verification_status").getAsBoolean());
        shown.addProperty("is_profile_completed", user.get("is_profile_completed").getAsBoolean());
        shown.addProperty("wholesaler_user", str(user, "wholesaler_user"));
        data.add("user", shown);
        return answer(true, message, data);
    }

    private static JsonObject answer(boolean success, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("message", message);
        answer.addProperty("success", success);
        return answer;
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private String tokenOf(String userId) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(userId)) return entry.getKey();
        }
        return newToken(userId);
    }

    private String userOfToken(String bearer) {
        if (bearer == null || !bearer.startsWith("Bearer ")) return null;
        return tokens.get(bearer.substring("Bearer ".length()));
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- RNCryptor bodies

    private String decrypt(String text) throws Exception {
        byte[] cipher = Base64.getDecoder().decode(text.replaceAll("[^A-Za-z0-9+/=]", ""));
        return new String(cryptor.decryptData(cipher, key().toCharArray()), StandardCharsets.UTF_8);
    }

    private void sendEncrypted(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        try {
            byte[] cipher = cryptor.encryptData(gson.toJson(answer).getBytes(StandardCharsets.UTF_8), key().toCharArray());
            send(exchange, code, Base64.getEncoder().encodeToString(cipher));
        } catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stands in for the app's REST backend (the server behind service.ApiService), which can't be had:
 * a small in-memory HTTP server on this machine, on the JDK's com.sun.net.httpserver, answering
 * every ApiService path under /api/ with the JSON shapes of com.telderel.intratime.network.objects.
 * Data is seeded from stubs/backend/seed.json; the rules live in Store.
 * Run alone: java -cp <classes>:<gson> backend.BackendServer [port]   (default 8089)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class BackendServer {

    private static final String BASE = "/api/";
    private final HttpServer server;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server with a fresh copy of the seed on localhost; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        Store store;
        try (InputStream seed = BackendServer.class.getResourceAsStream("seed.json")) {
            if (seed == null) throw new IOException("backend/seed.json is not on the classpath");
            store = new Store(seed);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, store);
        store.setBaseUrl(backend.baseUrl(http.getAddress().getPort()));
        http.createContext(BASE, backend::handle);
        http.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        BackendServer backend = start(port);
        System.out.println("Backend replacement listening on " + backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's ApiFactory points at, ending in "/". */
    public String baseUrl() {
        return baseUrl(port());
    }

    private String baseUrl(int port) {
        return "http://localhost:" + port + BASE;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Store.ApiError e) {
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("message", e.getMessage());
            json(ex, e.code, body);
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("message", String.valueOf(e));
            json(ex, 500, body);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String[] seg = path.split("/");
        Map<String, String> q = Forms.query(ex.getRequestURI().getRawQuery());
        Map<String, Forms.Part> form = Forms.body(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());

        // Without a token
        if (method.equals("POST") && path.equals("auth/login")) {
            json(ex, 200, store.login(Store.text(form, "email"), Store.text(form, "pin"), Store.text(form, "device_name")));
            return;
        }
        if (method.equals("POST") && path.equals("auth/register")) {
            ok(ex, 201, "Registered.", store.register(Store.text(form, "email"), Store.text(form, "pin"), Store.text(form, "device_name")));
            return;
        }
        if (method.equals("POST") && path.equals("auth/pin/reset")) {
            store.resetPin(Store.text(form, "email"));
            ok(ex, 200, "We have e-mailed you a new PIN.", null);
            return;
        }

        Long user = store.userIdForToken(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.ApiError(401, "Unauthenticated.");
        long me = user;

        if (method.equals("GET") && path.equals("user")) {
            ok(ex, 200, "", store.userProfile(me, "true".equals(q.get("with_settings")) || "1".equals(q.get("with_settings")),
                    "true".equals(q.get("with_schedules")) || "1".equals(q.get("with_schedules")), q.get("date"), q.get("year"), q.get("include")));
        } else if (method.equals("POST") && path.equals("user/pin")) {
            store.changePin(me, Store.text(form, "pin"), Store.text(form, "current_pin"), "1".equals(Store.text(form, "check_current")));
            ok(ex, 200, "Your PIN has been changed.", null);
        } else if (method.equals("POST") && path.equals("user/fcm-token")) {
            store.registerPushToken(me, Store.text(form, "DEVICE_TYPE"), Store.text(form, "UD_TOKEN"));
            ok(ex, 200, "Token registered.", null);
        } else if (method.equals("GET") && path.equals("absence-types")) {
            list(ex, store.absenceTypes());
        } else if (method.equals("GET") && path.equals("expense-types")) {
            list(ex, store.expenseTypes());
        } else if (method.equals("GET") && path.equals("clockings")) {
            ok(ex, 200, "", store.listClockings(me, q.get("date_from"), q.get("date_to"), q.get("page"), q.get("include"), q.get("sort")));
        } else if (method.equals("GET") && path.equals("clockings/last")) {
            ok(ex, 200, "", store.lastClocking(me, q.get("include")));
        } else if (method.equals("POST") && path.equals("clockings")) {
            ok(ex, 201, "Clocking stored.", store.storeClocking(me, form));
        } else if (method.equals("GET") && path.equals("clocking-requests")) {
            ok(ex, 200, "", store.listClockingRequests(me, q.get("date_range"), q.get("status"), q.get("page"), q.get("per_page"), q.get("sort")));
        } else if (method.equals("POST") && path.equals("clocking-requests")) {
            ok(ex, 201, "Request stored.", wrap("clocking_request", store.storeClockingRequest(me, form)));
        } else if (method.equals("DELETE") && seg.length == 2 && seg[0].equals("clocking-requests")) {
            store.cancelClockingRequest(me, id(seg[1]));
            ok(ex, 200, "Request cancelled.", null);
        } else if (method.equals("POST") && seg.length == 3 && seg[0].equals("clocking-requests") && seg[2].equals("file")) {
            ok(ex, 200, "File attached.", wrap("clocking_request", store.attachToClockingRequest(me, id(seg[1]), form.get("file"))));
        } else if (method.equals("GET") && path.equals("expenses")) {
            JsonObject page = store.listExpenses(me, q.get("sort"), q.get("date_range"), q.get("page"), q.get("per_page"));
            page.addProperty("success", true);
            page.addProperty("message", "");
            json(ex, 200, page);
        } else if (method.equals("POST") && path.equals("expenses")) {
            ok(ex, 201, "Expense stored.", store.createExpense(me, form));
        } else if (method.equals("POST") && seg.length == 2 && seg[0].equals("expenses")) {
            ok(ex, 200, "Expense updated.", store.updateExpense(me, id(seg[1]), form));
        } else if (method.equals("DELETE") && seg.length == 2 && seg[0].equals("expenses")) {
            store.deleteExpense(me, id(seg[1]));
            ok(ex, 200, "Expense deleted.", null);
        } else if (method.equals("GET") && path.equals("documents")) {
            ok(ex, 200, "", store.listDocuments(me, q.get("type"), q.get("period"), q.get("include")));
        } else if (method.equals("GET") && seg.length == 3 && seg[0].equals("documents") && seg[2].equals("file")) {
            file(ex, store.documentFile(me, id(seg[1])));
        } else if (method.equals("POST") && seg.length == 3 && seg[0].equals("documents") && seg[2].equals("sign")) {
            ok(ex, 200, "Document signed.", store.signDocument(me, id(seg[1]), form.get("signature")));
        } else if (method.equals("GET") && path.equals("notifications")) {
            json(ex, 200, store.notifications(me));
        } else if (method.equals("PUT") && seg.length == 4 && path.startsWith("notifications/messages/") && seg[3].equals("read")) {
            store.markMessageRead(me, id(seg[2]), Store.text(form, "view_date"));
            ok(ex, 200, "Marked as read.", null);
        } else if (method.equals("GET") && seg.length >= 2 && seg[0].equals("files")) {
            Store.StoredFile f = store.file((int) id(seg[1]));
            if (f == null) throw new Store.ApiError(404, "Not found.");
            file(ex, f);
        } else {
            throw new Store.ApiError(404, "No route for " + method + " " + path);
        }
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Store.ApiError(404, "Not found.");
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** ResponseObject: {success, message, data}. */
    private void ok(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", message);
        if (data != null) body.add("data", data);
        json(ex, code, body);
    }

    /** ResponseObjectList of one page holding everything: {success, message, data[], meta}. */
    private void list(HttpExchange ex, JsonArray items) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "");
        body.add("data", items);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", 1);
        meta.addProperty("last_page", 1);
        body.add("meta", meta);
        json(ex, 200, body);
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, bytes);
    }

    private void file(HttpExchange ex, Store.StoredFile f) throws IOException {
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        if (f.name != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.name + "\"");
        send(ex, 200, f.bytes);
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

/*
 * Stands in for the data and rules of the app's REST backend (part of the backend replacement,
 * see BackendServer). Everything lives in memory, seeded from stubs/backend/seed.json; objects are
 * kept in the JSON shapes of com.telderel.intratime.network.objects.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE = "yyyy-MM-dd";
    private static final String[] ACTIONS = {"in", "out", "pause", "return"};
    /** A clocking request's action as the app reads it. */
    private static final String[] REQUEST_ACTIONS = {"clock_in", "clock_out", "pause", "return"};
    private static final String[] WEEK = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /** A refused request: the HTTP status and the message sent back. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded or seeded file served back under files/ or documents/{id}/file. */
    public static final class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject company;
    private final JsonObject settings;
    private final JsonArray clients;
    private final JsonArray absenceTypes;
    private final JsonArray expenseTypes;
    private final JsonArray folders;
    private final JsonObject notificationSchedules;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Long, String> pins = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<JsonObject> clockings = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> expenses = new ArrayList<>();
    private final List<JsonObject> documents = new ArrayList<>();
    private final Map<Long, StoredFile> documentFiles = new HashMap<>();
    private final Map<Long, StoredFile> signatures = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<Long, Set<Long>> readMessages = new HashMap<>();
    private final List<JsonObject> readMarks = new ArrayList<>();
    private final List<JsonObject> pushTokens = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<StoredFile> files = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private String baseUrl = "";

    Store(InputStream seed) {
        JsonObject s = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        company = s.getAsJsonObject("company");
        settings = s.getAsJsonObject("settings");
        clients = s.getAsJsonArray("clients");
        absenceTypes = s.getAsJsonArray("absence_types");
        expenseTypes = s.getAsJsonArray("expense_types");
        folders = s.getAsJsonArray("folders");
        notificationSchedules = s.getAsJsonObject("notification_schedules");
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            pins.put(u.get("id").getAsLong(), u.remove("pin").getAsString());
            users.add(u);
        }
        for (JsonElement e : s.getAsJsonArray("clockings")) clockings.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("clocking_requests")) requests.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("expenses")) expenses.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("messages")) messages.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : s.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonObject file = d.remove("file").getAsJsonObject();
            byte[] bytes = file.get("content").getAsString().getBytes(StandardCharsets.ISO_8859_1);
            documentFiles.put(d.get("id").getAsLong(), new StoredFile(file.get("name").getAsString(), d.get("mime_type").getAsString(), bytes));
            d.addProperty("size", bytes.length);
            documents.add(d);
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- accessors of what the app posted (read-only copies) ----

    public synchronized List<JsonObject> clockings() {
        return copies(clockings);
    }

    public synchronized List<JsonObject> clockingRequests() {
        return copies(requests);
    }

    public synchronized List<JsonObject> expenses() {
        return copies(expenses);
    }

    public synchronized List<JsonObject> pushTokens() {
        return copies(pushTokens);
    }

    public synchronized List<JsonObject> readMarks() {
        return copies(readMarks);
    }

    /** Mails the backend sent, e.g. the new PIN after a reset: {to, subject, body}. */
    public synchronized List<JsonObject> mails() {
        return copies(mails);
    }

    public synchronized StoredFile signature(long documentId) {
        return signatures.get(documentId);
    }

    // ---- auth ----

    synchronized Long userIdForToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return tokens.get(authorization.substring(7).trim());
    }

    synchronized JsonObject login(String email, String pin, String deviceName) {
        JsonObject user = userByEmail(email);
        if (user == null || pin == null || !pin.equals(pins.get(id(user)))) {
            throw new ApiError(401, "These credentials do not match our records.");
        }
        if (bool(user, "disabled") || bool(user, "deleted") || !bool(user, "active")) {
            throw new ApiError(403, "This account is disabled.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(user));
        user.addProperty("last_access", format(new Date(), DATE_TIME));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("must_change_pin", bool(user, "must_change_pin"));
        out.addProperty("token", token);
        out.addProperty("token_type", "Bearer");
        out.addProperty("language", str(user, "language"));
        return out;
    }

    synchronized JsonObject register(String email, String pin, String deviceName) {
        if (empty(email) || !email.contains("@") || empty(pin)) throw new ApiError(422, "An e-mail and a PIN are required.");
        if (userByEmail(email) != null) throw new ApiError(422, "The email has already been taken.");
        JsonObject u = new JsonObject();
        long id = ++nextId;
        u.addProperty("id", id);
        u.addProperty("uid", id);
        u.addProperty("name", email.substring(0, email.indexOf('@')));
        u.addProperty("email", email.trim());
        u.addProperty("language", str(users.get(0), "language"));
        u.addProperty("role", 0);
        u.addProperty("active", true);
        u.addProperty("disabled", false);
        u.addProperty("deleted", false);
        u.addProperty("must_change_pin", false);
        u.add("schedule_week", new JsonObject());
        users.add(u);
        pins.put(id, pin);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("email", email.trim());
        return data;
    }

    /** Gives the user a new PIN, mailed to them, that must be changed at the next log-in. */
    synchronized void resetPin(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) throw new ApiError(404, "We can't find a user with that e-mail address.");
        String pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pins.put(id(user), pin);
        user.addProperty("must_change_pin", true);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", str(user, "email"));
        mail.addProperty("subject", "PIN reset");
        mail.addProperty("body", "Your new PIN is " + pin);
        mails.add(mail);
    }

    synchronized void changePin(long userId, String pin, String currentPin, boolean checkCurrent) {
        if (empty(pin)) throw new ApiError(422, "The new PIN is required.");
        if (checkCurrent && !pins.get(userId).equals(currentPin)) throw new ApiError(422, "The current PIN is not correct.");
        pins.put(userId, pin);
        user(userId).addProperty("must_change_pin", false);
    }

    synchronized void registerPushToken(long userId, String deviceType, String token) {
        if (empty(token)) throw new ApiError(422, "The token is required.");
        for (JsonObject t : pushTokens) {
            if (t.get("user_id").getAsLong() == userId && token.equals(str(t, "token"))) return;
        }
        JsonObject t = new JsonObject();
        t.addProperty("user_id", userId);
        t.addProperty("device_type", empty(deviceType) ? "android" : deviceType);
        t.addProperty("token", token);
        t.addProperty("created_at", format(new Date(), DATE_TIME));
        pushTokens.add(t);
    }

    // ---- user ----

    synchronized JsonObject userProfile(long userId, boolean withSettings, boolean withSchedules, String date, String year, String include) {
        JsonObject u = user(userId).deepCopy();
        JsonObject week = (JsonObject) u.remove("schedule_week");
        Set<String> inc = includes(include);
        if (inc.contains("company")) u.add("company", company.deepCopy());
        u.add("plan_type", company.get("plan_type").deepCopy());
        u.add("clients", inc.contains("clients") ? clientsJson(inc.contains("clients.projects")) : new JsonArray());
        if (withSettings) {
            JsonObject merged = settings.deepCopy();
            JsonObject own = u.getAsJsonObject("settings");
            if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) merged.add(e.getKey(), e.getValue());
            u.add("settings", merged);
        }
        u.add("schedules", withSchedules ? schedules(week, date, year) : new JsonObject());
        JsonObject last = lastClocking(userId);
        if (last != null) u.add("last_clocking", last);
        return u;
    }

    /** The user's week schedule laid on the days of the week holding {@code date} (today when absent). */
    private JsonObject schedules(JsonObject week, String date, String year) {
        JsonObject out = new JsonObject();
        if (week == null) return out;
        Date day = parse(date);
        Calendar c = Calendar.getInstance();
        if (day != null) c.setTime(day);
        // Back to the Monday of that week, whatever the locale's first day.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            JsonElement template = week.get(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            boolean inYear = empty(year) || year.equals(Integer.toString(c.get(Calendar.YEAR)));
            if (template != null && inYear) {
                JsonObject s = template.getAsJsonObject().deepCopy();
                String key = format(c.getTime(), DATE);
                s.addProperty("id", Integer.parseInt(format(c.getTime(), "yyyyMMdd")));
                s.addProperty("date", key);
                out.add(key, s);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    // ---- clockings ----

    synchronized JsonObject storeClocking(long userId, Map<String, Forms.Part> f) {
        JsonObject same = byDeviceUid(clockings, userId, text(f, "device_uid"));
        if (same != null) return withIncludes(same, "project,client.projects");
        int action = integer(text(f, "action"), -1);
        if (action < 0 || action > 3) throw new ApiError(422, "The action is not valid.");
        Date when = "1".equals(text(f, "use_server_time")) ? new Date() : parse(text(f, "timestamp"));
        if (when == null) throw new ApiError(422, "The timestamp is not valid.");
        Long clientId = optionalId(text(f, "client_id"));
        Long projectId = optionalId(text(f, "project_id"));
        checkClientProject(clientId, projectId);
        JsonObject c = new JsonObject();
        c.addProperty("id", ++nextId);
        c.addProperty("device_uid", text(f, "device_uid"));
        c.addProperty("employee_id", userId);
        c.addProperty("action_id", action);
        c.addProperty("action", ACTIONS[action]);
        c.addProperty("date_time", format(when, DATE_TIME));
        c.addProperty("date", format(when, DATE));
        c.addProperty("time", format(when, "HH:mm:ss"));
        c.addProperty("coordinates", text(f, "coordinates"));
        c.addProperty("employee_comment", text(f, "comment"));
        c.addProperty("client_id", clientId == null ? 0 : clientId);
        c.addProperty("project_id", projectId == null ? 0 : projectId);
        c.addProperty("telecommuting", "1".equals(text(f, "telecommuting")));
        c.addProperty("source", "mobile");
        c.addProperty("request_type", 0);
        c.addProperty("version", text(f, "version_code"));
        if (text(f, "schedule") != null) c.addProperty("schedule", text(f, "schedule"));
        clockings.add(c);
        rememberPushToken(userId, text(f, "token_fcm"));
        return withIncludes(c, "project,client.projects");
    }

    /** {clockings, total_time, current_page, total_pages} of the user's clockings between two date-times. */
    synchronized JsonObject listClockings(long userId, String from, String to, String page, String include, String sort) {
        Date start = parse(from);
        Date end = parse(to);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : clockings) {
            Date d = parse(str(c, "date_time"));
            if (c.get("employee_id").getAsLong() == userId && (start == null || !d.before(start)) && (end == null || !d.after(end))) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparing((JsonObject c) -> parse(str(c, "date_time"))));
        long total = workedSeconds(mine);
        if (sort == null || sort.startsWith("-")) java.util.Collections.reverse(mine);
        int p = Math.max(1, integer(page, 1));
        JsonArray items = new JsonArray();
        for (JsonObject c : slice(mine, p, 25)) items.add(withIncludes(c, include));
        JsonObject out = new JsonObject();
        out.add("clockings", items);
        out.addProperty("total_time", total);
        out.addProperty("current_page", p);
        out.addProperty("total_pages", lastPage(mine.size(), 25));
        return out;
    }

    /** Seconds worked: from an entry or a return up to the next pause or exit, in date order. */
    private static long workedSeconds(List<JsonObject> ordered) {
        long total = 0;
        Date since = null;
        for (JsonObject c : ordered) {
            int action = c.get("action_id").getAsInt();
            Date d = parse(str(c, "date_time"));
            if (action == 0 || action == 3) {
                if (since == null) since = d;
            } else if (since != null) {
                total += (d.getTime() - since.getTime()) / 1000;
                since = null;
            }
        }
        return total;
    }

    synchronized JsonObject lastClocking(long userId, String include) {
        JsonObject last = lastClocking(userId);
        JsonObject out = new JsonObject();
        out.add("clocking", last == null ? null : withIncludes(last, include));
        return out;
    }

    private JsonObject lastClocking(long userId) {
        JsonObject last = null;
        for (JsonObject c : clockings) {
            if (c.get("employee_id").getAsLong() == userId
                    && (last == null || parse(str(c, "date_time")).after(parse(str(last, "date_time"))))) {
                last = c;
            }
        }
        return last == null ? null : last.deepCopy();
    }

    private JsonObject withIncludes(JsonObject c, String include) {
        JsonObject out = c.deepCopy();
        out.remove("schedule");
        Set<String> inc = includes(include);
        long clientId = c.get("client_id").getAsLong();
        long projectId = c.get("project_id").getAsLong();
        if (inc.contains("client") || inc.contains("client.projects")) {
            JsonObject client = client(clientId);
            if (client != null) out.add("client", clientJson(client, inc.contains("client.projects")));
        }
        if (inc.contains("project") && project(projectId) != null) out.add("project", project(projectId).deepCopy());
        if (inc.contains("employee")) out.add("employee", brief(user(c.get("employee_id").getAsLong())));
        return out;
    }

    // ---- clocking requests ----

    synchronized JsonObject storeClockingRequest(long userId, Map<String, Forms.Part> f) {
        JsonObject same = byDeviceUid(requests, userId, text(f, "device_uid"));
        if (same != null) return same;
        int type = integer(text(f, "type"), -1);
        String typeName = requestTypeName(type);
        if (typeName == null) throw new ApiError(422, "The type is not valid.");
        Date start = parse(text(f, "date_start"));
        Date end = parse(text(f, "date_end"));
        if (start == null) throw new ApiError(422, "The start date is required.");
        if ((type == 1 || type >= 3) && (end == null || end.before(start))) throw new ApiError(422, "The end date is not valid.");
        Long clientId = optionalId(text(f, "client"));
        Long projectId = optionalId(text(f, "project"));
        checkClientProject(clientId, projectId);
        JsonObject user = user(userId);
        String now = format(new Date(), DATE_TIME);
        JsonObject r = new JsonObject();
        r.addProperty("id", ++nextId);
        r.addProperty("device_uid", text(f, "device_uid"));
        r.addProperty("employee_id", userId);
        r.addProperty("employee", str(user, "name"));
        r.addProperty("avatar", str(user, "avatar"));
        r.addProperty("type_id", type);
        r.addProperty("type", typeName);
        r.addProperty("status_id", 1);
        r.addProperty("status", "pending");
        r.addProperty("solicitude_date_start", format(start, DATE_TIME));
        if (end != null) r.addProperty("solicitude_date_end", format(end, DATE_TIME));
        r.addProperty("all_day", "1".equals(text(f, "all_day")));
        r.addProperty("total_time_second", end == null ? 0 : (end.getTime() - start.getTime()) / 1000);
        r.addProperty("comment", text(f, "comment"));
        int requestAction = integer(text(f, "clocking_action"), -1);
        if (requestAction >= 0 && requestAction <= 3) r.addProperty("action", REQUEST_ACTIONS[requestAction]);
        if (clientId != null) r.add("client", clientJson(client(clientId), false));
        if (projectId != null) r.add("project", project(projectId).deepCopy());
        r.addProperty("version", text(f, "version_code"));
        r.addProperty("deleted", false);
        r.addProperty("created_at", now);
        r.addProperty("updated_at", now);
        Forms.Part file = f.get("file");
        if (file != null && file.fileName != null) r.addProperty("file", saveFile(file));
        requests.add(r);
        rememberPushToken(userId, text(f, "token_fcm"));
        return r.deepCopy();
    }

    private String requestTypeName(int type) {
        if (type == 1) return "vacation";
        if (type == 2) return "clocking";
        for (JsonElement e : absenceTypes) {
            if (e.getAsJsonObject().get("id").getAsInt() == type) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    /** {clocking_requests, meta} of the user's live requests starting in the range, newest first. */
    synchronized JsonObject listClockingRequests(long userId, String range, String status, String page, String perPage, String sort) {
        Date[] r = range(range, false);
        int wanted = integer(status, 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : requests) {
            Date start = parse(str(q, "solicitude_date_start"));
            if (q.get("employee_id").getAsLong() == userId && !bool(q, "deleted")
                    && (wanted == 0 || q.get("status_id").getAsInt() == wanted)
                    && (r == null || (!start.before(r[0]) && !start.after(r[1])))) {
                mine.add(q);
            }
        }
        Comparator<JsonObject> byRegister = Comparator.comparing((JsonObject q) -> parse(str(q, "created_at")))
                .thenComparing(q -> q.get("id").getAsLong());
        mine.sort(sort != null && !sort.startsWith("-") ? byRegister : byRegister.reversed());
        int p = Math.max(1, integer(page, 1));
        int per = Math.max(1, integer(perPage, 25));
        JsonArray items = new JsonArray();
        for (JsonObject q : slice(mine, p, per)) items.add(q.deepCopy());
        JsonObject out = new JsonObject();
        out.add("clocking_requests", items);
        out.add("meta", meta(p, lastPage(mine.size(), per), null));
        return out;
    }

    synchronized void cancelClockingRequest(long userId, long id) {
        JsonObject r = own(requests, userId, id);
        if (r.get("status_id").getAsInt() != 1) throw new ApiError(409, "Only a pending request can be cancelled.");
        r.addProperty("deleted", true);
        r.addProperty("deleted_at", format(new Date(), DATE_TIME));
    }

    synchronized JsonObject attachToClockingRequest(long userId, long id, Forms.Part file) {
        JsonObject r = own(requests, userId, id);
        if (file == null || file.fileName == null) throw new ApiError(422, "The file is required.");
        r.addProperty("file", saveFile(file));
        r.addProperty("updated_at", format(new Date(), DATE_TIME));
        return r.deepCopy();
    }

    // ---- expenses ----

    synchronized JsonObject createExpense(long userId, Map<String, Forms.Part> f) {
        JsonObject same = byDeviceUid(expenses, userId, text(f, "device_uid"));
        if (same != null) return same;
        JsonObject e = new JsonObject();
        e.addProperty("id", ++nextId);
        e.addProperty("employee_id", userId);
        e.addProperty("source", 1);
        fillExpense(e, f, true);
        expenses.add(e);
        rememberPushToken(userId, text(f, "token_fcm"));
        return e.deepCopy();
    }

    synchronized JsonObject updateExpense(long userId, long id, Map<String, Forms.Part> f) {
        JsonObject e = own(expenses, userId, id);
        JsonObject changed = e.deepCopy();
        fillExpense(changed, f, false);
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) e.add(entry.getKey(), entry.getValue());
        return e.deepCopy();
    }

    /** Sets the posted fields; on create the amount, date and type must be there. */
    private void fillExpense(JsonObject e, Map<String, Forms.Part> f, boolean create) {
        if (create || text(f, "amount") != null) {
            double amount;
            try {
                amount = Double.parseDouble(text(f, "amount"));
            } catch (RuntimeException ex) {
                throw new ApiError(422, "The amount is not valid.");
            }
            e.addProperty("amount", amount);
        }
        if (create || text(f, "date") != null) {
            Date date = parse(text(f, "date"));
            if (date == null) throw new ApiError(422, "The date is not valid.");
            e.addProperty("date", format(date, DATE_TIME));
        }
        if (create || text(f, "type") != null) {
            JsonObject type = byId(expenseTypes, integer(text(f, "type"), -1));
            if (type == null) throw new ApiError(422, "The type is not valid.");
            e.add("type", type.deepCopy());
            e.addProperty("type_id", type.get("id").getAsLong());
        }
        Long clientId = optionalId(text(f, "client"));
        Long projectId = optionalId(text(f, "project"));
        checkClientProject(clientId, projectId);
        if (clientId != null) e.add("client", clientJson(client(clientId), false));
        if (projectId != null) {
            e.add("project", project(projectId).deepCopy());
            e.addProperty("project_id", projectId);
            e.addProperty("project_name", str(project(projectId), "name"));
        }
        if (text(f, "comment") != null) e.addProperty("employee_comment", text(f, "comment"));
        if (text(f, "coordinates") != null) e.addProperty("coordinates", text(f, "coordinates"));
        if (text(f, "version_code") != null) e.addProperty("version", text(f, "version_code"));
        if (text(f, "device_uid") != null) e.addProperty("device_uid", text(f, "device_uid"));
        if (text(f, "status") != null) e.addProperty("status_code", integer(text(f, "status"), 1));
        e.addProperty("status", e.has("status_code") && e.get("status_code").getAsInt() == 2 ? "accepted" : "pending");
        Forms.Part image = f.get("image");
        if (image != null && image.fileName != null) e.addProperty("image", saveFile(image));
    }

    synchronized void deleteExpense(long userId, long id) {
        expenses.remove(own(expenses, userId, id));
    }

    /** The user's expenses dated in the range, a page of them and the summed amount of all. */
    synchronized JsonObject listExpenses(long userId, String sort, String range, String page, String perPage) {
        Date[] r = range(range, true);
        List<JsonObject> mine = new ArrayList<>();
        double sum = 0;
        for (JsonObject e : expenses) {
            Date d = parse(str(e, "date"));
            if (e.get("employee_id").getAsLong() == userId && (r == null || (!d.before(r[0]) && !d.after(r[1])))) {
                mine.add(e);
                sum += e.get("amount").getAsDouble();
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject e) -> parse(str(e, "date")))
                .thenComparing(e -> e.get("id").getAsLong());
        mine.sort(sort != null && !sort.startsWith("-") ? byDate : byDate.reversed());
        // Page 0 is the first page too.
        int p = Math.max(1, integer(page, 1));
        int per = Math.max(1, integer(perPage, 10));
        JsonArray items = new JsonArray();
        for (JsonObject e : slice(mine, p, per)) items.add(e.deepCopy());
        JsonObject summary = new JsonObject();
        summary.addProperty("amount", Math.round(sum * 100) / 100.0);
        JsonObject out = new JsonObject();
        out.add("data", items);
        out.add("meta", meta(p, lastPage(mine.size(), per), summary));
        return out;
    }

    synchronized JsonArray absenceTypes() {
        return absenceTypes.deepCopy();
    }

    synchronized JsonArray expenseTypes() {
        return expenseTypes.deepCopy();
    }

    // ---- documents ----

    /** {documents} of one type whose period falls in the range, newest period first. */
    synchronized JsonObject listDocuments(long userId, String type, String period, String include) {
        Date[] r = range(period, true);
        int wanted = integer(type, 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject d : documents) {
            Date p = parse(str(d, "period"));
            if (d.get("employee_id").getAsLong() == userId && (wanted == 0 || d.get("type").getAsInt() == wanted)
                    && (r == null || (!p.before(r[0]) && !p.after(r[1])))) {
                mine.add(d);
            }
        }
        mine.sort(Comparator.comparing((JsonObject d) -> parse(str(d, "period"))).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject d : mine) items.add(documentJson(d, includes(include).contains("folder")));
        JsonObject out = new JsonObject();
        out.add("documents", items);
        return out;
    }

    synchronized StoredFile documentFile(long userId, long id) {
        own(documents, userId, id);
        return documentFiles.get(id);
    }

    synchronized JsonObject signDocument(long userId, long id, Forms.Part signature) {
        JsonObject d = own(documents, userId, id);
        if (signature == null || signature.bytes.length == 0) throw new ApiError(422, "The signature is required.");
        signatures.put(id, new StoredFile(signature.fileName, signature.contentType, signature.bytes));
        d.addProperty("signed", true);
        d.addProperty("updated_at", format(new Date(), DATE_TIME));
        return documentJson(d, true);
    }

    private JsonObject documentJson(JsonObject d, boolean withFolder) {
        JsonObject out = d.deepCopy();
        out.addProperty("url", baseUrl + "documents/" + d.get("id").getAsLong() + "/file");
        JsonObject folder = byId(folders, d.get("folder_id").getAsInt());
        if (withFolder && folder != null) out.add("folder", folder.deepCopy());
        return out;
    }

    // ---- notifications ----

    /** {messages, schedules}: the messages for this user not read yet, and the company's reminder schedules. */
    synchronized JsonObject notifications(long userId) {
        Set<Long> read = readMessages.getOrDefault(userId, new HashSet<>());
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            boolean forUser = !m.has("employee_id") || m.get("employee_id").getAsLong() == userId;
            if (forUser && !read.contains(m.get("id").getAsLong())) {
                JsonObject out = m.deepCopy();
                out.remove("employee_id");
                list.add(out);
            }
        }
        JsonObject out = new JsonObject();
        out.add("messages", list);
        out.add("schedules", notificationSchedules.deepCopy());
        return out;
    }

    synchronized void markMessageRead(long userId, long id, String viewDate) {
        JsonObject message = null;
        for (JsonObject m : messages) {
            if (m.get("id").getAsLong() == id && (!m.has("employee_id") || m.get("employee_id").getAsLong() == userId)) message = m;
        }
        if (message == null) throw new ApiError(404, "No such message.");
        readMessages.computeIfAbsent(userId, k -> new HashSet<>()).add(id);
        JsonObject mark = new JsonObject();
        mark.addProperty("message_id", id);
        mark.addProperty("user_id", userId);
        mark.addProperty("view_date", empty(viewDate) ? format(new Date(), DATE_TIME) : viewDate);
        readMarks.add(mark);
    }

    // ---- files ----

    private String saveFile(Forms.Part part) {
        files.add(new StoredFile(part.fileName, part.contentType, part.bytes));
        return baseUrl + "files/" + files.size() + "/" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    synchronized StoredFile file(int number) {
        return number >= 1 && number <= files.size() ? files.get(number - 1) : null;
    }

    // ---- helpers ----

    private void rememberPushToken(long userId, String token) {
        if (!empty(token)) registerPushToken(userId, "android", token);
    }

    private JsonObject user(long id) {
        for (JsonObject u : users) if (id(u) == id) return u;
        throw new ApiError(401, "Unauthenticated.");
    }

    private JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users) if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    private static JsonObject brief(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "uid", "name", "email", "avatar", "role"}) if (u.has(k)) b.add(k, u.get(k).deepCopy());
        return b;
    }

    private JsonObject client(long id) {
        return byId(clients, id);
    }

    private JsonObject project(long id) {
        for (JsonElement c : clients) {
            JsonObject p = byId(c.getAsJsonObject().getAsJsonArray("projects"), id);
            if (p != null) return p;
        }
        return null;
    }

    private void checkClientProject(Long clientId, Long projectId) {
        if (clientId != null && client(clientId) == null) throw new ApiError(422, "The client does not exist.");
        if (projectId != null && project(projectId) == null) throw new ApiError(422, "The project does not exist.");
        if (clientId != null && projectId != null && byId(client(clientId).getAsJsonArray("projects"), projectId) == null) {
            throw new ApiError(422, "The project is not one of the client's.");
        }
    }

    private JsonArray clientsJson(boolean withProjects) {
        JsonArray out = new JsonArray();
        for (JsonElement c : clients) out.add(clientJson(c.getAsJsonObject(), withProjects));
        return out;
    }

    private static JsonObject clientJson(JsonObject client, boolean withProjects) {
        JsonObject out = client.deepCopy();
        if (!withProjects) out.remove("projects");
        return out;
    }

    private static JsonObject byId(JsonArray items, long id) {
        if (items == null) return null;
        for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject own(List<JsonObject> items, long userId, long id) {
        for (JsonObject o : items) {
            if (o.get("id").getAsLong() == id && o.get("employee_id").getAsLong() == userId && !bool(o, "deleted")) return o;
        }
        throw new ApiError(404, "Not found.");
    }

    private static JsonObject byDeviceUid(List<JsonObject> items, long userId, String uid) {
        if (empty(uid)) return null;
        for (JsonObject o : items) {
            if (o.get("employee_id").getAsLong() == userId && uid.equals(str(o, "device_uid"))) return o.deepCopy();
        }
        return null;
    }

    /** "start,end" as two dates; with {@code wholeDays} the end runs to the end of its day. */
    private static Date[] range(String range, boolean wholeDays) {
        if (empty(range) || !range.contains(",")) return null;
        String[] parts = range.split(",", 2);
        Date start = parse(parts[0].trim());
        Date end = parse(parts[1].trim());
        if (start == null || end == null) throw new ApiError(422, "The date range is not valid.");
        if (wholeDays && !parts[1].contains(":")) end = new Date(end.getTime() + 24L * 3600 * 1000 - 1);
        return new Date[]{start, end};
    }

    private static JsonObject meta(int page, int lastPage, JsonObject summary) {
        JsonObject m = new JsonObject();
        m.addProperty("current_page", page);
        m.addProperty("last_page", lastPage);
        if (summary != null) m.add("summary", summary);
        return m;
    }

    private static <T> List<T> slice(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private static int lastPage(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }

    private static Set<String> includes(String include) {
        Set<String> out = new HashSet<>();
        if (include != null) for (String s : include.split(",")) out.add(s.trim());
        return out;
    }

    private static List<JsonObject> copies(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) out.add(o.deepCopy());
        return out;
    }

    private static Long optionalId(String s) {
        if (empty(s)) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The id " + s + " is not valid.");
        }
    }

    static String text(Map<String, Forms.Part> form, String key) {
        Forms.Part p = form.get(key);
        return p == null || p.fileName != null ? null : p.text();
    }

    private static int integer(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A date-time, an ISO date-time or a date, read in this machine's zone; null when none fits. */
    static Date parse(String s) {
        if (empty(s)) return null;
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", DATE}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
            f.setLenient(false);
            try {
                return f.parse(s.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }
}

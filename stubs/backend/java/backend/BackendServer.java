// Stand-in for the payments portal's server, which can't be had here: a small working replacement on
// the JDK's HTTP server, for the tests and the start command. State lives in memory, seeded from
// backend-seed.json; each call checks the credentials it is sent and answers in the shapes the app parses.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {

    /** One request: its path, query and form fields, and its JSON body when it has one. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json = new JsonObject();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** One answer: a status, a content type and a body. */
    public static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static BackendServer shared;

    private final HttpServer server;
    private final Map<String, Function<Request, Reply>> routes = new HashMap<>();
    final JsonObject seed;
    final Gson gson = new Gson();
    /** Every request received, newest last, so that tests can see what the app sent. */
    public final List<Request> received = new ArrayList<>();
    /** The recharge report's rows: the seeded ones, then each wallet transaction, newest last. */
    public final JsonArray transactions;

    /** The server of this run, started on first use on 127.0.0.1 with a free port. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        transactions = seed.getAsJsonArray("reportRecharges");
        Portal.register(this);
        Wallet.register(this);
        Bills.register(this);
        MoneyRbl.register(this);
        MoneyDmr2.register(this);
        Reports.register(this);
        ApplyForms.register(this);
        Recharges.register(this);
        DigigoviSdk.register(this);
        Profile.register(this);
        TokenSdk.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void route(String path, Function<Request, Reply> handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    public synchronized Request last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equalsIgnoreCase(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Request request = new Request(exchange.getRequestMethod(), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.trim().startsWith("{")) {
            request.json = JsonParser.parseString(body).getAsJsonObject();
        } else if (contentType.contains("form-urlencoded")) {
            parseQuery(body, request.params);
        }
        Reply reply;
        synchronized (this) {
            received.add(request);
            Function<Request, Reply> handler = routes.get(path.toLowerCase(Locale.ROOT));
            reply = handler == null ? error(404, "No such service: " + path) : handler.apply(request);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    Reply json(Object value) {
        return new Reply(200, "application/json", value instanceof JsonElement ? value.toString() : gson.toJson(value));
    }

    Reply text(String value) {
        return new Reply(200, "text/plain", value);
    }

    Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        return new Reply(status, "application/json", body.toString());
    }

    /** The seed user whose user name and password the request carries, or null. */
    JsonObject user(Request request) {
        String name = first(request, "Username", "UserName", "username");
        String password = first(request, "Password", "CurrentPassword", "password");
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("Username").getAsString().equalsIgnoreCase(String.valueOf(name))
                    && user.get("Password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    JsonObject userNamed(String name) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("Username").getAsString().equalsIgnoreCase(String.valueOf(name))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String first(Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    JsonArray array(String seedKey) {
        return seed.getAsJsonArray(seedKey);
    }

    /** The seed operator with this id, or null. */
    JsonObject operator(String id) {
        for (JsonElement element : array("operators")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized double balance(String userName) {
        return userNamed(userName).get("Balance").getAsDouble();
    }

    /** Takes the amount from the user's wallet and notes it in the passbook; false, and nothing taken, when the balance is short. */
    boolean debit(JsonObject user, double amount, String type, String remarks, String ref) {
        return move(user, -amount, type, remarks, ref);
    }

    /** Adds the amount to the user's wallet and notes it in the passbook. */
    void credit(JsonObject user, double amount, String type, String remarks, String ref) {
        move(user, amount, type, remarks, ref);
    }

    private boolean move(JsonObject user, double amount, String type, String remarks, String ref) {
        double before = user.get("Balance").getAsDouble();
        double after = Math.round((before + amount) * 100) / 100.0;
        if (after < 0) {
            return false;
        }
        user.addProperty("Balance", after);
        report("reportPassbook", user, "balance_id", "P" + (1001 + array("reportPassbook").size()),
                "old_bal", money(before), "new_bal", money(after), "transaction_type", type, "remarks", remarks,
                "transaction_date", now(), "cr_dr_type", amount < 0 ? "Debit" : "Credit", "pay_ref_id", ref,
                "amount", money(Math.abs(amount)));
        return true;
    }

    /** The Id that record() gives the next transaction. */
    String nextId() {
        return String.valueOf(100001 + transactions.size());
    }

    /** Records a transaction of the user's as a recharge-report row and returns it; its Id is the transaction id. */
    JsonObject record(JsonObject user, String number, String operator, double amount, String status, String mode) {
        return record("reportRecharges", user, nextId(), number, operator, amount, status, mode,
                "Success".equals(status) ? "OP" + (700001 + transactions.size()) : "");
    }

    /** Records a transaction as a row in the recharge report's shape, which the AEPS and money-transfer reports share. */
    JsonObject record(String seedKey, JsonObject user, String id, String number, String operator, double amount,
                      String status, String mode, String optid) {
        return report(seedKey, user, "Id", id, "Number", number, "RPCode", user.get("AgentCode").getAsString(),
                "Operator", operator, "Amount", amount, "Status", status, "RechargeMode", mode, "RechargeDate", now(),
                "Balance", user.get("Balance").getAsDouble(), "Cost", amount, "OPTID", optid);
    }

    /**
     * Appends a row of the user's to the report whose rows are held under seedKey and returns it: the keys and
     * values given (those that the report's screen parses, its date as now() writes it), then the Username that
     * Reports lists it for.
     */
    JsonObject report(String seedKey, JsonObject user, Object... keysAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            row.add((String) keysAndValues[i], value instanceof Number ? new JsonPrimitive((Number) value)
                    : new JsonPrimitive(String.valueOf(value)));
        }
        row.addProperty("Username", user.get("Username").getAsString());
        array(seedKey).add(row);
        return row;
    }

    /** The row with this Id among those held under seedKey, or null. */
    JsonObject row(String seedKey, String id) {
        for (JsonElement element : array(seedKey)) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Now, as the reports write their dates. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}

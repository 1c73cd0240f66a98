// Stand-in for the company's REST server, for tests and for starting the app without it: a small
// program on the JDK's HTTP server with the endpoints the app's jobs call (same paths, methods,
// parameters, bodies and JSON names as the app's code). Basic auth is checked against the users in
// seed.json; every reply is computed from the store (Store) and the request, and what the app posts
// is kept and served back by later queries. Run: main([port]) (or -Dstub.port; default 8080) from
// the project folder; tests: StubServer.start(0), then baseUrl().
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Store.arr;
import static server.Store.get;
import static server.Store.num;
import static server.Store.o;
import static server.Store.obj;
import static server.Store.same;
import static server.Store.str;
import static server.Store.time;

public final class StubServer {
    /** The app's base path (the legacy client's "https://server.example:8443/service/rest"). */
    static final String BASE = "/service/rest/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** One request: path groups, query parameters, body and the authenticated user (null on public/). */
    static final class Req {
        Matcher path;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String contentType;
        JsonObject user;

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        JsonElement json() {
            return body.length == 0 ? new JsonArray() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        /** The body as a list of objects (a single object counts as a list of one). */
        List<JsonObject> list() {
            JsonElement e = json();
            List<JsonObject> out = new ArrayList<>();
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
            else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
            return out;
        }

        long userId() {
            return (long) num(user, "codusuario");
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh store loaded from the seed. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Store.load(), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL ending in "/": the app's relative paths ("public/login", "private/...") go after it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("Stub server at " + s.baseUrl() + " (users: see stubs/server/seed.json)");
    }

    // ------------------------------------------------------------------ routing

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private void routes() {
        on("POST", "public/login", this::login);
        // Plain lists: the rows of a table, filtered by those query parameters that the rows carry.
        String[][] lists = {{"estadosvisita", "estadosvisita"}, {"formaventa", "formaventa"}, {"unidades", "unidades"},
                {"productosunidad", "productosunidad"}, {"listaprecios/mobile", "listaprecios"}, {"productos/mobile", "productos"},
                {"precios/mobile", "precios"}, {"auditorias/mobile", "auditorias"}, {"combos/mobile", "combos"},
                {"motivorechazo/mobile", "motivorechazo"}, {"numeraciones", "numeraciones"}, {"zonaserp", "zonaserp"},
                {"canaleserp", "canaleserp"}, {"mediopago", "mediopago"}, {"bancos", "bancos"}, {"pop", "pop"},
                {"grupocliente", "grupocliente"}, {"objetivocomisionable", "objetivocomisionable"}, {"mix", "mix"},
                {"mix/clientes", "mixclientes"}, {"stock", "stock"}, {"sugeridos/mobile", "sugeridos"}, {"sqlfix", "sqlfix"},
                {"clientespop/mobile", "clientespop"}};
        for (String[] l : lists) on("GET", "private/" + l[0], r -> list(l[1], r));
        on("GET", "private/descuentocategoria/(\\d+)", r -> {
            r.query.put("codempresa", r.path.group(1));
            return list("descuentocategoria", r);
        });
        on("GET", "private/empresas/mobile/(\\d+)", r -> orNotFound(store.first("empresas", "codempresa", r.path.group(1))));
        on("GET", "private/empresas/download-pdf", r -> file("empresas/" + r.q("pdf")));
        on("GET", "private/(clientes|pop|clientespop|usuarios|docentradaimg|auditoriaimg)/download-image/(.+)",
                r -> file(r.path.group(1) + "/" + r.path.group(2)));
        on("GET", "private/usuarios/mobile/(\\d+)", r -> orNotFound(userView(store.first("usuarios", "codusuario", r.path.group(1)), false)));
        on("GET", "private/usuarios/(\\d+)", r -> orNotFound(userView(store.first("usuarios", "codusuario", r.path.group(1)), true)));
        on("PUT", "private/usuarios/token/firebase", this::firebaseToken);
        on("GET", "private/actualizaciones/mobile", r -> {
            List<JsonObject> all = store.table("actualizaciones");
            return orNotFound(all.isEmpty() ? null : all.get(all.size() - 1));
        });
        on("GET", "private/rutasdetalle/mobile", this::route);
        on("GET", "private/bloqueoproductos/mobile", this::blocked);
        on("GET", "private/clientes/mobile", this::sellerClients);
        on("GET", "private/clientes/mobile/(repartidor|resync|cobroreasignado|cobrador)", this::docClients);
        on("GET", "private/docentrada/mobile(?:/(resync|cobropendiente|cobrador|cobroparcial|cobroreasignado|borrado))?", this::docs);
        on("PUT", "private/docentrada/mobilesync", r -> updateDocs(r, d -> {
            d.addProperty("descargado", true);
            d.addProperty("resync", false);
        }));
        on("PUT", "private/docentrada/mobilein/borrado", r -> {
            Set<String> ids = r.list().stream().map(d -> str(d, "codentrada")).collect(Collectors.toSet());
            store.remove("docentrada", d -> ids.contains(str(d, "codentrada")));
            return saved(r.list(), "codentrada");
        });
        on("PUT", "private/docentrada/mobilein", this::deliveries);
        on("GET", "private/docentrada/hist", this::docHistory);
        on("POST", "private/(censo|docentradaimg|auditoriaimg|clientespop/insert)/upload-image", this::upload);
        on("POST", "private/visitas", this::postVisits);
        on("GET", "private/visitas", r -> visits(v -> same(v.get("codusuario"), r.q("codusuario")) && inDays(v, "fechainicio", r), 0));
        on("GET", "private/visitas/hist", r -> visits(v -> same(v.get("codcliente"), r.q("codcliente")),
                r.q("cantidad") == null ? 0 : Integer.parseInt(r.q("cantidad"))));
        on("GET", "private/visitas/coberturaporc", this::coverage);
        on("GET", "private/visitas/estadovisitas", this::visitStatesMonth);
        on("GET", "private/visitas/(\\d+)", r -> {
            JsonObject v = store.first("visitas", "codvisita", r.path.group(1));
            return orNotFound(v == null ? null : visitView(v));
        });
        on("POST", "private/visitasreparto", r -> keep(r, "visitasreparto", "codvisitareparto"));
        on("POST", "private/censo", r -> keep(r, "censo", "codclientecenso"));
        on("GET", "private/censo", r -> toArray(store.rows("censo", c -> same(c.get("codusuario"), r.q("codusuario")) && inDays(c, "fechacenso", r))));
        on("POST", "private/auditoriamobile", r -> keep(r, "auditoriamobile", "codauditoriamobile"));
        on("GET", "private/auditoriaimg/verificaimagenes", r -> toArray(store.rows("auditoriaimg",
                i -> same(i.get("codusuario"), r.q("codusuario")) && inDays(i, "fecha", r.q("fecha"), r.q("fecha")))));
        on("POST", "private/cobranzas", this::postCollections);
        on("GET", "private/cobranzas/mobile/reporte", this::collectionReport);
        on("GET", "maps/api/directions/json", this::directions);
        on("POST", "private/log/insertar", r -> {
            JsonArray ids = keep(r, "logs", "codlog");
            return ids.size() == 0 ? o() : ids.get(ids.size() - 1);
        });
        on("POST", "private/log/syncmobile", r -> {
            JsonObject row = o("codlog", store.nextId("logs", "codlog"), "tipo", "SYNCMOBILE", "codusuario", r.userId(),
                    "codempresa", (long) num(r.user, "codempresa"), "fecha", System.currentTimeMillis());
            store.add("logs", row);
            return row;
        });
        on("POST", "private/rastreo", this::postTracking);
        on("GET", "private/rastreo", this::trackingHistory);
        on("GET", "private/rastreo/resumenzona", this::trackingSummary);
        on("GET", "private/rutas/listzonas", this::routeZones);
        on("POST", "private/solicituddescuento", r -> keep(r, "solicituddescuento", "codsolicitud"));
        on("GET", "private/solicituddescuento/mobile", r -> toArray(store.rows("solicituddescuento",
                s -> same(s.get("codusuario"), r.q("codusuario")) && inDays(s, "fechaenvio", r.q("fechadesde"), r.q("fechahasta")))));
        on("POST", "private/clientespop/insertlist", r -> savePops(r, false));
        on("PUT", "private/clientespop/updatelist", r -> savePops(r, true));
        on("DELETE", "private/clientespop/deletelist", r -> {
            Set<String> ids = r.list().stream().map(p -> str(p, "codclientepop")).collect(Collectors.toSet());
            store.remove("clientespop", p -> ids.contains(str(p, "codclientepop")));
            return saved(r.list(), "codclientepop");
        });
        on("DELETE", "private/clientespop/delete-image/(.+)", r -> {
            byte[] gone;
            synchronized (store) {
                gone = store.files.remove("clientespop/" + r.path.group(1));
            }
            return gone == null ? new Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8)) : o("img", r.path.group(1));
        });
        on("DELETE", "private/clientespop/(\\d+)", r -> {
            JsonObject p = store.first("clientespop", "codclientepop", r.path.group(1));
            store.remove("clientespop", x -> x == p);
            return orNotFound(p);
        });
        on("GET", "private/objetivomensual", r -> objectives(r, true));
        on("GET", "private/objetivos/vs", r -> objectives(r, false));
        on("GET", "private/productos_ia/recomenders", this::recommendations);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(BASE)) path = path.substring(BASE.length());
            path = URLDecoder.decode(path.replaceAll("^/+", ""), "UTF-8");
            Req r = new Req();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            reply = dispatch(ex.getRequestMethod(), path, r, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Exception e) {
            reply = jsonReply(500, o("mensaje", String.valueOf(e).replace('|', '/')));
        }
        if (reply.status == 401) ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"mbusiness\"");
        ex.getResponseHeaders().add("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(String method, String path, Req r, String authorization) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            if (path.startsWith("private/")) {
                r.user = authenticate(authorization);
                if (r.user == null) return jsonReply(401, o("mensaje", "No autorizado"));
            }
            r.path = m;
            Object out = route.handler.handle(r);
            if (out instanceof Reply) return (Reply) out;
            if (out instanceof byte[]) return new Reply(200, contentType(path), (byte[]) out);
            return jsonReply(200, (JsonElement) out);
        }
        return jsonReply(pathKnown ? 405 : 404, o("mensaje", "No encontrado: " + method + " " + path));
    }

    private static Reply jsonReply(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    private static Object orNotFound(JsonElement e) {
        return e != null ? e : jsonReply(404, o("mensaje", "No encontrado"));
    }

    private Object file(String name) {
        byte[] b;
        synchronized (store) {
            b = store.files.get(name);
        }
        return b != null ? b : orNotFound(null);
    }

    // ------------------------------------------------------------------ users

    /** The user of a Basic header ("Basic b64(user:password)", or the bare b64 the FCM service sends). */
    private JsonObject authenticate(String header) {
        if (header == null) return null;
        String token = header.trim().replaceFirst("(?i)^basic\\s+", "");
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int i = pair.indexOf(':');
        return i < 0 ? null : user(pair.substring(0, i), pair.substring(i + 1));
    }

    private JsonObject user(String name, String password) {
        JsonObject u = store.first("usuarios", "usuario", name);
        return u != null && password != null && password.equals(str(u, "password")) ? u : null;
    }

    /** POST public/login {usuario, password}: the user as Login reads it (with auth), or 401. */
    private Object login(Req r) {
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : o();
        JsonObject u = user(str(body, "usuario"), str(body, "password"));
        return u == null ? jsonReply(401, o("mensaje", "Credenciales incorrectas")) : userView(u, false);
    }

    /** A user without password; `auth` = b64(usuario:password) for the string tasks; optionally the team. */
    private JsonObject userView(JsonObject u, boolean team) {
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("supervisados");
        v.addProperty("auth", Base64.getEncoder().encodeToString((str(u, "usuario") + ":" + str(u, "password")).getBytes(StandardCharsets.UTF_8)));
        if (team) {
            JsonArray s = new JsonArray();
            for (JsonObject m : team(u)) s.add(o("codusuario", m.get("codusuario"), "usuario", m.get("usuario"),
                    "codpersonaerp", m.get("codpersonaerp"), "nombrepersona", m.get("nombrepersona")));
            v.add("supervisados", s);
        }
        return v;
    }

    private List<JsonObject> team(JsonObject supervisor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : arr(supervisor, "supervisados")) {
            JsonObject m = store.first("usuarios", "codusuario", id.getAsString());
            if (m != null) out.add(m);
        }
        return out;
    }

    private Object firebaseToken(Req r) {
        JsonObject b = r.json().getAsJsonObject();
        JsonObject u = store.first("usuarios", "codusuario", str(b, "codusuario"));
        if (u == null) return orNotFound(null);
        synchronized (store) {
            u.add("tokenfirebase", Store.json(str(b, "tokenfirebase")));
        }
        return o("codusuario", u.get("codusuario"));
    }

    // ------------------------------------------------------------------ generic lists and posts

    /** Rows of the user's company whose fields equal the query parameters they carry (dates/cantidad aside). */
    private JsonArray list(String table, Req r) {
        return toArray(store.rows(table, row -> matches(row, r)));
    }

    private static boolean matches(JsonObject row, Req r) {
        if (row.has("codempresa") && r.user != null && r.user.has("codempresa") && !same(row.get("codempresa"), r.user.get("codempresa").getAsString()))
            return false;
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().startsWith("fecha") || q.getKey().equals("cantidad") || !row.has(q.getKey()) || r.q(q.getKey()) == null) continue;
            if (!same(row.get(q.getKey()), q.getValue())) return false;
        }
        return true;
    }

    /** A query value as a JSON number when it is one, else as text. */
    private static JsonElement code(String v) {
        return Store.json(v != null && v.matches("-?\\d{1,18}") ? (Object) Long.parseLong(v) : v);
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The codes of the rows kept, as a list of {key: code} (what the app's List replies parse). */
    private static JsonArray saved(List<JsonObject> rows, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(o(key, get(r, key)));
        return a;
    }

    /** Keeps each posted object, with a server code when it has none, the sender and the reception time. */
    private JsonArray keep(Req r, String table, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : r.list()) {
            JsonObject row = p.deepCopy();
            synchronized (store) {
                if (num(row, key) <= 0) row.addProperty(key, store.nextId(table, key));
                if (num(row, "codusuario") <= 0) row.addProperty("codusuario", r.userId());
                row.addProperty("fechaenvio", System.currentTimeMillis());
                if (table.equals("censo")) {
                    Long when = time(row, "fechacenso");
                    row.addProperty("fechacenso", when != null ? when : System.currentTimeMillis());
                    row.addProperty("razonsocial", firstText(row, "razonsocial", "nombre", "nombrefantasia"));
                    row.addProperty("direccion", firstText(row, "direccion", "referencia"));
                    row.addProperty("ruc", firstText(row, "ruc", "documento"));
                }
                store.add(table, row);
            }
            rows.add(row);
        }
        return saved(rows, key);
    }

    private static String firstText(JsonObject o, String... names) {
        String s = str(o, names);
        return s == null ? "" : s;
    }

    private static boolean inDays(JsonObject row, String field, Req r) {
        return inDays(row, field, r.q("fechainicio"), r.q("fechafin"));
    }

    /** The row's date field falls within [from, to] (whole days; an absent bound is open). */
    private static boolean inDays(JsonObject row, String field, String from, String to) {
        Long t = time(row, field);
        if (t == null) return from == null && to == null;
        LocalDate d = Store.day(t);
        return (from == null || !d.isBefore(Store.day(from))) && (to == null || !d.isAfter(Store.day(to)));
    }

    // ------------------------------------------------------------------ route, clients, blocks

    /** Route rows of the user for the day, each with its zone (and the zone's limits). */
    private JsonArray route(Req r) {
        String day = Store.day(r.q("fecha")).toString();
        JsonArray out = new JsonArray();
        for (JsonObject rd : store.rows("rutasdetalle", x -> same(x.get("codusuario"), r.q("codusuario")) && day.equals(str(x, "fecha")))) {
            JsonObject v = rd.deepCopy();
            v.add("zona", Store.json(store.first("zonas", "codzona", str(rd, "codzona"))));
            out.add(v);
        }
        return out;
    }

    private JsonArray blocked(Req r) {
        String day = Store.day(r.q("fecha")).toString();
        return toArray(store.rows("bloqueoproductos", b -> matches(b, r)
                && str(b, "fechainicio").compareTo(day) <= 0 && str(b, "fechafin").compareTo(day) >= 0));
    }

    /** Clients a seller works (codvendedor); a supervisor gets those of his team too. */
    private JsonArray sellerClients(Req r) {
        JsonObject u = store.first("usuarios", "codusuario", r.q("codusuario"));
        Set<String> sellers = new HashSet<>();
        if (u != null) {
            sellers.add(str(u, "codusuario"));
            team(u).forEach(m -> sellers.add(str(m, "codusuario")));
        }
        return toArray(store.rows("clientes", c -> sellers.contains(str(c, "codvendedor"))));
    }

    /** Clients of the documents the delivery/collection filters pick (see docFilter). */
    private JsonArray docClients(Req r) {
        String kind = r.path.group(1);
        JsonObject u = store.first("usuarios", "codusuario", r.q("codusuario"));
        String erp = kind.equals("cobrador") ? r.q("cobrador") : u == null ? null : str(u, "codpersonaerp");
        Predicate<JsonObject> p = docFilter(kind.equals("repartidor") ? null : kind, erp, r.q("codusuario"), null);
        Set<String> codes = store.rows("docentrada", p.and(d -> !kind.equals("repartidor") || !bool(d, "descargado")))
                .stream().map(d -> str(d, "codcliente")).collect(Collectors.toSet());
        return toArray(store.rows("clientes", c -> codes.contains(str(c, "codcliente"))));
    }

    // ------------------------------------------------------------------ documents (delivery, collection)

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equalsIgnoreCase("true") || e.getAsString().equalsIgnoreCase("S"));
    }

    private static boolean delivered(JsonObject d) {
        String e = str(d, "estado");
        return e != null && !e.equalsIgnoreCase("PENDIENTE") && !e.toUpperCase().startsWith("RECHAZ");
    }

    /** Which documents each docentrada/mobile[/kind] list returns, for a truck/collector ERP code or a user. */
    private static Predicate<JsonObject> docFilter(String kind, String erp, String codusuario, String fecha) {
        Predicate<JsonObject> truck = d -> same(d.get("codcamionerp"), erp) && !bool(d, "borrado");
        Predicate<JsonObject> owes = d -> num(d, "saldo") > 0;
        if (kind == null) return truck.and(d -> !delivered(d));
        switch (kind) {
            case "resync": return truck.and(d -> bool(d, "resync"));
            case "cobropendiente": return truck.and(StubServer::delivered).and(owes)
                    .and(d -> fecha == null || !Store.day((long) num(d, "fechaentrega")).isAfter(Store.day(fecha)));
            case "cobrador": return d -> same(d.get("codcobradorerp"), erp) && !bool(d, "borrado") && delivered(d) && num(d, "saldo") > 0;
            case "cobroparcial": return truck.and(StubServer::delivered).and(d -> num(d, "saldo") > 0 && num(d, "saldo") < num(d, "montototal"));
            case "cobroreasignado": return d -> same(d.get("codusuarioreasignado"), codusuario) && num(d, "saldo") > 0;
            case "borrado": return d -> same(d.get("codcamionerp"), erp) && bool(d, "borrado");
            default: return d -> false;
        }
    }

    private JsonArray docs(Req r) {
        String kind = r.path.group(1);
        String erp = "cobrador".equals(kind) ? r.q("cobrador") : r.q("codcamionerp");
        Predicate<JsonObject> p = docFilter(kind, erp, r.q("codusuario"), r.q("fecha"))
                .and(d -> r.q("codsucursal") == null || !d.has("codsucursal") || same(d.get("codsucursal"), r.q("codsucursal")));
        if (kind == null) p = p.and(d -> !bool(d, "descargado"));
        return toArray(store.rows("docentrada", p));
    }

    private JsonArray updateDocs(Req r, java.util.function.Consumer<JsonObject> change) {
        List<JsonObject> body = r.list();
        synchronized (store) {
            for (JsonObject b : body) {
                JsonObject d = store.first("docentrada", "codentrada", str(b, "codentrada"));
                if (d != null) change.accept(d);
            }
        }
        return saved(body, "codentrada");
    }

    /** PUT docentrada/mobilein: deliveries and rejections done on the device update the documents. */
    private JsonArray deliveries(Req r) {
        for (JsonObject b : r.list()) {
            JsonObject d = store.first("docentrada", "codentrada", str(b, "codentrada"));
            if (d == null) continue;
            synchronized (store) {
                for (String k : new String[]{"estado", "rechazado", "rechazadopor", "codmotivo", "fecharechazo", "fechainicio", "fechafin",
                        "latitud", "longitud", "geocode", "gpsactivo"})
                    if (get(b, k) != null) d.add(k, get(b, k));
                if (time(b, "fechaentrega") != null) d.addProperty("fechaentrega", time(b, "fechaentrega"));
                d.addProperty("fechaenvio", System.currentTimeMillis());
                d.add("entrega", b.deepCopy());
            }
        }
        return saved(r.list(), "codentrada");
    }

    private static final String[] HIST_TEXT = {"codalmacenerp", "codclienteerp", "codempresaerp", "codformaventaerp", "codgrupoformaventaerp",
            "codmonedaerp", "codsucursalerp", "codtrans", "codusuariopedido", "codvendedorerp", "estado", "rechazado", "rechazadopor",
            "motivorechazo", "nombrevendedorerp", "nrodocerp", "nropedidoerp", "nropedidoref", "nroentregaerp", "obs", "tipotrans",
            "referenciaerp", "clasedocerp", "destinatarioerp", "grupoerp", "geocode", "codchofererp", "codcamionerp", "codcanalerp",
            "canaldescerp", "codsubcanalerp", "subcanaldescerp", "codzonaerp", "zonadescerp", "codsubzonaerp", "clientedescerp",
            "destinatariodescerp", "timbrado"};
    private static final String[] HIST_DATES = {"fechacopia", "fecharechazo", "fechaentrega", "fechapedido", "fechafin", "fechainicio", "fechaenvio"};

    /** GET docentrada/hist: a client's last `cantidad` documents, newest first, in the history's shape. */
    private JsonArray docHistory(Req r) {
        int n = r.q("cantidad") == null ? Integer.MAX_VALUE : Integer.parseInt(r.q("cantidad"));
        List<JsonObject> docs = store.rows("docentrada", d -> same(d.get("codclienteerp"), r.q("codclienteerp"))
                && (r.q("codempresaerp") == null || same(d.get("codempresaerp"), r.q("codempresaerp"))));
        docs.sort(Comparator.comparingDouble((JsonObject d) -> num(d, "fechaemision")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : docs.subList(0, Math.min(n, docs.size()))) {
            JsonObject client = store.first("clientes", "codcliente", str(d, "codcliente"));
            Map<String, String> derived = new HashMap<>();
            derived.put("nrodocerp", str(d, "nrodocumento"));
            derived.put("clientedescerp", str(d, "nombrecliente"));
            derived.put("destinatarioerp", str(d, "codclienteerp"));
            derived.put("destinatariodescerp", str(d, "nombrecliente"));
            derived.put("codchofererp", str(d, "codrepartidorerp"));
            derived.put("obs", str(d, "observacion"));
            JsonObject h = o("codentrada", d.get("codentrada"), "cliente", o("codcliente", d.get("codcliente")),
                    "descuento", 0, "descuentoadic", 0, "totaldoc", num(d, "montototal"),
                    "totaliva", num(d, "montoiva5") + num(d, "montoiva10"),
                    "totalneto", num(d, "montototal") - num(d, "montoiva5") - num(d, "montoiva10"));
            for (String k : HIST_TEXT) {
                String v = str(d, k) != null ? str(d, k) : derived.containsKey(k) ? derived.get(k) : str(client, k);
                h.addProperty(k, v == null ? "" : v);
            }
            for (String k : HIST_DATES) h.add(k, Store.json(time(d, k)));
            if (time(d, "fechapedido") == null) h.add("fechapedido", Store.json(time(d, "fechaemision")));
            JsonArray det = new JsonArray();
            double peso = 0;
            int pos = 0;
            for (JsonElement e : arr(d, "detalles")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject p = store.first("productos", "codproducto", str(x, "codproducto"));
                double kg = num(x, "cantidad") * num(p, "pesoneto"), iva = num(x, "iva5") + num(x, "iva10");
                peso += kg;
                det.add(o("codentradadet", x.get("codentradadet"), "cantidad", num(x, "cantidad"), "codproductoerp", str(x, "codproductoerp"),
                        "codunidaderp", firstText(x, "codunidaderp"), "precio", num(x, "precio"), "subtotal", num(x, "total"),
                        "subtotaliva", iva, "subtotalneto", num(x, "total") - iva, "subtotalpeso", kg,
                        "posicion", String.valueOf(pos += 10), "cantidadconfirmada", num(x, "cantidad")));
            }
            h.addProperty("totalpeso", peso);
            h.add("docentradadet", det);
            out.add(h);
        }
        return out;
    }

    // ------------------------------------------------------------------ uploads (multipart, part "file")

    private JsonArray upload(Req r) {
        String kind = r.path.group(1).replace("/insert", "").replace("censo", "clientes");
        JsonArray out = new JsonArray();
        String boundary = r.contentType == null ? null : r.contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        if (boundary == null || boundary.equals(r.contentType)) return out;
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = r.q("image") != null ? r.q("image") : fn.find() && !fn.group(1).isEmpty() ? fn.group(1)
                    : kind + "-" + System.nanoTime() + ".jpg";
            name = name.replaceAll(".*[/\\\\]", "");
            JsonObject row = o();
            for (Map.Entry<String, String> q : r.query.entrySet()) if (!q.getKey().equals("image")) row.add(q.getKey(), code(q.getValue()));
            row.addProperty("imagen", name);
            row.addProperty("codusuario", r.userId());
            if (time(row, "fecha") == null) row.addProperty("fecha", System.currentTimeMillis());
            synchronized (store) {
                store.files.put(kind + "/" + name, data);
                store.add(kind.equals("clientes") ? "censoimg" : kind.equals("clientespop") ? "clientespopimg" : kind, row);
            }
            out.add(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ visits and orders

    /** POST visitas: each visit (with its order) is kept; a visit sent again (same user and nrovisita) replaces the first. */
    private JsonArray postVisits(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : r.list()) {
            JsonObject ped = obj(v, "pedido");
            JsonObject state = obj(v, "estadosvisita");
            long client = (long) Math.max(num(v, "codcliente"), num(ped, "codcliente"));
            if (client <= 0) {
                JsonObject c = store.first("clientes", "ruc", str(v, "ruc"));
                client = c == null ? 0 : (long) num(c, "codcliente");
            }
            Long start = time(v, "fechainicio");
            JsonObject row = o("nrovisita", (long) num(v, "nrovisita"), "codusuario", r.userId(), "codcliente", client,
                    "codestadovisita", (long) Math.max(num(v, "codestadovisita"), num(state, "codestadovisita")),
                    "fechainicio", start != null ? start : System.currentTimeMillis(), "fechafin", time(v, "fechafin"),
                    "latitud", str(v, "latitud"), "longitud", str(v, "longitud"), "obs", str(v, "obs"),
                    "pedido", ped == null ? null : order(ped), "fechaenvio", System.currentTimeMillis());
            synchronized (store) {
                JsonObject old = store.rows("visitas", x -> same(x.get("codusuario"), r.userId())
                        && same(x.get("nrovisita"), row.get("nrovisita").getAsString())).stream().findFirst().orElse(null);
                row.addProperty("codvisita", old != null ? (long) num(old, "codvisita") : store.nextId("visitas", "codvisita"));
                store.remove("visitas", x -> x == old);
                store.add("visitas", row);
            }
            rows.add(row);
        }
        return saved(rows, "codvisita");
    }

    private JsonObject order(JsonObject ped) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : arr(ped, "pedidodetalle")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = store.first("productos", "codproducto", str(d, "codproducto"));
            double qty = num(d, "cantidad"), price = num(d, "precio");
            lines.add(o("codproducto", (long) num(d, "codproducto"), "codunidad", (long) num(d, "codunidad"), "cantidad", qty, "precio", price,
                    "descuento", num(d, "descuento"), "subtotal", get(d, "subtotal") != null ? num(d, "subtotal") : qty * price,
                    "subtotalneto", num(d, "subtotalneto"), "subtotaliva", num(d, "subtotaliva"),
                    "subtotalpeso", get(d, "subtotalpeso") != null ? num(d, "subtotalpeso") : qty * num(p, "pesoneto")));
        }
        return o("nropedido", (long) num(ped, "nropedido"), "codformaventa", (long) num(ped, "codformaventa"), "codformaventaerp", str(ped, "codformaventaerp"),
                "totalpedido", num(ped, "totalpedido"), "totalneto", num(ped, "totalneto"), "totalpeso", num(ped, "totalpeso"),
                "totaliva", num(ped, "totaliva"), "obs", str(ped, "obs"), "fechaentrega", time(ped, "fechaentrega"), "pedidodetalle", lines);
    }

    private JsonArray visits(Predicate<JsonObject> p, int limit) {
        List<JsonObject> rows = store.rows("visitas", p);
        rows.sort(Comparator.comparingDouble((JsonObject v) -> num(v, "fechainicio")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : limit > 0 ? rows.subList(0, Math.min(limit, rows.size())) : rows) out.add(visitView(v));
        return out;
    }

    private static String text(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? "" : s;
    }

    /** A kept visit as the reports read it: state, user, client, order with lines. */
    private JsonObject visitView(JsonObject v) {
        JsonObject c = store.first("clientes", "codcliente", str(v, "codcliente"));
        JsonObject u = store.first("usuarios", "codusuario", str(v, "codusuario"));
        JsonObject st = store.first("estadosvisita", "codestadovisita", str(v, "codestadovisita"));
        JsonObject ped = obj(v, "pedido"), pedido = null;
        if (ped != null) {
            JsonObject fv = store.first("formaventa", "codformaventa", str(ped, "codformaventa"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : arr(ped, "pedidodetalle")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                JsonObject p = store.first("productos", "codproducto", str(d, "codproducto"));
                JsonObject un = store.first("unidades", "codunidad", str(d, "codunidad"));
                d.add("producto", o("codproducto", d.get("codproducto"), "codproductoerp", text(p, "codproductoerp"), "nombreproducto", text(p, "nombreproducto")));
                d.add("unidad", o("codunidad", d.get("codunidad"), "nombreunidad", text(un, "nombreunidad")));
                lines.add(d);
            }
            pedido = ped.deepCopy();
            pedido.add("formaventa", o("codformaventa", ped.get("codformaventa"), "nombreformaventa", text(fv, "nombreformaventa")));
            pedido.add("pedidodetalle", lines);
        }
        return o("codvisita", v.get("codvisita"), "nrovisita", v.get("nrovisita"), "fechainicio", v.get("fechainicio"),
                "fechafin", v.get("fechafin"), "latitud", v.get("latitud"), "longitud", v.get("longitud"), "obs", v.get("obs"),
                "estadosvisita", o("codestadovisita", v.get("codestadovisita"), "nombre", text(st, "nombre"), "descripcion", text(st, "descripcion")),
                "usuario", o("codusuario", v.get("codusuario"), "usuario", text(u, "usuario"), "nombrepersona", text(u, "nombrepersona")),
                "cliente", o("codcliente", v.get("codcliente"), "razonsocial", text(c, "razonsocial"), "codclienteerp", text(c, "codclienteerp"),
                        "direccion", text(c, "direccion"), "telefono", text(c, "telefono"), "celular", text(c, "celular")),
                "pedido", pedido);
    }

    /** Route clients of the month up to yesterday against those visited: one row per user. */
    private JsonArray coverage(Req r) {
        LocalDate today = LocalDate.now(Store.ZONE), first = today.withDayOfMonth(1), yesterday = today.minusDays(1);
        Set<String> planned = new HashSet<>(), visited = new HashSet<>();
        for (JsonObject rd : store.rows("rutasdetalle", x -> same(x.get("codusuario"), r.q("codusuario")))) {
            LocalDate d = Store.day(str(rd, "fecha"));
            if (!d.isBefore(first) && !d.isAfter(today)) planned.add(str(rd, "codcliente"));
        }
        for (JsonObject v : store.rows("visitas", x -> same(x.get("codusuario"), r.q("codusuario"))))
            if (!Store.day((long) num(v, "fechainicio")).isBefore(first)) visited.add(str(v, "codcliente"));
        visited.retainAll(planned);
        JsonArray out = new JsonArray();
        out.add(o("codusuario", code(r.q("codusuario")), "tipo", r.q("tipo"), "fechadesde", yesterday.toString(), "fechainicio", first.toString(),
                "mes", today.getMonthValue(), "anho", today.getYear(), "clientes", planned.size(), "visitados", visited.size(),
                "porcentaje", planned.isEmpty() ? 0 : Math.round(visited.size() * 10000.0 / planned.size()) / 100.0));
        return out;
    }

    /** Visits of the month of `fechainicio` per client: count and last state. */
    private JsonArray visitStatesMonth(Req r) {
        LocalDate from = Store.day(r.q("fechainicio")).withDayOfMonth(1);
        Map<String, JsonObject> perClient = new LinkedHashMap<>();
        List<JsonObject> vs = store.rows("visitas", v -> same(v.get("codusuario"), r.q("codusuario")));
        vs.sort(Comparator.comparingDouble(v -> num(v, "fechainicio")));
        for (JsonObject v : vs) {
            LocalDate d = Store.day((long) num(v, "fechainicio"));
            if (d.isBefore(from) || !d.isBefore(from.plusMonths(1))) continue;
            JsonObject st = store.first("estadosvisita", "codestadovisita", str(v, "codestadovisita"));
            JsonObject row = perClient.computeIfAbsent(str(v, "codcliente"), k -> o("codcliente", v.get("codcliente"),
                    "codusuario", v.get("codusuario"), "codempresa", code(r.q("codempresa")), "tipo", r.q("tipo"), "mes", from.getMonthValue(),
                    "anho", from.getYear(), "cantidad", 0));
            row.addProperty("cantidad", row.get("cantidad").getAsInt() + 1);
            row.add("codestadovisita", v.get("codestadovisita"));
            row.addProperty("estado", text(st, "nombre"));
            row.addProperty("fecha", d.toString());
        }
        return toArray(new ArrayList<>(perClient.values()));
    }

    // ------------------------------------------------------------------ collections

    /**
     * POST cobranzas: each collection is kept with its lines; the lines' amounts lower the balances
     * of the documents it names (entryCodes, else each line's document), in that order.
     */
    private JsonArray postCollections(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.list()) {
            JsonObject row = c.deepCopy();
            synchronized (store) {
                row.addProperty("codcobranza", store.nextId("cobranzas", "codcobranza"));
                row.addProperty("codusuario", r.userId());
                Long when = time(c, "fechacobro", "collectionDate");
                row.addProperty("fechacobro", when != null ? when : System.currentTimeMillis());
                row.addProperty("codentrada", (long) num(c, "codentrada", "entryCode"));
                row.add("codempresa", Store.json(num(c, "codempresa", "companyCode") > 0 ? num(c, "codempresa", "companyCode") : num(r.user, "codempresa")));
                row.add("codsucursal", Store.json(num(c, "codsucursal", "branchCode") > 0 ? num(c, "codsucursal", "branchCode") : num(r.user, "codsucursal")));
                JsonArray lines = new JsonArray();
                long next = 1;
                double paid = 0;
                Set<String> named = new java.util.LinkedHashSet<>();
                arr(c, "codentradas", "entryCodes").forEach(e -> named.add(e.getAsString()));
                for (JsonObject x : store.table("cobranzas")) for (JsonElement l : arr(x, "cobranzadetalle"))
                    next = Math.max(next, (long) num(l.getAsJsonObject(), "codcobranzadetalle") + 1);
                for (JsonElement e : arr(c, "cobranzadetalle", "collectionDetails")) {
                    JsonObject d = e.getAsJsonObject();
                    long entry = (long) (num(d, "codentrada", "entryCode") > 0 ? num(d, "codentrada", "entryCode") : num(row, "codentrada"));
                    double amount = num(d, "monto", "amount");
                    lines.add(o("codcobranzadetalle", next++, "codentrada", entry, "monto", amount,
                            "codmediopago", (long) num(d, "codmediopago", "paymentMethodCode"),
                            "codbanco", get(d, "codbanco", "bankCode") == null ? null : (long) num(d, "codbanco", "bankCode"),
                            "fechaemision", time(d, "fechaemision", "issueDate"), "fechavencimiento", time(d, "fechavencimiento", "dueDate"),
                            "nrocuenta", firstText(d, "nrocuenta", "accountNumber"), "nroref", firstText(d, "nroref", "referenceNumber"),
                            "serie", firstText(d, "serie", "series"), "estado", firstText(d, "estado", "status")));
                    paid += amount;
                    named.add(String.valueOf(entry));
                }
                for (String entry : named) {
                    JsonObject doc = store.first("docentrada", "codentrada", entry);
                    double take = doc == null ? 0 : Math.min(paid, num(doc, "saldo"));
                    if (doc != null) doc.addProperty("saldo", num(doc, "saldo") - take);
                    paid -= take;
                }
                row.add("cobranzadetalle", lines);
                store.add("cobranzas", row);
            }
            rows.add(row);
        }
        return saved(rows, "codcobranza");
    }

    /** GET cobranzas/mobile/reporte: one row per collected line of the user's collections in the days. */
    private JsonArray collectionReport(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.rows("cobranzas", x -> same(x.get("codusuario"), r.q("codusuario")) && inDays(x, "fechacobro", r)
                && (r.q("codempresa") == null || same(x.get("codempresa"), r.q("codempresa"))))) {
            for (JsonElement e : arr(c, "cobranzadetalle")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject doc = store.first("docentrada", "codentrada", str(d, "codentrada"));
                JsonObject bank = store.first("bancos", "codbanco", str(d, "codbanco"));
                JsonObject method = store.first("mediopago", "codmediopago", str(d, "codmediopago"));
                JsonObject client = store.first("clientes", "codcliente", doc != null ? str(doc, "codcliente") : str(c, "codcliente", "clientCode"));
                out.add(o("codcobranza", c.get("codcobranza"), "fechacobro", c.get("fechacobro"),
                        "nrodocerp", doc != null ? text(doc, "nrodocumento") : firstText(c, "nrodocerp", "docNumberErp"),
                        "codentrada", d.get("codentrada"), "codcamionerp", text(doc, "codcamionerp"), "codchofererp", text(doc, "codrepartidorerp"),
                        "codcobranzadetalle", d.get("codcobranzadetalle"), "fechaemision", d.get("fechaemision"),
                        "fechavencimiento", d.get("fechavencimiento"), "monto", d.get("monto"), "nrocuenta", d.get("nrocuenta"),
                        "nroref", d.get("nroref"), "codbanco", d.get("codbanco"), "bancodesc", text(bank, "nombre"),
                        "codmediopago", d.get("codmediopago"), "mediopagodesc", text(method, "nombre"), "estado", text(d, "estado"),
                        "codclienteerp", text(client, "codclienteerp"), "clientedescerp", text(client, "razonsocial"),
                        "destinatarioerp", text(client, "codclienteerp"), "destinatariodescerp", text(client, "razonsocial")));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ directions (route maps)

    /** Address of GET maps/api/directions/json, the Directions service the route maps ask (ApiConfig's setting). */
    public String directionsUrl() {
        return "http://127.0.0.1:" + port() + "/maps/api/directions/json";
    }

    /**
     * GET maps/api/directions/json?origin=lat,lng&destination=lat,lng (Google's Directions web
     * service, which is not to be had here): a route in its shape, one straight leg of one step from
     * origin to destination, its distance (great circle) and duration (at 30 km/h) from the
     * coordinates, the path as an encoded polyline.
     */
    private JsonObject directions(Req r) {
        double[] from = latLng(r.q("origin")), to = latLng(r.q("destination"));
        if (from == null || to == null) return o("status", "INVALID_REQUEST", "routes", new JsonArray());
        double p1 = Math.toRadians(from[0]), p2 = Math.toRadians(to[0]);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(to[1] - from[1]) / 2), 2);
        long metres = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))), seconds = Math.round(metres / (30000 / 3600.0));
        JsonObject distance = o("value", metres, "text", metres >= 1000 ? String.format(java.util.Locale.ROOT, "%.1f km", metres / 1000.0) : metres + " m");
        JsonObject duration = o("value", seconds, "text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
        JsonObject start = o("lat", from[0], "lng", from[1]), end = o("lat", to[0], "lng", to[1]);
        JsonObject line = o("points", polyline(from, to));
        JsonArray steps = new JsonArray(), legs = new JsonArray(), routes = new JsonArray();
        steps.add(o("distance", distance, "duration", duration, "start_location", start, "end_location", end, "polyline", line, "travel_mode", "DRIVING"));
        legs.add(o("distance", distance, "duration", duration, "start_location", start, "end_location", end, "steps", steps));
        routes.add(o("legs", legs, "overview_polyline", line, "summary", ""));
        return o("status", "OK", "routes", routes);
    }

    private static double[] latLng(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded polyline: each coordinate as a zigzag delta of 1e-5 degrees in 5-bit chunks plus 63. */
    private static String polyline(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long lat = 0, lng = 0;
        for (double[] pt : points) {
            long a = Math.round(pt[0] * 1e5), b = Math.round(pt[1] * 1e5);
            for (long v : new long[]{a - lat, b - lng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
            lat = a;
            lng = b;
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ tracking and zones

    /** POST rastreo: GPS points of the sender; capture time as sent, send time = reception. */
    private JsonArray postTracking(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : r.list()) {
            JsonObject row;
            synchronized (store) {
                long n = store.nextId("rastreo", "codtracking");
                Long captured = time(t, "fechacaptura", "description", "city");
                row = o("codtracking", n, "nrotracking", n, "codusuario", r.userId(),
                        "bateria", (long) num(t, "bateria", "code", "battery"), "gpsactivo", firstText(t, "gpsactivo", "active"),
                        "imei", firstText(t, "imei", "notes"), "latitud", firstText(t, "latitud", "latitude"),
                        "longitud", firstText(t, "longitud", "longitude"), "tipored", firstText(t, "tipored", "photo", "provider"),
                        "version", firstText(t, "version", "comment"), "fechacaptura", captured != null ? captured : System.currentTimeMillis(),
                        "fechaenvio", System.currentTimeMillis());
                store.add("rastreo", row);
            }
            rows.add(row);
        }
        return saved(rows, "codtracking");
    }

    private JsonObject trackingView(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject u = store.first("usuarios", "codusuario", str(t, "codusuario"));
        v.add("usuario", o("codusuario", t.get("codusuario"), "usuario", text(u, "usuario"), "nombrepersona", text(u, "nombrepersona")));
        return v;
    }

    /** GET rastreo: {trackings: [...]} of a user in the days, by capture or send date (tipo CAPTURA|ENVIO). */
    private JsonObject trackingHistory(Req r) {
        String field = "ENVIO".equalsIgnoreCase(r.q("tipo")) ? "fechaenvio" : "fechacaptura";
        JsonArray a = new JsonArray();
        store.rows("rastreo", t -> same(t.get("codusuario"), r.q("codusuario")) && inDays(t, field, r)).forEach(t -> a.add(trackingView(t)));
        return o("trackings", a);
    }

    /** Zones of a user's route rows within the days. */
    private List<JsonObject> zonesOf(String codusuario, LocalDate from, LocalDate to) {
        Set<String> codes = new HashSet<>();
        for (JsonObject rd : store.rows("rutasdetalle", x -> same(x.get("codusuario"), codusuario))) {
            LocalDate d = Store.day(str(rd, "fecha"));
            if (!d.isBefore(from) && !d.isAfter(to)) codes.add(str(rd, "codzona"));
        }
        return store.rows("zonas", z -> codes.contains(str(z, "codzona")));
    }

    private JsonArray routeZones(Req r) {
        JsonArray out = new JsonArray();
        out.add(o("codusuario", code(r.q("codusuario")), "zonas", toArray(zonesOf(r.q("codusuario"), Store.day(r.q("fechainicio")), Store.day(r.q("fechafin"))))));
        return out;
    }

    /** GET rastreo/resumenzona: each supervised user's last point, today's zones, whether inside, days since. */
    private JsonArray trackingSummary(Req r) {
        JsonArray out = new JsonArray();
        JsonObject sup = store.first("usuarios", "codusuario", r.q("codusuario"));
        LocalDate today = LocalDate.now(Store.ZONE);
        for (JsonObject m : sup == null ? new ArrayList<JsonObject>() : team(sup)) {
            JsonObject last = store.rows("rastreo", t -> same(t.get("codusuario"), str(m, "codusuario"))).stream()
                    .max(Comparator.comparingDouble(t -> num(t, "fechacaptura"))).orElse(null);
            if (last == null) continue;
            List<JsonObject> zones = zonesOf(str(m, "codusuario"), today, today);
            boolean inside = zones.stream().anyMatch(z -> inside(z, num(last, "latitud"), num(last, "longitud")));
            out.add(o("tracking", trackingView(last), "zonas", toArray(zones), "inzona", inside,
                    "diasdif", ChronoUnit.DAYS.between(Store.day((long) num(last, "fechacaptura")), today)));
        }
        return out;
    }

    /** Point in polygon (ray casting) over the zone's limits in their sequence. */
    private static boolean inside(JsonObject zone, double lat, double lon) {
        List<JsonObject> pts = new ArrayList<>();
        arr(zone, "zonalimites").forEach(e -> pts.add(e.getAsJsonObject()));
        pts.sort(Comparator.comparingDouble(p -> num(p, "secuencia")));
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            double yi = num(pts.get(i), "latitud"), xi = num(pts.get(i), "longitud"), yj = num(pts.get(j), "latitud"), xj = num(pts.get(j), "longitud");
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    // ------------------------------------------------------------------ POP per client

    /** insertlist/updatelist: POP rows per client, kept in the shape the sync reads back. */
    private JsonArray savePops(Req r, boolean update) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : r.list()) {
            synchronized (store) {
                JsonObject row = update ? store.first("clientespop", "codclientepop", str(p, "codclientepop")) : null;
                if (row == null) {
                    row = o("codclientepop", num(p, "codclientepop") > 0 && !update ? (long) num(p, "codclientepop") : store.nextId("clientespop", "codclientepop"),
                            "fechacreacion", System.currentTimeMillis(), "usuarioalta", text(r.user, "usuario"));
                    if (store.first("clientespop", "codclientepop", str(row, "codclientepop")) != null)
                        row.addProperty("codclientepop", store.nextId("clientespop", "codclientepop"));
                    store.add("clientespop", row);
                }
                JsonElement pop = get(p, "pop");
                long codpop = pop != null && pop.isJsonObject() ? (long) num(pop.getAsJsonObject(), "codpop") : pop != null ? pop.getAsLong() : (long) num(p, "codpop");
                row.add("pop", o("codpop", codpop));
                for (String k : new String[]{"codempresa", "codsucursal", "codcliente", "cantidad"})
                    row.addProperty(k, (long) (get(p, k) != null ? num(p, k) : num(row, k) > 0 ? num(row, k) : num(r.user, k)));
                for (String k : new String[]{"codempresaerp", "codsucursalerp", "latitud", "longitud", "obs"})
                    row.addProperty(k, str(p, k) != null ? str(p, k) : str(row, k) != null ? str(row, k) : text(r.user, k));
                row.add("img", Store.json(str(p, "img") != null ? str(p, "img") : str(row, "img")));
                row.addProperty("usuariomodif", text(r.user, "usuario"));
                row.addProperty("fechamodif", System.currentTimeMillis());
                rows.add(row);
            }
        }
        return saved(rows, "codclientepop");
    }

    // ------------------------------------------------------------------ objectives and suggestions

    /**
     * Monthly objectives (seed "objetivos": objkg/objgs per seller, group and category) with the
     * kilos and amount of the orders posted by that seller in the month. The ERP codes are matched
     * whatever parameter carries them (the screens pass them in differing orders).
     */
    private JsonArray objectives(Req r, boolean withDays) {
        Set<String> codes = new HashSet<>();
        for (String k : new String[]{"codempresaerp", "codvendedorerp", "codsupervisorerp", "codsucursalerp"}) if (r.q(k) != null) codes.add(r.q(k));
        Set<String> sellers = store.table("objetivos").stream().map(x -> str(x, "codvendedorerp")).collect(Collectors.toSet());
        Set<String> named = new HashSet<>(codes);
        named.retainAll(sellers);
        LocalDate today = LocalDate.now(Store.ZONE);
        int mes = r.q("mes") == null ? today.getMonthValue() : Integer.parseInt(r.q("mes"));
        int anho = r.q("anho") == null ? today.getYear() : Integer.parseInt(r.q("anho"));
        LocalDate first = LocalDate.of(anho, mes, 1), end = first.plusMonths(1).minusDays(1);
        JsonArray out = new JsonArray();
        for (JsonObject ob : store.rows("objetivos", x -> same(x.get("mes"), mes) && same(x.get("anho"), anho)
                && (r.q("codempresa") == null || same(x.get("codempresa"), r.q("codempresa")))
                && (named.isEmpty() ? codes.isEmpty() || codes.contains(str(x, "codsupervisorerp")) : named.contains(str(x, "codvendedorerp"))))) {
            double kg = 0, gs = 0;
            for (JsonObject v : store.table("visitas")) {
                JsonObject u = store.first("usuarios", "codusuario", str(v, "codusuario"));
                LocalDate d = Store.day((long) num(v, "fechainicio"));
                if (u == null || d.isBefore(first) || d.isAfter(end) || obj(v, "pedido") == null
                        || !(same(u.get("codpersonaerp"), str(ob, "codvendedorerp")) || same(u.get("codvendedorerpasign"), str(ob, "codvendedorerp")))) continue;
                for (JsonElement e : arr(obj(v, "pedido"), "pedidodetalle")) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject p = store.first("productos", "codproducto", str(l, "codproducto"));
                    if (p != null && same(p.get("grupo"), str(ob, "grupo"))) {
                        kg += num(l, "subtotalpeso");
                        gs += num(l, "subtotal");
                    }
                }
            }
            JsonObject row = ob.deepCopy();
            row.addProperty("kg", Math.round(kg));
            row.addProperty("gs", Math.round(gs));
            row.addProperty("porckg", percent(kg, num(ob, "objkg")));
            row.addProperty("porcgs", percent(gs, num(ob, "objgs")));
            if (withDays) {
                int hab = 0, trans = 0;
                for (LocalDate d = first; !d.isAfter(end); d = d.plusDays(1))
                    if (d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                        hab++;
                        if (d.isBefore(today)) trans++;
                    }
                row.addProperty("fechainicio", first.toString());
                row.addProperty("fechafin", end.toString());
                row.addProperty("diashab", hab);
                row.addProperty("diastrans", trans);
                row.addProperty("diasrest", hab - trans);
                row.addProperty("porcdias", hab == 0 ? 0 : Math.round(trans * 10000.0 / hab) / 100.0);
                // kilos at the month's end at the pace so far, and that as a share of the objective
                double proyeccion = trans == 0 ? kg : Math.round(kg * hab / trans);
                row.addProperty("proyeccion", proyeccion);
                row.addProperty("avanceproyeccion", percent(proyeccion, num(ob, "objkg")));
            }
            out.add(row);
        }
        return out;
    }

    /** part as a percentage of whole, to two decimals; 0 when there is no whole. */
    private static double percent(double part, double whole) {
        return whole > 0 ? Math.round(part * 10000 / whole) / 100.0 : 0;
    }

    /** GET productos_ia/recomenders: a client's most bought products (documents and posted orders). */
    private JsonObject recommendations(Req r) {
        JsonObject client = store.first("clientes", "codclienteerp", r.q("codclienteerp"));
        Map<String, Integer> count = new HashMap<>();
        Map<String, String> origin = new HashMap<>();
        for (JsonObject d : store.rows("docentrada", x -> same(x.get("codclienteerp"), r.q("codclienteerp"))))
            for (JsonElement e : arr(d, "detalles")) {
                count.merge(str(e.getAsJsonObject(), "codproducto"), 1, Integer::sum);
                origin.putIfAbsent(str(e.getAsJsonObject(), "codproducto"), "FACTURAS");
            }
        for (JsonObject v : store.rows("visitas", x -> client != null && same(x.get("codcliente"), str(client, "codcliente"))))
            for (JsonElement e : arr(obj(v, "pedido"), "pedidodetalle")) {
                count.merge(str(e.getAsJsonObject(), "codproducto"), 1, Integer::sum);
                origin.put(str(e.getAsJsonObject(), "codproducto"), "PEDIDOS");
            }
        int total = count.values().stream().mapToInt(Integer::intValue).sum();
        JsonArray data = new JsonArray();
        count.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(en -> {
            JsonObject p = store.first("productos", "codproducto", en.getKey());
            if (p != null) data.add(o("id", text(p, "codproductoerp"), "producto", text(p, "nombreproducto"),
                    "probabilidad", Math.round(en.getValue() * 100.0 / total), "origen", origin.get(en.getKey())));
        });
        return o("data", data);
    }
}

// Stand-in for the company's REST server, for tests and for starting the app without it: the
// in-memory store behind StubServer. Tables are lists of JSON objects keyed by name, loaded from
// seed.json beside this file; what the app posts is kept in the same tables.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** "{today}", "{today-2}", "{today+1:ms}", "{year}", "{month}": dates relative to the load day. */
    private static final Pattern RELATIVE = Pattern.compile("\\{(today|year|month)([+-]\\d+)?(:ms)?\\}");
    private static final String[] DATE_PATTERNS = {"yyyy-M-d'T'H:m:s", "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d",
            "d/M/yyyy H:m:s", "d/M/yyyy H:m", "d/M/yyyy", "d-M-yyyy"};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Stored files ("clientes/x.jpg", "empresas/catalogo.pdf"...) served by the download endpoints. */
    final Map<String, byte[]> files = new HashMap<>();

    /** Loads the seed: -Dstub.seed=path, else server/seed.json on the class path, else stubs/server/seed.json. */
    static Store load() {
        try {
            String text;
            String path = System.getProperty("stub.seed");
            InputStream in = path == null ? Store.class.getResourceAsStream("seed.json") : null;
            if (in != null) {
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[8192];
                    for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
                    text = sb.toString();
                }
            } else {
                Path p = Paths.get(path != null ? path : "stubs/server/seed.json");
                text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            }
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed not found (run from the project folder or set -Dstub.seed)", e);
        }
    }

    Store(JsonObject seed) {
        LocalDate today = LocalDate.now(ZONE);
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (t.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : t.getValue().getAsJsonObject().entrySet())
                    files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : t.getValue().getAsJsonArray()) rows.add(resolve(e, today).getAsJsonObject());
            tables.put(t.getKey(), rows);
        }
    }

    private static JsonElement resolve(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), resolve(en.getValue(), today));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, today));
            return a;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        Matcher m = RELATIVE.matcher(e.getAsString());
        if (!m.matches()) return e;
        int offset = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
        if (m.group(1).equals("year")) return new JsonPrimitive(today.getYear() + offset);
        if (m.group(1).equals("month")) return new JsonPrimitive(today.plusMonths(offset).getMonthValue());
        LocalDate d = today.plusDays(offset);
        return m.group(3) != null ? new JsonPrimitive(d.atTime(8, 0).atZone(ZONE).toInstant().toEpochMilli())
                : new JsonPrimitive(d.toString());
    }

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized List<JsonObject> rows(String name, Predicate<JsonObject> p) {
        return table(name).stream().filter(p).collect(Collectors.toList());
    }

    synchronized JsonObject first(String name, String key, Object value) {
        for (JsonObject r : table(name)) if (same(r.get(key), value)) return r;
        return null;
    }

    /** Next free code for `key` in the table (highest present + 1). */
    synchronized long nextId(String name, String key) {
        long max = 0;
        for (JsonObject r : table(name)) max = Math.max(max, (long) num(r, key));
        return max + 1;
    }

    synchronized void add(String name, JsonObject row) {
        table(name).add(row);
    }

    synchronized void remove(String name, Predicate<JsonObject> p) {
        table(name).removeIf(p);
    }

    // ---- lenient reading of JSON the app sends (names may come in any case or under other names)

    /** First non-null member among the names, case-insensitive; null if none. */
    static JsonElement get(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                if (e.getKey().equalsIgnoreCase(n) && !e.getValue().isJsonNull()) return e.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Equality of a stored value and a query value compared as text ("1" = 1 = 1.0, "true" = true). */
    static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) return false;
        String a = e.isJsonPrimitive() ? e.getAsString() : e.toString(), b = String.valueOf(value).trim();
        if (a.trim().equalsIgnoreCase(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Epoch ms of a value sent as a number, a numeric string or a date text; null if unreadable. */
    static Long time(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        for (String p : DATE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && (pos.getIndex() == s.length() || s.charAt(pos.getIndex()) == '.')) return d.getTime();
        }
        return null;
    }

    static Long time(JsonObject o, String... names) {
        return time(get(o, names));
    }

    /** Day of a query date such as "2024-3-5" (today when absent or unreadable). */
    static LocalDate day(String s) {
        Long t = s == null ? null : time(new JsonPrimitive(s));
        return t == null ? LocalDate.now(ZONE) : LocalDate.ofInstant(java.time.Instant.ofEpochMilli(t), ZONE);
    }

    static LocalDate day(long ms) {
        return LocalDate.ofInstant(java.time.Instant.ofEpochMilli(ms), ZONE);
    }

    static long startOf(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** A JSON object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }
}

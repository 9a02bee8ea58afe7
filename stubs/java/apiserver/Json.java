// Stand-in helper for the app's API server replacement: small JSON and money helpers over Gson trees.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build and read Gson trees, parse decimal and integer text leniently, round
 * amounts to two places and cut lists into pages of ten. Absent or malformed input gives fallbacks
 * instead of errors: s gives empty text, num gives null, num0 gives zero and toInt gives the
 * default. Fail is an unchecked exception that carries a numeric code with its message.
 */
final class Json {
    private Json() {
    }

    /** An API failure: answered as {code, msg, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** The value under k as text: "" when absent or null; objects and arrays as JSON. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.addProperty(k, "");
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            if (i instanceof JsonElement) a.add((JsonElement) i);
            else a.add(String.valueOf(i));
        }
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null || value.isEmpty()) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    static boolean has(JsonArray a, String value) {
        if (a != null) for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static void remove(JsonArray a, String value) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(value)) a.remove(i);
    }

    /** A decimal amount, or null when the text is not a number. */
    static BigDecimal num(String v) {
        try {
            return new BigDecimal(v.trim().replace("+", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static BigDecimal num0(String v) {
        BigDecimal d = num(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().scale() <= 0 ? d.setScale(0, RoundingMode.DOWN).toPlainString() : money(d);
    }

    static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** One page (1-based, 10 a page) of the list. */
    static <T> List<T> page(List<T> all, String page) {
        int p = Math.max(1, toInt(page, 1));
        int from = Math.min(all.size(), (p - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}

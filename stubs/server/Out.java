// Stand-in for the app's backend: the reply envelope {"status","message","data"} of stubs/server
// and small JSON builders (numbers go out as JSON integers, never 1.0).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

class Out {

    /** A refusal: status and message, data null unless given. */
    static class Fail extends RuntimeException {
        final int status;
        final Object data;

        Fail(int status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    static Fail fail(String message) {
        return new Fail(0, message, null);
    }

    static Fail fail(int status, String message) {
        return new Fail(status, message, null);
    }

    static JsonObject env(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message == null ? "" : message);
        o.add("data", el(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return env(1, "", data);
    }

    static JsonObject ok(String message, Object data) {
        return env(1, message, data);
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
        }
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("k1", v1, "k2", v2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }
}

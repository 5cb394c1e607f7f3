// Stand-in for the app's backend: one request to stubs/server, with its params from the query
// string, a form-urlencoded body or a multipart/form-data body (files kept apart).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {

    final Map<String, String> params = new HashMap<>();
    final Map<String, Store.Upload> files = new HashMap<>();
    final String host, ip;

    Req(HttpExchange ex) throws IOException {
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        ip = ex.getRemoteAddress().getAddress().getHostAddress();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, type);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
    }

    String base() {
        return "http://" + host;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) at.add(i);
        for (int n = 0; n + 1 < at.size(); n++) {
            int start = at.get(n) + delim.length + 2, end = at.get(n + 1) - 2; // skip CRLFs
            int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (sep < 0 || sep > end) continue;
            String head = new String(body, start, sep - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, sep + 4, Math.max(sep + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            if (filename == null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Store.Upload u = new Store.Upload();
                u.name = filename;
                u.data = data;
                u.type = "application/octet-stream";
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) u.type = line.substring(13).trim();
                files.put(name, u);
            }
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- params ----

    /** The param, or null when absent, empty or the literal "null". */
    String p(String k) {
        String v = params.get(k);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String s(String k) {
        String v = p(k);
        return v == null ? "" : v;
    }

    boolean has(String k) {
        return p(k) != null;
    }

    int i(String k, int def) {
        String v = p(k);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw Out.fail("参数错误：" + k);
        }
    }

    int i(String k) {
        if (!has(k)) throw Out.fail("缺少参数：" + k);
        return i(k, 0);
    }

    long l(String k, long def) {
        String v = p(k);
        if (v == null) return def;
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw Out.fail("参数错误：" + k);
        }
    }

    /** The caller by its token: "Token无效" when unknown, 602 when a later login replaced it. */
    Store.User user() {
        Store s = PincheServer.store();
        String t = p("token");
        Store.User u = s.userByToken(t);
        if (u != null) return u;
        Integer old = t == null ? null : s.superseded.get(t);
        if (old != null) {
            Store.User now = s.user(old);
            throw new Out.Fail(602, "您的账号已在其他设备登录", Out.obj("currentip", now.currentip, "apptype", now.apptype));
        }
        throw Out.fail("Token无效");
    }

    /** currentPage/pageSize (either case), 1-based; everything when absent. */
    <T> List<T> page(List<T> all) {
        String pk = has("currentPage") ? "currentPage" : "currentpage", sk = has("pageSize") ? "pageSize" : "pagesize";
        if (!has(pk) || !has(sk)) return all;
        int page = Math.max(1, i(pk, 1)), size = Math.max(1, i(sk, 10));
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }
}

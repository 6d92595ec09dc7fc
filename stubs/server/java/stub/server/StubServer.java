// Stand-in for the app's server, for tests and the start command. It serves the app's endpoints on
// 127.0.0.1 from the files in stubs/server/data (or -Dstub.server.data) and keeps what it is sent
// in memory. Pure JDK: com.sun.net.httpserver, javax.imageio, java.util.zip.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    /** One image received by POST /ai/upload, served back at {@code url}. */
    public static final class Upload {
        public final String id, userId, url;
        public final byte[] image;

        Upload(String i, String u, String l, byte[] b) { id = i; userId = u; url = l; image = b; }
    }

    /** A refused request, answered with that status and {"error": message}, the shape the app reads from a refused call. */
    @SuppressWarnings("serial")
    private static final class Reject extends RuntimeException {
        final int status;
        Reject(int status, String msg) { super(msg); this.status = status; }
    }

    private static final class Req {
        final String line, path;
        final Map<String, String> params;
        Req(String l, String p, Map<String, String> m) { line = l; path = p; params = m; }
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static final List<String> TYPES = Arrays.asList("png", "image/png", "jpg", "image/jpeg", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "zip", "application/zip", "apk", "application/vnd.android.package-archive");

    private final Path data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Req> log = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>(), shares = new HashMap<>();
    private final Map<String, String> exchangeCodes = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private int nextUploadId = 9001;

    private StubServer(int port, Path dir) throws IOException {
        data = dir.toAbsolutePath().normalize();
        if (!Files.isDirectory(data)) throw new IllegalStateException("stub server data dir not found: " + data);
        if (Files.exists(data.resolve("favourites.json")))
            for (Map.Entry<String, Object> e : map(Json.parse(read(data.resolve("favourites.json")))).entrySet()) {
                Set<String> ids = new LinkedHashSet<>();
                for (Object id : (List<?>) e.getValue()) ids.add(String.valueOf(id));
                favourites.put(e.getKey(), ids);
            }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on {@code port} (0 = any free port); data from -Dstub.server.data, else stubs/server/data. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get(System.getProperty("stub.server.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl() + "  (data: " + s.data + ")");
    }

    /** e.g. http://127.0.0.1:43121, no trailing slash. */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** "METHOD path k=v&k=v" per request, in order; values over 80 chars show as {@code <N chars>}. */
    public List<String> requests() { return log.stream().map(r -> r.line).collect(Collectors.toList()); }

    /** The decoded query and form params of each request to {@code path}, in order. */
    public List<Map<String, String>> params(String path) {
        return log.stream().filter(r -> r.path.equals(path)).map(r -> r.params).collect(Collectors.toList());
    }

    public synchronized List<String> favourites(String udid) {
        return new ArrayList<>(favourites.getOrDefault(udid, new HashSet<>()));
    }

    /** udid -> ids of the wallpapers it has shared. */
    public synchronized Map<String, Set<String>> shares() {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        shares.forEach((k, v) -> out.put(k, new LinkedHashSet<>(v)));
        return out;
    }

    /** The gift code /getExchangeCode gave udid, null before it asked. */
    public synchronized String exchangeCode(String udid) { return exchangeCodes.get(udid); }

    /** Each entry holds "problem" and "contentDetails". */
    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<Upload> uploads() { return new ArrayList<>(uploads); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String m = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (m.equals("POST") && (type == null || type.contains("x-www-form-urlencoded")))
                p.putAll(form(new String(readAll(ex.getRequestBody()), UTF_8)));
            StringBuilder line = new StringBuilder(m).append(' ').append(path);
            int bare = line.length();
            p.forEach((k, v) -> line.append(line.length() == bare ? " " : "&").append(k).append('=')
                    .append(v.length() > 80 ? "<" + v.length() + " chars>" : v));
            log.add(new Req(line.toString(), path, p));
            if (m.equals("GET") && path.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            Object out = route(m, path, p);
            if (out == null) throw new Reject(404, "no such endpoint: " + m + " " + path);
            if (out instanceof String) send(ex, 200, TEXT, ((String) out).getBytes(UTF_8));
            else send(ex, 200, JSON, Json.write(out).getBytes(UTF_8));
        } catch (Reject r) {
            send(ex, r.status, JSON, Json.write(obj("error", r.getMessage())).getBytes(UTF_8));
        } catch (Exception e) {
            send(ex, 500, TEXT, e.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer to "METHOD path": a Map/List (sent as JSON), a String (sent as text), or null (404). */
    private Object route(String m, String path, Map<String, String> p) throws IOException {
        switch (m + " " + path) {
            case "GET /android/getInitialConf":
                Object ball = map(load("config.json")).get("open_flow_ball");
                return obj("open_flow_ball", Boolean.TRUE.equals(ball), "host", baseUrl());
            case "GET /getOpenPage": return load("open_page.json");
            case "GET /versions":
            case "POST /versions": return load("version.json");
            case "GET /android/v2/getClassList": return load("classes.json");
            case "GET /advertise/all": return load("adverts.json");
            case "GET /ai/config": return load("ai_config.json");
            case "POST /android/v2/getResList":
                return resList(p.getOrDefault("mainClassId", ""), p.getOrDefault("classId", ""));
            case "POST /getFavorList": return obj("list", favourites(need(p, "udid")));
            case "POST /checkNeedShare": {
                String udid = need(p, "udid"), id = need(p, "wallpaperId");
                Map<String, Object> item = item(id);
                boolean gated = item != null && !"0".equals(item.get("needShare"));
                synchronized (this) {
                    return obj("needShare", gated && !shares.getOrDefault(udid, new HashSet<>()).contains(id));
                }
            }
            case "POST /wallpaperShare":
            case "POST /addFavorWallpaper":
            case "POST /removeFavorWallpaper": {
                String udid = need(p, "udid"), id = need(p, "wallpaperId");
                synchronized (this) {
                    Map<String, Set<String>> table = path.equals("/wallpaperShare") ? shares : favourites;
                    Set<String> ids = table.computeIfAbsent(udid, k -> new LinkedHashSet<>());
                    if (path.startsWith("/remove")) ids.remove(id); else ids.add(id);
                    return obj("code", 0, "msg", "ok", "wallpaperId", id, "count", ids.size());
                }
            }
            case "POST /getExchangeCode": {
                String udid = need(p, "udid");
                synchronized (this) {
                    String code = exchangeCodes.computeIfAbsent(udid, k -> UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                    return obj("errcode", 0, "exchangecode", code);
                }
            }
            case "POST /android/userFeedBack": {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("problem", p.getOrDefault("problem", ""));
                f.put("contentDetails", p.getOrDefault("contentDetails", ""));
                if ((f.get("problem") + f.get("contentDetails")).isEmpty()) throw new Reject(400, "empty feedback");
                synchronized (this) {
                    feedback.add(f);
                    return obj("code", 0, "msg", "received", "id", feedback.size());
                }
            }
            case "POST /ai/image":
                try {
                    return Base64.getEncoder().encodeToString(Media.drawPrompt(need(p, "prompt")));
                } catch (IllegalArgumentException e) {
                    throw new Reject(400, "bad prompt: " + e.getMessage());
                }
            case "POST /ai/upload": return upload(need(p, "userId"), need(p, "image"));
            default: return null;
        }
    }

    /** Items of a home tab (mainClassId = HomeTypes.value) and class tab (classId; "all"/"" = any), in data order. */
    private List<Map<String, Object>> resList(String main, String classId) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<?>) load("items.json")) {
            Map<String, Object> it = new LinkedHashMap<>(map(o));
            boolean recommended = Boolean.TRUE.equals(it.remove("recommend")); // data-only flag, not a Live2DItem field
            boolean inMain = main.isEmpty() || main.equals("latest")
                    || (main.equals("recommend") ? recommended : main.equals(it.get("tag")));
            if (inMain && (classId.isEmpty() || classId.equals("all") || classId.equals(it.get("ip")))) out.add(it);
        }
        if (main.equals("latest")) out.sort((a, b) -> ("" + b.get("starttime")).compareTo("" + a.get("starttime")));
        return out;
    }

    private Map<String, Object> item(String id) throws IOException {
        for (Object o : (List<?>) load("items.json")) if (id.equals(map(o).get("id"))) return map(o);
        return null;
    }

    /** Keeps the image and answers it as a new Live2DItem of tag "image" served at /files/upload/. */
    private Map<String, Object> upload(String userId, String base64) {
        int comma = base64.indexOf("base64,");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(base64.substring(comma < 0 ? 0 : comma + 7).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Reject(400, "image is not base64");
        }
        String ext = Media.imageExtension(img);
        if (ext == null) throw new Reject(400, "image is not a PNG or JPEG");
        Upload u;
        synchronized (this) {
            String id = String.valueOf(nextUploadId++);
            uploads.add(u = new Upload(id, userId, baseUrl() + "/files/upload/upload_" + id + "." + ext, img));
        }
        String[] kv = {"id", u.id, "img", u.url, "live2d", "", "downloadurl", u.url, "imgurl", u.url, "videourl", "",
                "localUrl", "", "file", "", "localVideoUrl", "", "rolename", "AI", "ip", "all", "needShare", "0",
                "tag", "image", "author", userId, "jump", "", "sound", "", "soundurl", ""};
        Map<String, Object> it = obj((Object[]) kv);
        it.put("favoriteCount", 0);
        it.put("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return it;
    }

    /** /files/zip/NAME.zip is zipped from data/models/NAME/, /files/upload/* is kept uploads, the rest data/files/. */
    private void file(HttpExchange ex, String rest) throws IOException {
        String name = rest.substring(rest.lastIndexOf('/') + 1);
        byte[] body = null;
        if (rest.startsWith("zip/") && rest.endsWith(".zip")) {
            body = Media.zipFolder(inside(data.resolve("models"), rest.substring(4, rest.length() - 4)));
        } else if (rest.startsWith("upload/")) {
            for (Upload u : uploads()) if (u.url.endsWith("/" + name)) body = u.image;
        } else {
            Path f = inside(data.resolve("files"), rest);
            if (f != null && Files.isRegularFile(f)) body = Files.readAllBytes(f);
        }
        if (body == null) throw new Reject(404, "no such file: " + rest);
        int t = TYPES.indexOf(name.substring(name.lastIndexOf('.') + 1));
        String type = t >= 0 && t % 2 == 0 ? TYPES.get(t + 1) : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = RANGE.matcher(range == null ? "" : range.trim());
        if (!r.matches() || r.group(1).isEmpty() && r.group(2).isEmpty()) {
            send(ex, 200, type, body);
            return;
        }
        // Byte ranges as OkDownload asks for them: "bytes=0-", "bytes=a-b", "bytes=-n".
        int len = body.length, to = len - 1;
        int from = r.group(1).isEmpty() ? Math.max(0, len - num(r.group(2))) : num(r.group(1));
        if (!r.group(1).isEmpty() && !r.group(2).isEmpty()) to = Math.min(to, num(r.group(2)));
        ex.getResponseHeaders().set("Content-Range", "bytes " + (from > to ? "*" : from + "-" + to) + "/" + len);
        send(ex, from > to ? 416 : 206, type, from > to ? new byte[0] : Arrays.copyOfRange(body, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A data file with every {base} replaced by this server's base URL. */
    private Object load(String name) throws IOException {
        return Json.parse(read(data.resolve(name)).replace("{base}", baseUrl()));
    }

    private static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), UTF_8); }

    /** {@code root/rel} if it stays inside root, else null. */
    private static Path inside(Path root, String rel) {
        Path p = root.resolve(rel).normalize();
        return p.startsWith(root) && !p.equals(root) ? p : null;
    }

    private static int num(String s) { return (int) Math.min(Integer.MAX_VALUE - 1, Long.parseLong(s)); }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Reject(400, "missing " + key);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int eq = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

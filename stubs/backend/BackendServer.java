// Stand-in for the app's backend (the CRBT middleware): a small plain-HTTP server with in-memory state seeded from
// stubs/backend/seed.json (class path "backend/seed.json", or the file named by -Dbackend.seed, or stubs/backend/seed.json).
// Replies are {"message", "statusCode", "responseMap"} as the app's DTOs read them; nothing is gzipped.
// Start: BackendServer.start(8089) (port of MiddleWareURL in src/main/assets/mytune.properties), or main([port]).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> SUCCESS = new HashMap<>();

    static {
        String[] texts = {"set-tone", "Your tune is set", "delete-tone", "The tune was deleted", "send-gift", "Your gift was sent",
                "create-group", "The group was created", "edit-group", "The group was updated", "delete-group", "The group was deleted",
                "activate-special-caller", "The special caller was added", "deactivate-special-caller", "The special caller was removed",
                "activate-pack", "The pack is active", "deactivate-pack", "The pack was deactivated", "logout", "You are logged out"};
        for (int i = 0; i < texts.length; i += 2) {
            SUCCESS.put("crbt/" + texts[i], texts[i + 1]);
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject seed;
    private final Map<Long, JsonObject> tones = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private long nextGroupId = 1;
    /** Requests whose versionCode header is below this get 430 (force update) with the seed's downloadUrl. */
    private volatile int minVersionCode;

    /** One subscriber: packs, bought tones, caller settings (priority "0" CRBT, "1" RRBT), special callers, groups. */
    private static class User {
        String msisdn;
        String[] status = {"0", "0"};
        String[] expiry = {null, null};
        Map<Long, String> purchased = new LinkedHashMap<>();
        Map<String, List<Long>> allCaller = new HashMap<>();
        Map<String, Long> special = new LinkedHashMap<>();
        Map<Long, Group> groups = new LinkedHashMap<>();
        List<JsonObject> transactions = new ArrayList<>();
    }

    private static class Group {
        long id;
        String name;
        List<String> members = new ArrayList<>();
        List<Long> toneIds = new ArrayList<>();
    }

    /** A failed request: HTTP code and the message the app shows. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed = loadSeed(base);
        minVersionCode = seed.has("minVersionCode") ? seed.get("minVersionCode").getAsInt() : 0;
        for (JsonElement e : seed.getAsJsonArray("tones")) {
            JsonObject t = e.getAsJsonObject();
            long id = t.get("toneId").getAsLong();
            t.addProperty("previewImageUrl", base + "/media/img/" + id + ".png");
            t.addProperty("toneUrl", base + "/media/audio/" + id + ".wav");
            tones.put(id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.msisdn = u.get("msisdn").getAsString();
            user.status[0] = u.get("crbtStatus").getAsString();
            user.status[1] = u.get("rrbtStatus").getAsString();
            for (int p = 0; p < 2; p++) {
                user.expiry[p] = "1".equals(user.status[p]) ? day(7) : null;
            }
            for (JsonElement id : u.getAsJsonArray("purchased")) {
                user.purchased.put(id.getAsLong(), day(30));
            }
            user.allCaller.put("0", ids(u.getAsJsonArray("allCaller")));
            user.allCaller.put("1", ids(u.getAsJsonArray("rAllCaller")));
            for (Map.Entry<String, JsonElement> s : u.getAsJsonObject("special").entrySet()) {
                user.special.put(s.getKey(), s.getValue().getAsLong());
            }
            for (JsonElement e2 : u.getAsJsonArray("groups")) {
                JsonObject g = e2.getAsJsonObject();
                Group grp = new Group();
                grp.id = nextGroupId++;
                grp.name = g.get("name").getAsString();
                for (JsonElement m : g.getAsJsonArray("members")) {
                    grp.members.add(m.getAsString());
                }
                grp.toneIds = ids(g.getAsJsonArray("toneIds"));
                user.groups.put(grp.id, grp);
            }
            users.put(key(user.msisdn), user);
        }
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Tests: a newer minimum app version (force update for older apps). */
    public synchronized void setMinVersionCode(int versionCode) {
        minVersionCode = versionCode;
    }

    /** Tests: change a server setting (crbt/settings settingsMap value). */
    public synchronized void setSetting(String key, String value) {
        seed.getAsJsonObject("settings").addProperty(key, value);
    }

    /** Tests: the user's access tokens run out; the refresh tokens stay good. */
    public synchronized void expireAccessTokens(String msisdn) {
        accessTokens.values().removeIf(msisdn::equals);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + backend.base + "/");
    }

    private static JsonObject loadSeed(String base) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) {
                text.append(buf, 0, n);
            }
            return JsonParser.parseString(text.toString().replace("${base}", base)).getAsJsonObject();
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("media/img/")) {
                send(ex, 200, "image/png", image());
                return;
            }
            if (path.startsWith("media/audio/")) {
                send(ex, 200, "audio/wav", audio());
                return;
            }
            if (path.equals("terms")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>Terms and conditions</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String versionCode = header(ex, "versionCode");
            if (versionCode != null && Integer.parseInt(versionCode.trim()) < minVersionCode) {
                JsonObject update = new JsonObject();
                update.addProperty("downloadUrl", seed.get("downloadUrl").getAsString());
                reply(ex, 430, "A new version of the app is available. Please update.", update);
                return;
            }
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            JsonObject map;
            synchronized (this) {
                map = dispatch(path, ex, params);
            }
            reply(ex, 200, SUCCESS.getOrDefault(path, "Success"), map);
        } catch (Failure f) {
            reply(ex, f.code, f.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            reply(ex, 400, "Bad request: " + e.getMessage(), new JsonObject());
        }
    }

    private void reply(HttpExchange ex, int code, String message, JsonObject responseMap) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("statusCode", String.valueOf(code));
        body.add("responseMap", responseMap);
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] image() throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Half a second of 8 kHz 8-bit mono silence as a WAV file. */
    private static byte[] audio() {
        int n = 4000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }

    // ---- endpoints ----

    private JsonObject dispatch(String path, HttpExchange ex, Map<String, String> p) {
        JsonObject map = new JsonObject();
        if (path.equals("faq.json")) {
            map.add("faqList", seed.getAsJsonArray("faqs").deepCopy());
            return map;
        }
        if (path.equals("crbt/login-connectId")) {
            String msisdn = seed.getAsJsonObject("loginCodes").has(String.valueOf(p.get("authorizationCode")))
                    ? seed.getAsJsonObject("loginCodes").get(p.get("authorizationCode")).getAsString() : null;
            if (msisdn == null) {
                throw new Failure(400, "Login failed: unknown authorization code");
            }
            String deviceId = header(ex, "deviceId");
            issueTokens(map, msisdn);
            map.addProperty("deviceId", deviceId != null && !deviceId.isEmpty() ? deviceId : "device-" + UUID.randomUUID());
            map.addProperty("msisdn", msisdn);
            return map;
        }
        if (path.equals("crbt/regen-token")) {
            String msisdn = refreshTokens.remove(String.valueOf(p.get("refreshToken")));
            if (msisdn == null) {
                throw new Failure(401, "Session expired, please log in again");
            }
            accessTokens.remove(String.valueOf(header(ex, "accessToken")));
            issueTokens(map, msisdn);
            return map;
        }
        String token = header(ex, "accessToken");
        String msisdn = token == null ? null : accessTokens.get(token);
        if (msisdn == null) {
            throw new Failure(401, "Unauthorised");
        }
        User user = users.get(key(msisdn));
        String lang = p.containsKey("language") ? p.get("language") : header(ex, "language");
        switch (path) {
            case "crbt/logout":
                accessTokens.remove(token);
                refreshTokens.remove(String.valueOf(p.get("refreshToken")));
                return map;
            case "crbt/settings": {
                JsonObject settings = new JsonObject();
                JsonObject values = new JsonObject();
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
                    JsonObject v = new JsonObject();
                    v.add("value", e.getValue());
                    values.add(e.getKey(), v);
                }
                StringBuilder categories = new StringBuilder();
                for (JsonElement e : seed.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    categories.append(categories.length() > 0 ? "," : "").append(c.get("id").getAsString()).append('|')
                            .append(c.get("name").getAsString()).append('|').append(base).append("/media/img/category-")
                            .append(c.get("id").getAsString()).append(".png");
                }
                JsonObject v = new JsonObject();
                v.addProperty("value", categories.toString());
                values.add("Categories", v);
                settings.add("settingsMap", values);
                settings.addProperty("accessToken", token);
                map.add("settings", settings);
                return map;
            }
            case "crbt/banner": {
                JsonArray banners = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.addProperty("bannerPath", base + "/media/img/banner-" + b.get("bannerOrder").getAsString() + ".png");
                    out.add("searchKey", b.get("searchKey"));
                    out.add("type", b.get("type"));
                    out.add("bannerOrder", b.get("bannerOrder"));
                    banners.add(out);
                }
                map.add("banners", banners);
                return map;
            }
            case "crbt/manual-banner": {
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("bannerOrder").getAsString().equals(p.get("bannerOrder")) && b.has("toneIds")) {
                        map.add("manualBanners", toneArray(ids(b.getAsJsonArray("toneIds")), null));
                        return map;
                    }
                }
                throw new Failure(404, "No tunes for this banner");
            }
            case "crbt/banner-search":
                map.add("searchList", toneArray(page(match(p.get("searchKey"), null), 1, 0), null));
                return map;
            case "crbt/tones": {
                JsonArray list = seed.getAsJsonObject("lists").getAsJsonArray(String.valueOf(p.get("identifier")));
                map.add("tones", toneArray(list == null ? new ArrayList<Long>() : ids(list), null));
                return map;
            }
            case "crbt/search-tones": {
                String term = decode(header(ex, "searchKey"));
                String category = header(ex, "categoryName");
                List<Long> found = (term == null || term.isEmpty()) ? match(category, category) : match(term, null);
                map.add("searchList", toneArray(page(found, intHeader(ex, "pageNo"), intParam(p, "perPageCount")), null));
                return map;
            }
            case "crbt/cdp-specific-language-search":
                specificSearch(map, decode(header(ex, "searchKey")), intHeader(ex, "pageNo"), intParam(p, "perPageCount"));
                return map;
            case "crbt/list-tones":
                map.add("listToneApk", listTones(user, header(ex, "rbtMode"), intHeader(ex, "startIndex"), intHeader(ex, "endIndex")));
                return map;
            case "crbt/set-tone": {
                long id = tone(p.get("toneId"));
                user.purchased.put(id, day(intSetting("TunePurchaseDays")));
                List<Long> all = user.allCaller.computeIfAbsent("0", k -> new ArrayList<Long>());
                if (!all.contains(id)) {
                    all.add(id);
                }
                addTransaction(user, id, priceOf(id) + intSetting("Charge"), 30);
                return map;
            }
            case "crbt/delete-tone": {
                long id = tone(p.get("toneId"));
                boolean had = user.purchased.remove(id) != null;
                for (List<Long> l : user.allCaller.values()) {
                    had |= l.contains(id);
                }
                if (!had) {
                    throw new Failure(404, "This tune is not in your tunes");
                }
                for (List<Long> l : user.allCaller.values()) {
                    l.remove(id);
                }
                user.special.values().removeIf(t -> t == id);
                for (Group g : user.groups.values()) {
                    g.toneIds.remove(id);
                }
                return map;
            }
            case "crbt/send-gift": {
                long id = tone(p.get("toneId"));
                String to = p.get("msisdnB");
                if (to == null || !to.matches("\\d{7,15}")) {
                    throw new Failure(400, "Invalid recipient number");
                }
                User friend = users.get(key(to));
                if (friend != null) {
                    friend.purchased.put(id, day(intSetting("TunePurchaseDays")));
                }
                addTransaction(user, id, intSetting("GiftCharge"), 30);
                return map;
            }
            case "crbt/add-callerSettings": {
                long id = tone(p.get("toneId"));
                List<Long> l = user.allCaller.computeIfAbsent(priority(p), k -> new ArrayList<Long>());
                if (!l.contains(id)) {
                    l.add(id);
                }
                return map;
            }
            case "crbt/delete-callerSettings":
                user.allCaller.remove(priority(p));
                return map;
            case "crbt/activate-special-caller": {
                String b = required(p, "msisdnB");
                long id = tone(p.get("toneId"));
                user.special.keySet().removeIf(k -> key(k).equals(key(b)));
                user.special.put(b, id);
                return map;
            }
            case "crbt/deactivate-special-caller":
                if (!user.special.keySet().removeIf(k -> key(k).equals(key(required(p, "msisdnB"))))) {
                    throw new Failure(404, "No special caller with this number");
                }
                return map;
            case "crbt/create-group":
            case "crbt/edit-group": {
                String name = required(p, "groupName");
                Group g;
                if (path.endsWith("edit-group")) {
                    g = user.groups.get(Long.valueOf(required(p, "groupId")));
                    if (g == null) {
                        throw new Failure(404, "Group not found");
                    }
                } else {
                    g = new Group();
                    g.id = nextGroupId++;
                }
                for (Group other : user.groups.values()) {
                    if (other != g && other.name.equalsIgnoreCase(name)) {
                        throw new Failure(409, "A group with this name already exists");
                    }
                }
                g.name = name;
                g.members = members(p.get("memberDetails"));
                g.toneIds = new ArrayList<>();
                for (JsonElement e : array(p.get("toneDetails"))) {
                    g.toneIds.add(tone(e.getAsJsonObject().get("toneId").getAsString()));
                }
                user.groups.put(g.id, g);
                map.add("listToneApk", listTones(user, "2", 0, 0));
                return map;
            }
            case "crbt/delete-group":
                if (user.groups.remove(Long.valueOf(required(p, "groupId"))) == null) {
                    throw new Failure(404, "Group not found");
                }
                return map;
            case "crbt/activate-pack":
            case "crbt/deactivate-pack": {
                int pack = pack(p);
                boolean on = path.endsWith("/activate-pack");
                if (on && "1".equals(user.status[pack])) {
                    throw new Failure(409, "The pack is already active");
                }
                user.status[pack] = on ? "1" : "0";
                user.expiry[pack] = on ? day(7) : null;
                if (on) {
                    JsonObject t = new JsonObject();
                    t.addProperty("callCharge", seed.getAsJsonObject("settings").get("WeeklyPrice").getAsString());
                    t.addProperty("channel", "APP");
                    t.addProperty("subscriptionDate", stamp(0));
                    t.addProperty("nextBillingDate", stamp(7));
                    t.addProperty("englishToneName", p.get("packName"));
                    user.transactions.add(t);
                }
                map.add("packStatusDetails", packStatus(user));
                return map;
            }
            case "crbt/pack-status":
                map.add("packStatusDetails", packStatus(user));
                return map;
            case "crbt/view-transactions-scm": {
                String from = dmyToIso(header(ex, "fromDate"));
                String to = dmyToIso(header(ex, "toDate"));
                JsonArray list = new JsonArray();
                for (JsonObject t : user.transactions) {
                    String d = t.get("subscriptionDate").getAsString().substring(0, 10);
                    if ((from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) {
                        list.add(t.deepCopy());
                    }
                }
                map.add("transactionDetailsList", list);
                return map;
            }
            default:
                throw new Failure(404, "Unknown service " + path);
        }
    }

    private void issueTokens(JsonObject map, String msisdn) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, msisdn);
        refreshTokens.put(refresh, msisdn);
        map.addProperty("accessToken", access);
        map.addProperty("refreshToken", refresh);
    }

    /** Tone ids whose name, artist or album contains the term (or whose id is the term); with a category, also that category. */
    private List<Long> match(String term, String category) {
        List<Long> found = new ArrayList<>();
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        for (JsonObject tone : tones.values()) {
            boolean hit = t.isEmpty() || tone.get("toneId").getAsString().equals(t)
                    || (category != null && tone.get("category").getAsString().equalsIgnoreCase(category.trim()));
            for (String f : new String[]{"toneName", "artistName", "albumName"}) {
                hit |= tone.get(f).getAsString().toLowerCase(Locale.ROOT).contains(t);
            }
            if (hit) {
                found.add(tone.get("toneId").getAsLong());
            }
        }
        return found;
    }

    /** pageNo is the 1-based number of the first row wanted (the app sends rows loaded + 1); perPageCount 0 (or less) means all. */
    private static <T> List<T> page(List<T> all, int pageNo, int perPage) {
        if (perPage <= 0) {
            return all;
        }
        int from = Math.max(pageNo, 1) - 1;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    private void specificSearch(JsonObject map, String term, int pageNo, int perPage) {
        List<Long> found = match(term, null);
        JsonArray songs = toneArray(page(found, pageNo, perPage), null);
        for (JsonElement e : songs) {
            JsonObject s = e.getAsJsonObject();
            s.add("searchedToneName", s.get("toneName"));
            s.add("searchedArtistName", s.get("artistName"));
        }
        map.add("songList", songs);
        map.add("toneList", songs.deepCopy());
        Map<String, List<Long>> artists = new LinkedHashMap<>();
        Map<String, List<Long>> albums = new LinkedHashMap<>();
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        for (JsonObject tone : tones.values()) {
            String artist = tone.get("artistName").getAsString();
            String album = tone.get("albumName").getAsString();
            if (artist.toLowerCase(Locale.ROOT).contains(t)) {
                artists.computeIfAbsent(artist, k -> new ArrayList<Long>()).add(tone.get("toneId").getAsLong());
            }
            if (album.toLowerCase(Locale.ROOT).contains(t)) {
                albums.computeIfAbsent(album, k -> new ArrayList<Long>()).add(tone.get("toneId").getAsLong());
            }
        }
        JsonObject counts = new JsonObject();
        counts.add("artistDetailList", details(artists, "artistName", pageNo, perPage));
        counts.add("albumDetailList", details(albums, "albumName", pageNo, perPage));
        map.add("countList", counts);
    }

    private JsonArray details(Map<String, List<Long>> groups, String nameKey, int pageNo, int perPage) {
        JsonArray list = new JsonArray();
        for (String name : page(new ArrayList<>(groups.keySet()), pageNo, perPage)) {
            JsonObject first = tones.get(groups.get(name).get(0));
            JsonObject d = new JsonObject();
            d.addProperty("id", first.get("toneId").getAsLong());
            d.addProperty("title", name);
            d.addProperty(nameKey, name);
            d.addProperty("songName", name);
            if (!nameKey.equals("artistName")) {
                d.add("artistName", first.get("artistName"));
            }
            d.addProperty("songCount", String.valueOf(groups.get(name).size()));
            list.add(d);
        }
        return list;
    }

    /**
     * rbtMode "2": the caller groups; any other mode: also the all-caller defaults ("AllCaller" CRBT, "RAllCaller" RRBT)
     * and one "SpecialCaller" entry per B number. msisdnB lists the entry's numbers as [{"msisdn"}].
     */
    private JsonArray listTones(User user, String rbtMode, int start, int end) {
        JsonArray list = new JsonArray();
        if (!"2".equals(rbtMode)) {
            String[] types = {"AllCaller", "RAllCaller"};
            for (int p = 0; p < 2; p++) {
                List<Long> l = user.allCaller.get(String.valueOf(p));
                if (l != null && !l.isEmpty()) {
                    list.add(group(0, types[p], types[p], new ArrayList<String>(), l, user));
                }
            }
            for (Map.Entry<String, Long> s : user.special.entrySet()) {
                List<Long> one = new ArrayList<>();
                one.add(s.getValue());
                list.add(group(0, s.getKey(), "SpecialCaller", java.util.Collections.singletonList(s.getKey()), one, user));
            }
        }
        for (Group grp : user.groups.values()) {
            list.add(group(grp.id, grp.name, "GroupCallerSetting", grp.members, grp.toneIds, user));
        }
        if (end > start && start >= 0 && start < list.size()) {
            JsonArray part = new JsonArray();
            for (int i = start; i < Math.min(end, list.size()); i++) {
                part.add(list.get(i));
            }
            return part;
        }
        return list;
    }

    private JsonObject group(long id, String name, String type, List<String> numbers, List<Long> toneIds, User user) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", id);
        g.addProperty("groupName", name);
        g.addProperty("groupType", type);
        JsonArray members = new JsonArray();
        for (String m : numbers) {
            JsonObject o = new JsonObject();
            o.addProperty("msisdn", m);
            members.add(o);
        }
        g.add("msisdnB", members);
        g.add("tones", toneArray(toneIds, user));
        return g;
    }

    /** Tones as the app's Tone DTO reads them; with a user, expiryDate is the user's purchase expiry. */
    private JsonArray toneArray(List<Long> ids, User user) {
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            JsonObject t = tones.get(id);
            if (t == null) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (String f : new String[]{"toneId", "toneName", "artistName", "albumName", "price", "previewImageUrl", "toneUrl"}) {
                out.add(f, t.get(f));
            }
            out.addProperty("expiryDate", user != null && user.purchased.containsKey(id) ? user.purchased.get(id) : day(intSetting("TunePurchaseDays")));
            list.add(out);
        }
        return list;
    }

    private JsonObject packStatus(User user) {
        JsonObject s = new JsonObject();
        s.addProperty("activeCRBTStatus", user.status[0]);
        s.addProperty("activeRRBTStatus", user.status[1]);
        s.addProperty("crbtServiceExpiry", user.expiry[0]);
        s.addProperty("rrbtServiceExpiry", user.expiry[1]);
        return s;
    }

    private void addTransaction(User user, long toneId, int charge, int days) {
        JsonObject t = new JsonObject();
        t.addProperty("callCharge", String.valueOf(charge));
        t.addProperty("channel", "APP");
        t.addProperty("subscriptionDate", stamp(0));
        t.addProperty("nextBillingDate", stamp(days));
        t.add("englishToneName", tones.get(toneId).get("toneName"));
        user.transactions.add(t);
    }

    // ---- small helpers ----

    /** Users are keyed by their last ten digits: the app stores "959123456789" as "9123456789". */
    private static String key(String msisdn) {
        String digits = msisdn.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private long tone(String id) {
        long toneId = Long.parseLong(id == null ? "" : id.trim());
        if (!tones.containsKey(toneId)) {
            throw new Failure(404, "Unknown tune " + toneId);
        }
        return toneId;
    }

    private static String priority(Map<String, String> p) {
        return "1".equals(p.get("priority")) ? "1" : "0";
    }

    private static int pack(Map<String, String> p) {
        String name = String.valueOf(p.get("packName"));
        if (!name.equals("CRBT_WEEKLY") && !name.equals("RRBT_WEEKLY")) {
            throw new Failure(400, "Unknown pack " + name);
        }
        return name.startsWith("RRBT") ? 1 : 0;
    }

    private static String required(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Failure(400, "Missing " + name);
        }
        return v.trim();
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static int intHeader(HttpExchange ex, String name) {
        String v = header(ex, name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static int intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private int intSetting(String name) {
        return Integer.parseInt(seed.getAsJsonObject("settings").get(name).getAsString().split(" ")[0]);
    }

    private int priceOf(long toneId) {
        return (int) Double.parseDouble(tones.get(toneId).get("price").getAsString());
    }

    private static List<Long> ids(JsonArray array) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsLong());
        }
        return list;
    }

    private static JsonArray array(String json) {
        return json == null || json.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    /** Member numbers from memberDetails: plain strings, or objects whose msisdn field holds the number. */
    private static List<String> members(String json) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array(json)) {
            String number = null;
            if (e.isJsonPrimitive()) {
                number = e.getAsString();
            } else {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (number == null && f.getKey().toLowerCase(Locale.ROOT).contains("msisdn") && f.getValue().isJsonPrimitive()) {
                        number = f.getValue().getAsString();
                    }
                }
            }
            if (number != null && !number.isEmpty() && !list.contains(number)) {
                list.add(number);
            }
        }
        return list;
    }

    private static String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(plus(plusDays));
    }

    private static String stamp(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(plus(plusDays));
    }

    private static Date plus(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String dmyToIso(String dmy) {
        if (dmy == null || !dmy.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return null;
        }
        return dmy.substring(6) + "-" + dmy.substring(3, 5) + "-" + dmy.substring(0, 2);
    }
}

/*
 * Stand-in for the servers the app talks to and that can't be had here: the bulletin server, the
 * backend, the sign-in server (OpenID Connect), the snow and measurement servers, the geocoder and
 * the tile servers. One HTTPS server on port 443 of a loopback address answers for every host in
 * HOSTS; it picks the stand-in by the request path. It keeps in its state folder (default
 * target/stub-server) a key store with a certificate for all HOSTS (made at its first start), a
 * trust store with that certificate, and a hosts file that maps every host to its address. The JVM that
 * runs the app gets -Djdk.net.hosts.file=<dir>/hosts -Djavax.net.ssl.trustStore=<dir>/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit, so no address in the app changes. Nothing is canned:
 * answers come from the store (in memory) and from the files in stubs/server/data.
 * Start from the project root: java stubs/server/StubServer.java [state folder]; it prints
 * "ready <address>" once it answers.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Every host the app's code and resources name; all of them resolve to this server. */
    static final String[] HOSTS = {
        // backend (/api/v2/), logout of the sign-in stand-in, account page
        "evlalix.ch", "portal.example", "www.portal.example",
        // sign-in (/auth/realms/...), landing and share pages
        "tours.example",
        // bulletin archive and delay info, snow images, weekly-report feed
        "www.avalanche-service.example", "stage.avalanche-service.example",
        "testwis1.avalanche-service.example", "testwis2.avalanche-service.example",
        // snow pages, images and feeds; station GeoJSON
        "www.slf.ch", "odb.slf.ch",
        // geocoder
        "map.geo.example", "maps.example",
        // tile servers of EvlaLixTileBackend (SLF_MAPSERVER is maps.example, above): SWISSTOPO_MAPSERVER, THUNDERFOREST
        "wmts.geo.example", "tile.thunderforest.example",
        // pages the app only opens in a browser; named here so that no request leaves the machine
        "evlalix.example", "www.evlalix.example", "app-vendor.example", "feedback.example", "www.mapapp.example",
        "legend.example", "timetable.example", "www.slf.example", "www.redcross.example", "www.suva.example",
        "facebook.example", "instagram.example", "twitter.example", "youtube.example", "www.youtube.com", "youtu.be"};
    static final String PASSWORD = "changeit";
    static final long TOKEN_SECONDS = 300;

    final Path data;
    final SecureRandom random = new SecureRandom();
    final byte[] jwtKey = new byte[32];

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Path.of(args.length > 0 ? args[0] : "target/stub-server");
        new StubServer(Path.of(System.getProperty("stubserver.data", "stubs/server/data"))).start(dir);
    }

    StubServer(Path data) {
        this.data = data;
        random.nextBytes(jwtKey);
    }

    void start(Path dir) throws Exception {
        Files.createDirectories(dir);
        ImageIO.setUseCache(false); // pictures go to memory; ImageIO's shared file cache fails under concurrent requests
        // 127.0.0.1 unless another stand-in already holds its port 443, then 127.0.0.2 and so on
        byte[] address = InetAddress.getLoopbackAddress().getAddress();
        HttpsServer server = null;
        for (int i = 0; server == null; i++) {
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(address), 443), 0);
            } catch (BindException e) {
                if (i == 8) throw e;
                address[3]++;
            }
        }
        String ip = InetAddress.getByAddress(address).getHostAddress();
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n127.0.0.1 " + InetAddress.getLocalHost().getHostName() + "\n");
        for (String host : HOSTS) hosts.append(ip).append(' ').append(host).append('\n');
        // the certificate is made at the first start and again whenever the hosts or the address change
        Path hostsFile = dir.resolve("hosts");
        if (!Files.exists(hostsFile) || !Files.readString(hostsFile).contentEquals(hosts) || !Files.exists(dir.resolve("truststore.p12"))) {
            makeCertificate(dir, ip);
            Files.writeString(hostsFile, hosts);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("ready " + ip);
    }

    /** A key pair and a self-signed certificate for all HOSTS (keytool), and a trust store holding it. */
    static void makeCertificate(Path dir, String ip) throws Exception {
        for (String f : new String[]{"server.p12", "server.cer", "truststore.p12"}) Files.deleteIfExists(dir.resolve(f));
        String san = "SAN=ip:" + ip + "," + Arrays.stream(HOSTS).map(h -> "dns:" + h).collect(Collectors.joining(","));
        keytool(dir, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=stand-in servers", "-ext", san, "-keystore", "server.p12", "-storetype", "PKCS12");
        keytool(dir, "-exportcert", "-rfc", "-alias", "stub", "-keystore", "server.p12", "-file", "server.cer");
        keytool(dir, "-importcert", "-noprompt", "-alias", "stub", "-file", "server.cer", "-keystore", "truststore.p12",
            "-storetype", "PKCS12");
    }

    static void keytool(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        command.addAll(List.of(args));
        command.addAll(List.of("-storepass", PASSWORD));
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    static final class Req {
        String method, host, path;
        Map<String, String> query;
        byte[] body;
        HttpExchange exchange;

        Map<String, String> form() {
            return params(new String(body, StandardCharsets.UTF_8));
        }

        Object json() {
            return Json.parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Res header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final class Failure extends RuntimeException {
        final Res res;

        Failure(Res res) {
            super(null, null, false, false);
            this.res = res;
        }
    }

    static Res json(int code, Object value) {
        return new Res(code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String title, String body) {
        return new Res(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
            + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static Failure fail(int code, String message) {
        return new Failure(json(code, Map.of("message", message)));
    }

    static Failure notFound() {
        return fail(404, "Not found");
    }

    void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req q = new Req();
            q.exchange = ex;
            q.method = ex.getRequestMethod();
            q.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            q.path = ex.getRequestURI().getPath();
            q.query = params(ex.getRequestURI().getRawQuery());
            q.body = ex.getRequestBody().readAllBytes();
            res = route(q);
        } catch (Failure f) {
            res = f.res;
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, Map.of("message", String.valueOf(e)));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        ex.getResponseBody().write(res.body);
        ex.close();
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    Res route(Req q) throws Exception {
        String p = q.path;
        Matcher m;
        if (p.startsWith("/api/v2/")) return backend(q, p.substring(8).split("/"));
        if ((m = match("/auth/realms/([^/]+)/(.+)", p)) != null) return signIn(q, m.group(1), m.group(2));
        if ((m = match("/avalanche/mobile/bulletin_(\\w+)\\.zip", p)) != null) return bulletinArchive();
        if ((m = match("/avalanche/mobile/delay_info_(\\w+)\\.json", p)) != null)
            return json(200, byLanguage("delay_info.json", m.group(1), "title", "text"));
        if ((m = match("/avalanche/mobile/img/(hn1|hn3|hstop|hsrel|hsr|hsr2000|sds)_(?:(de|fr|it|en)_)?c(_teaser)?\\.(png|gif)", p)) != null)
            return picture(m.group(3) != null ? 300 : 640, m.group(3) != null ? 194 : 413, m.group(1) + m.group(2), m.group(4), false);
        if ((m = match("/avalanche/mobile/img/sds_(\\w\\w)_c\\.html", p)) != null)
            return html("Snow depth distribution", "<img src=\"sds_" + m.group(1) + "_c.png\" width=\"100%\">");
        if (p.endsWith(".rss")) return weeklyReportFeed(q, p.contains("rapport") ? "fr" : "de");
        if ((m = match("/(\\w\\w)/wochenbericht/(\\d{4}-\\d\\d-\\d\\d)(\\.whiteriskappcontent)?\\.html", p)) != null)
            return html(reportTitle(m.group(1), weeklyReportDate(m.group(2))), "<img src=\"/wochenbericht/" + m.group(2) + "/teaser.png\">");
        if ((m = match("/wochenbericht/(\\d{4}-\\d\\d-\\d\\d)/teaser\\.png", p)) != null)
            return picture(400, 260, "report" + weeklyReportDate(m.group(1)), "png", false);
        if (p.equals("/odb/api/v1/spatial")) return stations();
        if ((m = match("/fragment/messwerte/chart-(\\w\\w)\\.html", p)) != null) return chart(q.query.get("type"), q.query.get("station"));
        if ((m = match("/(\\w\\w)/messwerte/extern", p)) != null) return stationPage(m.group(1));
        if (p.equals("/geocoder-api/api/v1/search")) return geocode(q.query);
        if ((m = match("(.*)/(\\d+)/(\\d+)/(\\d+)\\.(png|jpe?g)", p)) != null) return tile(q, m);
        throw notFound();
    }

    // ---- files and language texts ---------------------------------------------------------------

    Object readJson(String name) throws IOException {
        return Json.parse(Files.readString(data.resolve(name)));
    }

    /** The entry of the given language; other languages get the same fields, empty. */
    Map<String, Object> byLanguage(String file, String language, String... fields) throws IOException {
        Object entry = ((Map<?, ?>) readJson(file)).get(language);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) out.put(f, entry == null ? "" : ((Map<?, ?>) entry).get(f));
        return out;
    }

    // ---- bulletin -------------------------------------------------------------------------------

    /** The folder data/bulletin zipped (its files at the archive's root), Last-Modified its newest file. */
    Res bulletinArchive() throws IOException {
        Path root = data.resolve("bulletin");
        List<Path> files;
        try (var walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long modified = 0;
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path f : files) {
                ZipEntry entry = new ZipEntry(root.relativize(f).toString().replace('\\', '/'));
                long time = Files.getLastModifiedTime(f).toMillis();
                entry.setTime(time);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f));
                modified = Math.max(modified, time);
            }
        }
        return new Res(200, "application/zip", bytes.toByteArray())
            .header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atOffset(ZoneOffset.UTC)));
    }

    // ---- snow: feeds, pages, stations -------------------------------------------------------------

    /** The weekly reports appear on Fridays: the feed lists the last three, newest first. */
    Res weeklyReportFeed(Req q, String language) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>"
            + ("fr".equals(language) ? "Rapport hebdomadaire" : "Wochenbericht") + "</title>\n");
        LocalDate friday = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.FRIDAY));
        for (int i = 0; i < 3; i++, friday = friday.minusWeeks(1)) {
            // the app turns every "http" of the teaser address into "https"
            xml.append("<item><title>").append(reportTitle(language, friday)).append("</title><link>https://").append(q.host)
                .append('/').append(language).append("/wochenbericht/").append(friday).append(".html</link><dc:type>weeklyreport</dc:type>")
                .append("<teaserImageURL>\n\thttp://").append(q.host).append("/wochenbericht/").append(friday).append("/teaser.png\n</teaserImageURL>")
                .append("<pubDate>").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(friday.atTime(16, 0).atOffset(ZoneOffset.UTC)))
                .append("</pubDate></item>\n");
        }
        return new Res(200, "application/rss+xml; charset=utf-8", xml.append("</channel></rss>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static LocalDate weeklyReportDate(String text) {
        LocalDate date = LocalDate.parse(text);
        if (date.getDayOfWeek() != DayOfWeek.FRIDAY || date.isAfter(LocalDate.now(ZoneOffset.UTC))) throw notFound();
        return date;
    }

    static String reportTitle(String language, LocalDate date) {
        return ("fr".equals(language) ? "Rapport hebdomadaire du " : "Wochenbericht vom ") + date;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> stationList() throws IOException {
        return (List<Map<String, Object>>) readJson("stations.json");
    }

    /** GeoJSON FeatureCollection of the stations: a Point each, and the measured values as properties. */
    Res stations() throws IOException {
        List<Object> features = new ArrayList<>();
        for (Map<String, Object> s : stationList()) {
            Map<String, Object> props = new LinkedHashMap<>(s);
            props.remove("lon");
            props.remove("lat");
            features.add(map("type", "Feature", "geometry", map("type", "Point", "coordinates", List.of(s.get("lon"), s.get("lat"))),
                "properties", props));
        }
        return json(200, map("type", "FeatureCollection", "features", features));
    }

    static final Map<String, List<String>> CHART_VALUES = new TreeMap<>(Map.of("snow", List.of("hs", "hn24h"), "temp", List.of("ta", "tss"),
        "wind", List.of("vw", "vwmax", "dw")));

    Res chart(String type, String id) throws IOException {
        Map<String, Object> station = stationList().stream().filter(s -> s.get("id").equals(id)).findFirst().orElseThrow(StubServer::notFound);
        List<String> keys = CHART_VALUES.get(type);
        if (keys == null || keys.stream().anyMatch(k -> station.get(k) == null)) throw notFound();
        return html(station.get("label") + " (" + station.get("elevation") + " m)", "<table>"
            + keys.stream().map(k -> "<tr><th>" + k + "</th><td>" + station.get(k) + "</td></tr>").collect(Collectors.joining()) + "</table>");
    }

    Res stationPage(String language) throws IOException {
        StringBuilder list = new StringBuilder("<ul>");
        for (Map<String, Object> s : stationList())
            for (String type : CHART_VALUES.keySet())
                if (CHART_VALUES.get(type).stream().allMatch(s::containsKey))
                    list.append("<li><a href=\"/fragment/messwerte/chart-").append(language).append(".html?type=").append(type)
                        .append("&amp;station=").append(s.get("id")).append("&amp;range=3\">").append(s.get("label")).append(": ")
                        .append(type).append("</a></li>");
        return html("Measured values", list.append("</ul>").toString());
    }

    // ---- geocoder -------------------------------------------------------------------------------

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Places whose name holds the search text, in the given country and of the given types, best first. */
    @SuppressWarnings("unchecked")
    Res geocode(Map<String, String> query) throws IOException {
        Map<?, ?> file = (Map<?, ?>) readJson("places.json");
        Map<?, ?> types = (Map<?, ?>) file.get("types");
        String text = fold(query.getOrDefault("searchText", "").trim()), country = query.getOrDefault("country", "");
        Set<String> typeIds = query.containsKey("typeIds") ? Set.of(query.get("typeIds").split(",")) : null;
        List<Map<String, Object>> results = new ArrayList<>();
        List<?> places = (List<?>) file.get("places");
        for (int i = 0; i < places.size(); i++) {
            List<?> p = (List<?>) places.get(i);
            String name = fold((String) p.get(1)), type = String.valueOf(p.get(5));
            if (text.isEmpty() || !name.contains(text) || !country.isEmpty() && !country.equals(p.get(0))
                || typeIds != null && !typeIds.contains(type)) continue;
            Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) types.get(type));
            t.put("id", Long.valueOf(type));
            double score = name.equals(text) ? 1 : name.startsWith(text) ? 0.8 : 0.5;
            results.add(map("id", p.get(0) + "-" + i, "country", p.get(0), "name", p.get(1), "region", p.get(2), "origin", "places",
                "score", score - name.length() / 1000.0, "type", t, "coordinates", List.of(p.get(3), p.get(4))));
        }
        results.sort(Comparator.comparingDouble(r -> -(double) r.get("score")));
        return json(200, results);
    }

    // ---- images ---------------------------------------------------------------------------------

    /** A plain picture drawn now: a colour taken from the seed, a frame and a diagonal. */
    static Res picture(int w, int h, String seed, String format, boolean transparent) throws IOException {
        BufferedImage img = new BufferedImage(w, h, transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((seed.hashCode() & 0xffff) / 65536f, 0.35f, 0.95f);
        if (!transparent) {
            g.setColor(c);
            g.fillRect(0, 0, w, h);
        }
        g.setColor(c.darker());
        g.drawRect(0, 0, w - 1, h - 1);
        g.drawLine(0, 0, w - 1, h - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format.startsWith("jp") ? "jpeg" : format, out);
        return new Res(200, "image/" + (format.startsWith("jp") ? "jpeg" : format), out.toByteArray());
    }

    /** Tiles .../{z}/{x}/{y}.{png|jpg}: 256 px, png ones transparent (overlays); the whole path (layer, z/x/y) picks the colour. */
    Res tile(Req q, Matcher m) throws IOException {
        // the WMTS host (SWISSTOPO_MAPSERVER) answers only requests with the app's Referer (OkHttpRequestBuilderAdapter)
        if (q.host.equals("wmts.geo.example") && !String.valueOf(q.exchange.getRequestHeaders().getFirst("Referer")).startsWith("https://www.mapapp.example"))
            throw fail(403, "Referer required");
        return picture(256, 256, m.group(), m.group(5), m.group(5).equals("png"));
    }

    // ---- sign-in (OpenID Connect) ---------------------------------------------------------------

    static final String DEFAULT_EMAIL = "user@example.invalid";
    final Map<String, Map<String, String>> codes = new HashMap<>();
    final Map<String, Map<String, String>> refreshTokens = new HashMap<>();

    synchronized Res signIn(Req q, String realm, String rest) throws Exception {
        String issuer = "https://" + q.host + "/auth/realms/" + realm, oidc = issuer + "/protocol/openid-connect/";
        switch (rest) {
            case ".well-known/openid-configuration":
                return json(200, map("issuer", issuer, "authorization_endpoint", oidc + "auth", "token_endpoint", oidc + "token",
                    "end_session_endpoint", oidc + "logout", "jwks_uri", oidc + "certs",
                    "response_types_supported", List.of("code"), "subject_types_supported", List.of("public"),
                    "id_token_signing_alg_values_supported", List.of("HS256"), "scopes_supported", List.of("openid", "email", "offline_access"),
                    "grant_types_supported", List.of("authorization_code", "refresh_token"), "code_challenge_methods_supported", List.of("S256", "plain")));
            // ID tokens are signed with HS256 under jwtKey, not under the client secret as OpenID
            // Connect prescribes for symmetric signatures, so no client can check them, and this
            // key set is empty.
            case "protocol/openid-connect/certs":
                return json(200, map("keys", List.of()));
            case "protocol/openid-connect/auth":
            case "protocol/openid-connect/registrations": {
                // approves at once: the user is the login hint's email, else DEFAULT_EMAIL
                Map<String, String> a = q.query;
                // Unlike an OAuth 2 authorization server, this checks neither client_id nor
                // response_type nor whether redirect_uri was registered. The registration path is
                // answered exactly like sign-in, with no form.
                String code = token(), redirect = a.get("redirect_uri");
                if (redirect == null) throw fail(400, "redirect_uri missing");
                String email = a.getOrDefault("login_hint", DEFAULT_EMAIL);
                codes.put(code, new HashMap<>(Map.of("email", email, "redirect_uri", redirect, "client_id", a.getOrDefault("client_id", ""),
                    "scope", a.getOrDefault("scope", ""), "nonce", a.getOrDefault("nonce", ""),
                    "challenge", a.getOrDefault("code_challenge", ""), "method", a.getOrDefault("code_challenge_method", "plain"))));
                String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + (a.containsKey("state") ? "&state=" + java.net.URLEncoder.encode(a.get("state"), StandardCharsets.UTF_8) : "");
                return new Res(302, null, new byte[0]).header("Location", location);
            }
            case "protocol/openid-connect/token": {
                Map<String, String> f = q.form();
                Map<String, String> grant;
                if ("authorization_code".equals(f.get("grant_type"))) {
                    // Codes are used once, as OAuth 2 requires, but an unused code never expires,
                    // whereas OAuth 2 wants codes to lapse shortly after issue.
                    grant = codes.remove(f.getOrDefault("code", ""));
                    // Only redirect_uri and the PKCE verifier are checked here. Unlike an OAuth 2
                    // token endpoint, the client is not authenticated, and client_id is not
                    // compared with the one the code was issued to.
                    if (grant == null || !grant.get("redirect_uri").equals(f.get("redirect_uri")) || !pkce(grant, f.get("code_verifier")))
                        return json(400, map("error", "invalid_grant", "error_description", "Code not valid"));
                    refreshTokens.put(grant.computeIfAbsent("refresh_token", k -> token()), grant);
                } else if ("refresh_token".equals(f.get("grant_type"))) {
                    // A refresh token is not tied to the calling client, is never rotated and
                    // never expires. The same token comes back on each refresh, and only logout
                    // ends it.
                    grant = refreshTokens.get(f.getOrDefault("refresh_token", ""));
                    if (grant == null) return json(400, map("error", "invalid_grant", "error_description", "Token is not active"));
                } else {
                    return json(400, map("error", "unsupported_grant_type"));
                }
                long now = Instant.now().getEpochSecond();
                String sub = UUID.nameUUIDFromBytes(grant.get("email").getBytes(StandardCharsets.UTF_8)).toString();
                Map<String, Object> claims = map("iss", issuer, "sub", sub, "email", grant.get("email"), "azp", grant.get("client_id"),
                    "scope", grant.get("scope"), "iat", now, "exp", now + TOKEN_SECONDS);
                Map<String, Object> answer = map("access_token", jwt(claims), "token_type", "Bearer", "expires_in", TOKEN_SECONDS,
                    "refresh_token", grant.get("refresh_token"), "scope", grant.get("scope"));
                if (grant.get("scope").contains("openid")) {
                    claims.put("aud", grant.get("client_id"));
                    if (!grant.get("nonce").isEmpty()) claims.put("nonce", grant.get("nonce"));
                    answer.put("id_token", jwt(claims));
                }
                return json(200, answer);
            }
            case "protocol/openid-connect/logout":
                // ends the session: its refresh token is revoked
                refreshTokens.remove(q.form().getOrDefault("refresh_token", ""));
                // It never redirects to a post_logout_redirect_uri as OpenID Connect RP-initiated
                // logout does, and it answers 204 even when the token was unknown.
                return new Res(204, null, new byte[0]);
            default:
                throw notFound();
        }
    }

    static boolean pkce(Map<String, String> grant, String verifier) throws Exception {
        String challenge = grant.get("challenge");
        if (challenge.isEmpty()) return true;
        if (verifier == null) return false;
        // A code_challenge_method other than S256 is treated as plain, where PKCE wants an
        // unsupported method refused.
        if (!grant.get("method").equals("S256")) return challenge.equals(verifier);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String jwt(Map<String, Object> claims) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64.encodeToString(hmac(unsigned));
    }

    byte[] hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The bearer token's claims, if this server signed it and it has not expired; else 401. */
    Map<?, ?> authenticate(Req q) throws Exception {
        String header = String.valueOf(q.exchange.getRequestHeaders().getFirst("Authorization"));
        String[] parts = header.startsWith("Bearer ") ? header.substring(7).split("\\.") : new String[0];
        if (parts.length == 3 && MessageDigest.isEqual(Base64.getUrlDecoder().decode(parts[2]), hmac(parts[0] + "." + parts[1]))) {
            Map<?, ?> claims = (Map<?, ?>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (((Number) claims.get("exp")).longValue() > Instant.now().getEpochSecond()) return claims;
        }
        throw fail(401, "Not authenticated");
    }

    // ---- backend --------------------------------------------------------------------------------

    /** Items by id; each holds its JSON fields and, under keys starting with "_", its owner or tour. */
    final Map<Long, Map<String, Object>> items = new LinkedHashMap<>();
    long lastId, lastTime;

    static final Map<String, String> ID_KEYS = Map.of("folders", "folderId", "tours", "tourId", "routes", "routeId",
        "cruxes", "cruxId", "participants", "participantId");
    /** Fields the server sets (and the item's id); what the client sends under these names is ignored. */
    static final Set<String> SERVER_FIELDS = Set.of("updatedAt", "accessToken", "editedAt", "distance", "duration", "elevationGain", "elevationLoss", "highpoint", "profileParamsUpdatedAt",
        "isCompletelyInCh");

    Res backend(Req q, String[] s) throws Exception {
        if (s.length == 3 && s[0].equals("bulletin") && s[1].equals("news"))
            return json(200, byLanguage("news.json", s[2], "title", "body", "edition"));
        String sub = (String) authenticate(q).get("sub");
        synchronized (this) {
            Object out = api(q, s, sub);
            return out == null ? new Res(204, null, new byte[0]) : json(200, out);
        }
    }

    Object api(Req q, String[] s, String sub) throws Exception {
        String m = q.method;
        int n = s.length;
        if (s[0].equals("user") && n == 1 && m.equals("GET"))
            // the licence source always refuses: the user has no plan and no end date
            return map("keycloakId", sub);
        if (s[0].equals("timestamps") && n == 1) return timestamps(sub);
        if (s[0].equals("maplayers") && n == 1) return readJson("maplayers.json");
        if (s[0].equals("geodata") && n == 3 && s[1].equals("coordinates-info")) {
            String[] c = s[2].replaceAll("[\\[\\] ]", "").split(",");
            return pointInfo(Double.parseDouble(c[0]), Double.parseDouble(c[1]));
        }
        if (s[0].equals("folders")) {
            if (n == 1) return m.equals("POST") ? save(newItem("folders", "_owner", sub), q.json()) : list("folders", "_owner", sub);
            Map<String, Object> folder = find("folders", s[1], "_owner", sub);
            if (m.equals("DELETE")) {
                // tourHandling=move_to_default_folder: its tours move out of it
                for (Map<String, Object> tour : list("tours", "folderId", folder.get("folderId"))) {
                    tour.put("folderId", null);
                    tour.put("updatedAt", now());
                    tour.put("editedAt", tour.get("updatedAt"));
                }
                return remove(folder);
            }
            return m.equals("PUT") ? save(folder, q.json()) : folder;
        }
        if (!s[0].equals("tours")) throw notFound();
        if (n == 1) return m.equals("POST") ? saveTour(newTour(sub), q.json()) : list("tours", "_owner", sub);
        if (n == 3 && s[2].equals("clone") && m.equals("POST")) return cloneTour(s[1], q.query.get("accessToken"), sub);
        Map<String, Object> tour = find("tours", s[1], "_owner", sub);
        if (n == 2) return m.equals("DELETE") ? remove(tour) : m.equals("PUT") ? saveTour(tour, q.json()) : tour;
        String kind = s[2];
        if (!ID_KEYS.containsKey(kind) || kind.equals("tours") || kind.equals("folders")) throw notFound();
        Object tourId = tour.get("tourId");
        if (n == 3 && m.equals("GET")) return list(kind, "_tour", tourId);
        Map<String, Object> item = n == 3 ? newItem(kind, "_tour", tourId) : find(kind, s[3], "_tour", tourId);
        if (n == 5 && kind.equals("routes") && s[4].equals("profile")) {
            Profile p = profile(tour, item);
            return p == null ? null : map("tour", tour, "profile", p.collection);
        }
        if (n == 5 && kind.equals("routes") && s[4].equals("danger-sections")) return dangerSections(item);
        if (n != 3 && n != 4) throw notFound();
        Object out = m.equals("DELETE") ? remove(item) : m.equals("POST") || m.equals("PUT") ? save(item, q.json()) : item;
        if (!m.equals("GET")) childChanged(tour);
        return out;
    }

    /** A time in ms, later than any given before, so that every change shows in the timestamps. */
    long now() {
        return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    }

    Map<String, Object> newItem(String kind, String ownerKey, Object owner) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("_kind", kind);
        item.put(ownerKey, owner);
        item.put(ID_KEYS.get(kind), ++lastId);
        return item;
    }

    List<Map<String, Object>> list(String kind, String key, Object value) {
        return items.values().stream().filter(i -> i.get("_kind").equals(kind) && Objects.equals(i.get(key), value)).collect(Collectors.toList());
    }

    Map<String, Object> find(String kind, String id, String key, Object value) {
        Map<String, Object> item = items.get(Long.valueOf(id));
        if (item == null || !item.get("_kind").equals(kind) || !Objects.equals(item.get(key), value)) throw notFound();
        return item;
    }

    /** Takes the client's fields (not the server's), stamps updatedAt and stores the item. */
    @SuppressWarnings("unchecked")
    Map<String, Object> save(Map<String, Object> item, Object body) {
        ((Map<String, Object>) body).forEach((k, v) -> {
            if (!SERVER_FIELDS.contains(k) && !k.startsWith("_") && !k.equals(ID_KEYS.get(item.get("_kind")))) item.put(k, v);
        });
        item.put("updatedAt", now());
        Map<String, Object> path = item.get("routePath") instanceof Map ? (Map<String, Object>) item.get("routePath") : null;
        if (item.get("_kind").equals("routes")) item.put("isCompletelyInCh", path != null && coords(path).stream().allMatch(this::inSwitzerland));
        if (item.get("_kind").equals("cruxes") && item.get("position") instanceof Map) {
            List<Double> c = coords((Map<String, Object>) item.get("position")).get(0);
            Map<String, Object> info = pointInfo(c.get(0), c.get(1));
            if (item.get("elevation") == null) item.put("elevation", info.get("elevation"));
            if (item.get("aspect") == null) item.put("aspect", info.get("aspect"));
            item.put("demSlopeAngle", info.get("slopeAngle"));
        }
        items.put(((Number) item.get(ID_KEYS.get(item.get("_kind")))).longValue(), item);
        return item;
    }

    Object remove(Map<String, Object> item) {
        Object id = item.get(ID_KEYS.get(item.get("_kind")));
        items.remove(((Number) id).longValue());
        if (item.get("_kind").equals("tours")) items.values().removeIf(i -> id.equals(i.get("_tour")));
        return null;
    }

    Map<String, Object> newTour(String sub) {
        Map<String, Object> tour = newItem("tours", "_owner", sub);
        tour.put("accessToken", token());
        return tour;
    }

    Map<String, Object> saveTour(Map<String, Object> tour, Object body) {
        tour.putIfAbsent("createdAt", ((Map<?, ?>) body).get("createdAt"));
        save(tour, body);
        if (tour.get("createdAt") == null) tour.put("createdAt", tour.get("updatedAt"));
        tour.put("editedAt", tour.get("updatedAt"));
        updateStatistics(tour);
        return tour;
    }

    /** A route, crux or participant changed: the tour's editedAt moves, its statistics follow the main route. */
    void childChanged(Map<String, Object> tour) {
        tour.put("editedAt", now());
        updateStatistics(tour);
    }

    void updateStatistics(Map<String, Object> tour) {
        Map<String, Object> main = list("routes", "_tour", tour.get("tourId")).stream().filter(r -> "MAIN".equals(r.get("routeType")))
            .findFirst().orElse(null);
        Profile p = main == null ? null : profile(tour, main);
        Map<String, Object> stats = p == null ? map("distance", null, "duration", null, "elevationGain", null, "elevationLoss", null, "highpoint", null)
            : map("distance", p.distance, "duration", p.duration, "elevationGain", p.gain, "elevationLoss", p.loss, "highpoint", p.highpoint);
        // the profile's figures changed (or are new): they and profileParamsUpdatedAt are stored
        if (!tour.containsKey("profileParamsUpdatedAt") || stats.entrySet().stream().anyMatch(e -> !Objects.equals(e.getValue(), tour.get(e.getKey())))) {
            tour.putAll(stats);
            tour.put("profileParamsUpdatedAt", now());
        }
    }

    /** FOLDERS: the user's folders; TOURS: the user's tours, each with its routes, cruxes and participants. */
    Object timestamps(String sub) {
        List<Object> folders = new ArrayList<>(), tours = new ArrayList<>();
        for (Map<String, Object> f : list("folders", "_owner", sub))
            folders.add(map("itemId", f.get("folderId"), "updatedAt", f.get("updatedAt"), "routes", List.of(), "cruxes", List.of(), "participants", List.of()));
        for (Map<String, Object> t : list("tours", "_owner", sub)) {
            Map<String, Object> item = map("itemId", t.get("tourId"), "updatedAt", t.get("updatedAt"));
            for (String kind : List.of("routes", "cruxes", "participants"))
                item.put(kind, list(kind, "_tour", t.get("tourId")).stream()
                    .map(c -> map("itemId", c.get(ID_KEYS.get(kind)), "updatedAt", c.get("updatedAt"))).collect(Collectors.toList()));
            tours.add(item);
        }
        return List.of(map("category", "FOLDERS", "items", folders), map("category", "TOURS", "items", tours));
    }

    /** A copy of a shared tour (with its routes and cruxes) for the caller; 410 unless the share token matches. */
    Object cloneTour(String id, String accessToken, String sub) {
        Map<String, Object> shared = items.get(Long.valueOf(id));
        if (shared == null || !shared.get("_kind").equals("tours") || !Objects.equals(shared.get("accessToken"), accessToken))
            throw fail(410, "The shared tour is gone");
        Map<String, Object> copy = newTour(sub), body = new LinkedHashMap<>(shared);
        body.remove("folderId");
        body.remove("createdAt");
        saveTour(copy, body);
        for (String kind : List.of("routes", "cruxes"))
            for (Map<String, Object> child : list(kind, "_tour", shared.get("tourId")))
                save(newItem(kind, "_tour", copy.get("tourId")), new LinkedHashMap<>(child));
        childChanged(copy);
        return copy;
    }

    // ---- terrain: elevations, profiles, danger sections -------------------------------------------

    /**
     * No terrain model is at hand: heights come from a made-up smooth relief (a formula of the
     * coordinates, 500 to 3100 m, slopes up to about 50 degrees), so that profiles, point info and
     * danger sections have something to work on.
     */
    static double elevation(double lon, double lat) {
        double x = lon * 111320 * Math.cos(Math.toRadians(lat)), y = lat * 110540;
        return 1800 + 900 * Math.sin(x / 1100) * Math.cos(y / 1300) + 350 * Math.sin((x + y) / 700);
    }

    static final String[] ASPECTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /** Elevation (m), slope angle (degrees) and aspect (the way the slope faces) at a point. */
    static Map<String, Object> pointInfo(double lon, double lat) {
        double dLon = 10 / (111320 * Math.cos(Math.toRadians(lat))), dLat = 10 / 110540.0;
        double gx = (elevation(lon + dLon, lat) - elevation(lon - dLon, lat)) / 20, gy = (elevation(lon, lat + dLat) - elevation(lon, lat - dLat)) / 20;
        double azimuth = Math.toDegrees(Math.atan2(-gx, -gy));
        return map("elevation", Math.round(elevation(lon, lat)), "aspect", ASPECTS[(int) Math.floorMod(Math.round(azimuth / 45), 8)],
            "slopeAngle", Math.round(Math.toDegrees(Math.atan(Math.hypot(gx, gy))) * 10) / 10.0);
    }

    @SuppressWarnings("unchecked")
    static List<List<Double>> coords(Map<String, Object> geometry) {
        Object c = geometry.get("coordinates");
        List<?> list = c instanceof List ? (List<?>) c : List.of();
        if (!list.isEmpty() && !(list.get(0) instanceof List)) list = List.of(list);
        return list.stream().map(p -> ((List<Number>) p).stream().map(Number::doubleValue).collect(Collectors.toList())).collect(Collectors.toList());
    }

    List<List<Double>> switzerland;

    @SuppressWarnings("unchecked")
    boolean inSwitzerland(List<Double> point) {
        try {
            if (switzerland == null) switzerland = coords(map("coordinates", readJson("switzerland.json")));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        boolean inside = false;
        for (int i = 0, j = switzerland.size() - 1; i < switzerland.size(); j = i++) {
            List<Double> a = switzerland.get(i), b = switzerland.get(j);
            if ((a.get(1) > point.get(1)) != (b.get(1) > point.get(1))
                && point.get(0) < (b.get(0) - a.get(0)) * (point.get(1) - a.get(1)) / (b.get(1) - a.get(1)) + a.get(0)) inside = !inside;
        }
        return inside;
    }

    static double metres(List<Double> a, List<Double> b) {
        double dx = (b.get(0) - a.get(0)) * 111320 * Math.cos(Math.toRadians((a.get(1) + b.get(1)) / 2)), dy = (b.get(1) - a.get(1)) * 110540;
        return Math.hypot(dx, dy);
    }

    /** The path with points added so that no step is longer than 50 m. */
    static List<List<Double>> densify(List<List<Double>> path) {
        List<List<Double>> out = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            if (i > 0) {
                List<Double> a = path.get(i - 1), b = path.get(i);
                int steps = (int) Math.ceil(metres(a, b) / 50);
                for (int k = 1; k < steps; k++)
                    out.add(List.of(a.get(0) + (b.get(0) - a.get(0)) * k / steps, a.get(1) + (b.get(1) - a.get(1)) * k / steps));
            }
            out.add(path.get(i));
        }
        return out;
    }

    static final class Profile {
        Map<String, Object> collection;
        double distance, duration, gain, loss, highpoint;
    }

    /**
     * The route's elevation profile: a point each 50 m or less with its elevation, distance and
     * walking time so far. Up-and-down-equal tours come back the same way. Times: 4 km/h on the
     * flat, 400 m/h up; down 1500 m/h on skis (ST), 800 m/h on snowshoes (SST).
     */
    @SuppressWarnings("unchecked")
    Profile profile(Map<String, Object> tour, Map<String, Object> route) {
        if (!(route.get("routePath") instanceof Map)) return null;
        List<List<Double>> path = densify(coords((Map<String, Object>) route.get("routePath")));
        if (path.size() < 2) return null;
        if (Boolean.TRUE.equals(tour.get("upDownEqual"))) {
            List<List<Double>> back = new ArrayList<>(path.subList(0, path.size() - 1));
            Collections.reverse(back);
            path.addAll(back);
        }
        double down = "SST".equals(tour.get("tourMode")) ? 800 : 1500;
        Profile p = new Profile();
        List<Object> features = new ArrayList<>();
        double last = 0;
        for (int i = 0; i < path.size(); i++) {
            double e = elevation(path.get(i).get(0), path.get(i).get(1));
            if (i > 0) {
                double d = metres(path.get(i - 1), path.get(i)), rise = e - last;
                p.distance += d;
                p.gain += Math.max(rise, 0);
                p.loss += Math.max(-rise, 0);
                p.duration += 3600 * (d / 4000 + Math.max(rise, 0) / 400 + Math.max(-rise, 0) / down);
            }
            p.highpoint = i == 0 ? e : Math.max(p.highpoint, e);
            last = e;
            features.add(map("type", "Feature", "geometry", map("type", "Point", "coordinates", path.get(i)),
                "properties", map("elevation", Math.round(e), "distance", Math.round(p.distance), "duration", Math.round(p.duration))));
        }
        p.collection = map("type", "FeatureCollection", "features", features);
        p.distance = Math.round(p.distance);
        p.duration = Math.round(p.duration);
        p.gain = Math.round(p.gain);
        p.loss = Math.round(p.loss);
        p.highpoint = Math.round(p.highpoint);
        return p;
    }

    /** The stretches of the route steeper than 30 degrees (on the made-up relief), each with its figures. */
    @SuppressWarnings("unchecked")
    List<Object> dangerSections(Map<String, Object> route) {
        List<Object> sections = new ArrayList<>();
        if (!(route.get("routePath") instanceof Map)) return sections;
        List<List<Double>> stretch = new ArrayList<>();
        List<Map<String, Object>> infos = new ArrayList<>();
        List<List<Double>> path = densify(coords((Map<String, Object>) route.get("routePath")));
        for (int i = 0; i <= path.size(); i++) {
            Map<String, Object> info = i < path.size() ? pointInfo(path.get(i).get(0), path.get(i).get(1)) : null;
            if (info != null && (double) info.get("slopeAngle") >= 30) {
                stretch.add(path.get(i));
                infos.add(info);
            } else if (stretch.size() >= 2) {
                DoubleSummaryStatistics slope = infos.stream().mapToDouble(x -> (double) x.get("slopeAngle")).summaryStatistics();
                LongSummaryStatistics ele = infos.stream().mapToLong(x -> (long) x.get("elevation")).summaryStatistics();
                double rating = Math.min(1, (slope.getAverage() - 30) / 15);
                sections.add(map("dangerSectionId", ((Number) route.get("routeId")).longValue() * 1000 + sections.size(),
                    "discriminator", "DANGERSECTION", "dangerSectionType", "DANGER_SECTION",
                    "dangerSectionPath", map("type", "LineString", "coordinates", new ArrayList<>(stretch)),
                    "minElevation", ele.getMin(), "maxElevation", ele.getMax(),
                    "avgSlopeAngle", Math.round(slope.getAverage()), "maxSlopeAngle", Math.round(slope.getMax()),
                    "dangerSectionAspects", infos.stream().map(x -> x.get("aspect")).distinct().collect(Collectors.toList()),
                    "dangerIncreases", List.of(), "dangerReductions", ele.getMax() < 1500 ? List.of("LOW_ELEVATION") : List.of(),
                    "dangerRating", rating, "dangerRatingScaled", rating));
                stretch.clear();
                infos.clear();
            } else {
                stretch.clear();
                infos.clear();
            }
        }
        return sections;
    }

    // ---- JSON -----------------------------------------------------------------------------------

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** JSON text to maps, lists, strings, Long, Double, Boolean and null; and back (keys starting with "_" left out). */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            return new Json(s).value();
        }

        char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                while (next() != (c == '{' ? '}' : ']')) {
                    if (c == '{') {
                        String k = string();
                        next();
                        i++;
                        m.put(k, value());
                    } else l.add(value());
                    if (next() == ',') i++;
                }
                i++;
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            for (Object literal : new Object[]{true, false, null})
                if (s.startsWith(String.valueOf(literal), i)) {
                    i += String.valueOf(literal).length();
                    return literal;
                }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    int k = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (k >= 0) c = "\b\f\n\r\t".charAt(k);
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }

        static String write(Object v) {
            if (v == null || v instanceof Boolean || v instanceof Number) return String.valueOf(v);
            if (v instanceof Map) return ((Map<?, ?>) v).entrySet().stream().filter(e -> !String.valueOf(e.getKey()).startsWith("_"))
                .map(e -> write(e.getKey()) + ":" + write(e.getValue())).collect(Collectors.joining(",", "{", "}"));
            if (v instanceof Collection) return ((Collection<?>) v).stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            StringBuilder b = new StringBuilder("\"");
            for (char c : v.toString().toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
    }
}

/*
 * Stand-in for the app's backend (…/mobile2/index.php?act=X&op=Y), which can't be had. Test code only.
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (key store: system property test.tls.keystore, PKCS12,
 * password changeit), every host name alike; routes on act + op (Api.java), state in memory seeded from
 * stubs/backend/data.json. Also serves the images the data names (/data/upload/<name>.png, a solid colour per
 * name, or the bytes a user uploaded) and the few web pages the data links to.
 * Notes each API call that comes over plain http (cleartext()), which the tests expect to stay empty.
 * Alone: java -cp target/test-classes:<test class path> -Dtest.tls.keystore=target/test-tls/server.p12 backend.Backend
 */
package backend;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String DATA = "stubs/backend/data.json";
    static HttpServer http;
    static HttpsServer https;
    static Api api;
    static final String BRIDGE = "backend.stand-in";

    /**
     * Starts HTTP on 80 and HTTPS on 443 of 127.0.0.1 once; later calls do nothing. Robolectric may load this class
     * once per sandbox: the first copy serves, and leaves its reset and ship in the system properties (as JDK
     * types) for the other copies to call.
     */
    public static synchronized void start() {
        if (http != null || bridge() != null) return;
        try {
            reset();
            // Listens where the hosts file (jdk.net.hosts.file) points the app's host names.
            InetAddress here = InetAddress.getByName("www.shop.example");
            http = HttpServer.create(new InetSocketAddress(here, 80), 0);
            http.createContext("/", Backend::handle);
            http.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
            http.start();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("test.tls.keystore"))) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, "changeit".toCharArray());
            // Inside Robolectric Conscrypt is provider 1 and a SunJSSE server engine fails there.
            SSLContext tls = Security.getProvider("Conscrypt") != null
                    ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(here, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", Backend::handle);
            https.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
            https.start();
            Predicate<String> ship = Backend::ship;
            Runnable reset = Backend::reset;
            Consumer<String> release = Backend::release;
            System.getProperties().put(BRIDGE, new Object[]{reset, ship, release});
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    static Object[] bridge() {
        Object b = System.getProperties().get(BRIDGE);
        return http == null && b instanceof Object[] ? (Object[]) b : null;
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    }

    /** Throws away all state and seeds it again from the data file. */
    public static synchronized void reset() {
        cleartext().clear();
        Object[] b = bridge();
        if (b != null) {
            ((Runnable) b[0]).run();
            return;
        }
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
            api = new Api(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seller's side, which the app has no screen for: ships a paid order (state 20 to 30). */
    @SuppressWarnings("unchecked")
    public static synchronized boolean ship(String orderId) {
        Object[] b = bridge();
        return b != null ? ((Predicate<String>) b[1]).test(orderId) : api.ship(orderId);
    }

    /** The operator's side: publishes a new app version, which the home tab's version check then offers. */
    @SuppressWarnings("unchecked")
    public static synchronized void release(String version) {
        Object[] b = bridge();
        if (b != null) ((Consumer<String>) b[2]).accept(version);
        else api.release(version);
    }

    /** act/op of each API call since the last reset that came over plain http (a JDK set that every copy shares). */
    @SuppressWarnings("unchecked")
    public static Set<String> cleartext() {
        return (Set<String>) System.getProperties().computeIfAbsent("backend.cleartext", k -> Collections.synchronizedSet(new TreeSet<String>()));
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.endsWith("/mobile2/index.php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].trim(), p, files);
                else form(new String(body, StandardCharsets.UTF_8), p);
                if (!(ex instanceof HttpsExchange)) cleartext().add(p.get("act") + "/" + p.get("op"));
                String reply;
                synchronized (Backend.class) {
                    reply = api.call(p.getOrDefault("act", ""), p.getOrDefault("op", ""), p, files);
                }
                out = reply.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/data/upload/")) {
                String name = path.substring(13).replaceAll("\\.[a-z]+$", "");
                synchronized (Backend.class) {
                    out = api.uploads.get(name);
                }
                if (out == null) out = png(name);
                type = "image/png";
            } else if (path.endsWith(".html")) {
                synchronized (Backend.class) {
                    out = api.page(path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else {
                out = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
                type = "text/plain";
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
        return bo.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text fields into p, file fields (those with a filename) into files. */
    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(m.group(1), bytes);
            else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 PNG of one colour, taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }
}

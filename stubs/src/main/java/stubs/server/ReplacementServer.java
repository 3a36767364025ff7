package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The replacement server: stands in for the hosts the app reads over http and can't reach here. The app
 * reaches it as its HTTP proxy, so each request names its host, and each reply is computed from the data
 * files in stubs/data (on the class path under stubdata/, one folder per host):
 * ergast.com (the Ergast API, see {@link Ergast}), en.wikipedia.org (article pages and the extracts API),
 * upload.wikimedia.org (images) and ajax.googleapis.com (the feed API that turns an RSS feed into JSON).
 * Any other host gets 404.
 * Start: {@link #start()} (127.0.0.1, a free port), or {@link #main} from a shell.
 */
public final class ReplacementServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Ergast ergast = new Ergast();
    private final HttpServer server;

    private ReplacementServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static ReplacementServer start() throws IOException {
        return new ReplacementServer();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Replacement server: HTTP proxy at 127.0.0.1:" + start().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        String path = uri.getPath(), type = "application/json; charset=utf-8";
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Object reply = null;
        switch (host) {
            case "ergast.com":
                reply = ergast.answer(path, query);
                break;
            case "en.wikipedia.org":
                if (path.startsWith("/wiki/")) {
                    reply = data(host + path + ".html");
                    type = "text/html; charset=utf-8";
                } else if (path.equals("/w/api.php") && "extracts".equals(query.get("prop"))) {
                    reply = extract(query.get("titles"));
                }
                break;
            case "upload.wikimedia.org":
                reply = data(host + path);
                type = "image/png";
                break;
            case "ajax.googleapis.com":
                if (path.equals("/ajax/services/feed/load")) {
                    reply = feed(query.get("q"), Integer.parseInt(query.getOrDefault("num", "4")));
                }
                break;
            default:
        }
        byte[] body = reply == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                : reply instanceof byte[] ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : type);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The extracts API: the intro of the stored article (its HTML between the infobox and the first heading). */
    private static Object extract(String title) throws IOException {
        byte[] page = data("en.wikipedia.org/wiki/" + title + ".html");
        Map<String, Object> p = new LinkedHashMap<>();
        String id = page == null ? "-1" : String.valueOf(Math.floorMod(title.hashCode(), 50000000) + 1);
        if (page != null) {
            p.put("pageid", Integer.valueOf(id));
        }
        p.put("ns", 0);
        p.put("title", title.replace('_', ' '));
        if (page == null) {
            p.put("missing", "");
        } else {
            String html = new String(page, StandardCharsets.UTF_8);
            p.put("extract", html.substring(html.indexOf("</table>") + 8, html.indexOf("<h2")).trim());
        }
        return Map.of("query", Map.of("pages", Map.of(id, p)));
    }

    /** The feed API: the stored RSS document of the feed URL (its host and path + ".xml"), as JSON. */
    private static Object feed(String url, int num) throws IOException {
        byte[] rss = url == null ? null : data(url.replaceFirst("^https?://", "") + ".xml");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (rss == null) {
            reply.put("responseData", null);
            reply.put("responseDetails", "Feed could not be loaded.");
            reply.put("responseStatus", 400);
            return reply;
        }
        Element channel;
        try {
            channel = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(rss)).getElementsByTagName("channel").item(0);
        } catch (Exception e) {
            throw new IOException(e);
        }
        List<Object> entries = new ArrayList<>();
        NodeList items = channel.getElementsByTagName("item");
        for (int i = 0; i < Math.min(num, items.getLength()); i++) {
            Element item = (Element) items.item(i);
            String content = text(item, "description"), snippet = content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", text(item, "title"));
            entry.put("link", text(item, "link"));
            entry.put("publishedDate", text(item, "pubDate"));
            entry.put("contentSnippet", snippet.length() > 120 ? snippet.substring(0, 120) + "..." : snippet);
            entry.put("content", content);
            entries.add(entry);
        }
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("feedUrl", url);
        feed.put("title", text(channel, "title"));
        feed.put("link", text(channel, "link"));
        feed.put("entries", entries);
        reply.put("responseData", Map.of("feed", feed));
        reply.put("responseDetails", null);
        reply.put("responseStatus", 200);
        return reply;
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    /** A data file from stubs/data, or null if there is none. */
    static byte[] data(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}

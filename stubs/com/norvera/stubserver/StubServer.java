// Stand-in for the app's web servers (home config, wishes, theme store): one HTTP server on
// 127.0.0.1 that answers each request from the data files in stubs/serverdata. The app's base URL
// is the string resource server_url ("http://127.0.0.1:8089/"); the paths below follow it.
//
//   POST config            form package           -> serverdata/config/<package>.json, with "{base}"
//                                                    replaced by this server's base URL (404 if none)
//   POST wishes/en         form package, wish, page -> {"wishes":[{"id":1,"msg":"..."},...]}: the first
//   POST wishes/hi                                    <page> lines of serverdata/wishes.tsv (language,
//                                                    category, text) of that language and category
//                                                    (wish = the category lowercased without spaces);
//                                                    id = the line's place within its category
//   GET  themes            -> {"themes":[{"name":..,"thumbnail":url,"downloadUrl":url,"size":bytes}]},
//                             one entry per serverdata/themes/<name>.zip
//   GET  themes/<name>.zip -> that zip;  GET themes/<name>.png -> <name>/theme.png inside that zip
//   GET  <file>            -> serverdata/static/<file> (privacy.html, more_apps.html)
package com.norvera.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final File data = new File("stubs/serverdata");
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        try {
            if (path.contains("..")) {
                throw new IOException("outside the data folder: " + path);
            } else if (path.equals("config")) {
                String config = Files.readString(new File(data, "config/" + form.get("package") + ".json").toPath());
                send(exchange, JSON, config.replace("{base}", base).getBytes(UTF_8));
            } else if (path.startsWith("wishes/")) {
                send(exchange, JSON, wishes(path.substring(7), form).getBytes(UTF_8));
            } else if (path.equals("themes")) {
                send(exchange, JSON, themes(base).getBytes(UTF_8));
            } else if (path.startsWith("themes/") && path.endsWith(".png")) {
                String name = path.substring(7, path.length() - 4);
                try (ZipFile zip = new ZipFile(new File(data, "themes/" + name + ".zip"))) {
                    send(exchange, "image/png", zip.getInputStream(zip.getEntry(name + "/theme.png")).readAllBytes());
                }
            } else if (path.startsWith("themes/")) {
                send(exchange, "application/zip", Files.readAllBytes(new File(data, path).toPath()));
            } else {
                send(exchange, "text/html; charset=utf-8", Files.readAllBytes(new File(data, "static/" + path).toPath()));
            }
        } catch (IOException | RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private String wishes(String language, Map<String, String> form) throws IOException {
        int page = Integer.parseInt(form.get("page"));
        StringBuilder json = new StringBuilder("{\"wishes\":[");
        int id = 0;
        for (String line : Files.readAllLines(new File(data, "wishes.tsv").toPath(), UTF_8)) {
            String[] fields = line.split("\t");
            if (id < page && fields[0].equals(language) && fields[1].equals(form.get("wish"))) {
                json.append(id++ == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"msg\":").append(quote(fields[2])).append('}');
            }
        }
        return json.append("]}").toString();
    }

    private String themes(String base) {
        File[] zips = new File(data, "themes").listFiles((dir, name) -> name.endsWith(".zip"));
        Arrays.sort(zips);
        StringBuilder json = new StringBuilder("{\"themes\":[");
        for (int i = 0; i < zips.length; i++) {
            String name = zips[i].getName().substring(0, zips[i].getName().length() - 4);
            json.append(i == 0 ? "" : ",").append("{\"name\":").append(quote(name))
                    .append(",\"thumbnail\":").append(quote(base + "themes/" + name + ".png"))
                    .append(",\"downloadUrl\":").append(quote(base + "themes/" + name + ".zip"))
                    .append(",\"size\":").append(zips[i].length()).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

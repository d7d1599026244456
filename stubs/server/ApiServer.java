/*
 * Stand-in for the app's own server, which can't be had here: a plain JDK HTTP server on loopback that
 * serves every call the app makes, each answer computed from data.txt beside this file, and the
 * picture files of files/. Run from the project root: java stubs/server/ApiServer.java [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ApiServer {

    static final Path DIR = Path.of("stubs/server");
    static final long DAY = 86400000L, NOW = System.currentTimeMillis();
    // Records by kind (zone, order, voucher), as data.txt's comment lines lay them out.
    static final Map<String, List<String[]>> data = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("data.txt"))) {
            String[] f = line.trim().split("\\s+");
            data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Integer> q = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            q.put(pair.split("=")[0], Integer.valueOf(pair.split("=")[1]));
        }
        int zone = q.getOrDefault("zoneCode", 0);
        List<String[]> orders = data.get("order").stream()
                .filter(o -> zone == 0 || Integer.parseInt(o[2]) == zone)
                .sorted((a, b) -> Integer.parseInt(a[8]) - Integer.parseInt(b[8])).collect(Collectors.toList());
        String json = null;
        byte[] file = null;
        if (path.equals("/region/areas")) {
            json = list(data.get("zone").size(), data.get("zone").stream().map(z -> "{\"zoneCode\":" + z[1] + ",\"zoneName\":\"" + z[2] + "\"}"));
        } else if (path.equals("/region/income/summary")) {
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            json = "{" + summary("today", orders, today) + "," + summary("month", orders, month) + "," + summary("total", orders, 0) + "}";
        } else if (path.equals("/region/order/reports")) {
            json = list(orders.size(), orders.stream().skip(q.get("offset")).limit(q.get("limit")).map(ApiServer::order));
        } else if (path.equals("/region/orders")) {
            List<String[]> typed = orders.stream().filter(o -> Integer.parseInt(o[3]) == q.get("orderType")).collect(Collectors.toList());
            json = list(typed.size(), typed.stream().map(ApiServer::order));
        } else if (path.matches("/vouchers/[^/]+/receive") && exchange.getRequestMethod().equals("POST")) {
            String id = path.split("/")[2];
            json = data.get("voucher").stream().filter(v -> v[1].equals(id)).findFirst().map(ApiServer::claim).orElse(null);
        } else if (path.matches("/files/[\\w.-]+") && Files.exists(DIR.resolve(path.substring(1)))) {
            file = Files.readAllBytes(DIR.resolve(path.substring(1)));
        }
        byte[] body = file != null ? file : json != null ? json.getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", file != null ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static long createdAt(String[] order) {
        return NOW - Long.parseLong(order[8]) * DAY;
    }

    // Income and count of the completed orders created since the given time.
    static String summary(String name, List<String[]> orders, long since) {
        List<String[]> done = orders.stream().filter(o -> o[9].equals("1") && createdAt(o) >= since).collect(Collectors.toList());
        return "\"" + name + "Income\":" + done.stream().mapToLong(o -> Long.parseLong(o[7])).sum()
                + ",\"" + name + "OrderCount\":" + done.size();
    }

    static String list(int count, Stream<String> results) {
        return "{\"count\":" + count + ",\"results\":[" + results.collect(Collectors.joining(",")) + "]}";
    }

    static String order(String[] o) {
        return String.format("{\"id\":\"%s\",\"zoneCode\":%s,\"orderType\":%s,\"nickName\":\"%s\",\"billNum\":\"%s\","
                + "\"billMoney\":%s,\"income\":%s,\"createdAt\":%d,\"status\":%s}", o[1], o[2], o[3], o[4], o[5], o[6], o[7], createdAt(o), o[9]);
    }

    // The voucher, claimed; a day-based one is valid from now for its day count.
    static String claim(String[] v) {
        String times = v[6].equals("1") ? ",\"effectiveTimes\":[{\"begin\":" + NOW + ",\"end\":" + (NOW + Long.parseLong(v[7]) * DAY) + "}]" : "";
        return String.format("{\"objectId\":\"%s\",\"voucherType\":%s,\"faceValue\":%s,\"discountStr\":\"%s\",\"manJian\":%s,"
                        + "\"manJianMoney\":%s,\"useType\":%s,\"voucherEffectiveDateType\":%s,\"effectiveDays\":%s,\"giveSource\":%s,"
                        + "\"mallId\":\"%s\",\"name\":\"%s\",\"get\":true,\"received\":true%s}",
                v[1], v[2], v[2].equals("0") ? v[3] : "0", v[3], !v[4].equals("0"), v[4], v[5], v[6], v[7], v[8], v[9], v[10], times);
    }
}

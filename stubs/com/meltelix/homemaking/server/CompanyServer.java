package com.meltelix.homemaking.server;

import com.google.gson.Gson;
import com.meltelix.homemaking.data.bean.HouseInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Stand-in for the company's cleaner server that the app reaches through data/api/CleanerApi
 * (paths under cleaner/app/, the token header from the login), and for the OSS bucket that
 * utils.OssHelper uploads appeal photos to (the SDK reaches the bucket's domain through this server
 * as its HTTP proxy: PUT/GET http://{bucket domain}/{objectKey}, or /{objectKey} directly). Its data comes from stubs/company-data.json and lives in memory (see CompanyStore).
 * <p>
 * Answers are BaseResponse JSON: code 0 with the response, 1 with a message for a refused request,
 * 2 when a clock-in is too far from the job, 666 when the token is missing or unknown.
 * <p>
 * In-process: {@code new CompanyServer().start(port)} and {@code stop()}. On its own:
 * {@code main [port]}, the port defaulting to the one of BASE_URL in src/main/res/values/strings.xml.
 * Both read the data file from stubs/company-data.json under the working directory.
 */
public class CompanyServer {

    static final String DATA_FILE = "stubs/company-data.json";
    static final String STRINGS_FILE = "src/main/res/values/strings.xml";
    private static final String API = "/cleaner/app/";

    /** One endpoint: an HTTP method and a path pattern under cleaner/app/. */
    private interface Handler {
        Object handle(Call call);
    }

    /** A request as the handlers see it: path groups, query and form parameters and the token's user. */
    private static class Call {
        Matcher path;
        Map<String, String> query;
        String userId;

        String param(String name) {
            return query.get(name);
        }

        int intParam(String name, int absent) {
            String value = query.get(name);
            return CompanyStore.isEmpty(value) ? absent : Integer.parseInt(value);
        }

        double doubleParam(String name) {
            if (CompanyStore.isEmpty(query.get(name)))
                throw new CompanyStore.Refusal("缺少参数：" + name);
            return Double.parseDouble(query.get(name));
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-zA-Z]+\\}", "([^/]+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private CompanyStore store;
    private HttpServer server;

    public CompanyServer() {
        // users
        route("PUT", "user/login", true, c -> store.login(c.param("userName"), c.param("password")));
        route("PUT", "user/{userId}/login", true, c -> store.login(c.path.group(1), c.param("password")));
        route("PUT", "user/{userId}/password", false, c -> {
            store.changePassword(c.userId, c.param("oldPassword"), c.param("newPassword"));
            return null;
        });
        // works
        route("GET", "work/{userId}/v1", false, c -> {
            Map<String, String> filter = new HashMap<>(c.query);
            filter.remove("pageNum");
            filter.remove("pageSize");
            return store.listWorks(c.userId, filter, c.intParam("pageNum", 1), c.intParam("pageSize", 10));
        });
        route("PUT", "work/{userId}/start", false, c -> {
            store.startWork(c.userId, c.param("serveNo"), c.doubleParam("lat"), c.doubleParam("lng"));
            return null;
        });
        route("PUT", "work/{userId}/end", false, c -> {
            Map<String, String> photos = new LinkedHashMap<>();
            for (String key : new String[]{"beforeKitchen", "beforeParlour", "beforeToilet", "afterKitchen", "afterParlour", "afterToilet"}) {
                if (!CompanyStore.isEmpty(c.param(key)))
                    photos.put(key, c.param(key));
            }
            store.endWork(c.userId, c.param("serveNo"), c.param("lat"), c.param("lng"), c.param("comment"), photos);
            return null;
        });
        route("GET", "work/{userId}/address/ext", false, c -> store.getHouseInfo(c.userId, c.param("serveNo")));
        route("POST", "work/{userId}/address/ext", false, c -> {
            store.saveHouseInfo(c.userId, c.param("serveNo"), houseInfo(c));
            return null;
        });
        route("PUT", "work/{userId}/{bookNo}/comment", false, c -> {
            store.commentOrder(c.userId, c.path.group(2), c.param("comment"));
            return null;
        });
        route("GET", "work/{userId}/{serveNo}/comment/list/v1", false,
                c -> store.listComments(c.userId, c.path.group(2), c.intParam("pageNum", 1), c.intParam("pageSize", 10)));
        // attendance
        route("GET", "attendance/{userId}/month", false, c -> store.monthAttendance(c.userId, c.intParam("year", 0), c.intParam("month", 0)));
        route("GET", "attendance/{userId}/date", false, c -> store.day(c.userId, c.param("dateStr")));
        route("POST", "attendance/{userId}/appeal", false, c -> {
            store.appeal(c.userId, c.intParam("appealType", 0), c.intParam("type", 0), c.param("serveNo"), c.param("imgUrl"), c.param("reason"));
            return null;
        });
        route("POST", "attendance/{userId}/appeal/distance", false, c -> {
            store.distanceAppeal(c.userId, c.param("serveNo"), c.param("imgUrl"), c.param("reason"), c.param("lat"), c.param("lng"));
            return null;
        });
        route("GET", "attendance/{userId}/swap", false, c -> store.swapUsers(c.userId, c.param("beginTimeStr"), c.param("endTimeStr")));
        route("POST", "attendance/{userId}/swap", false, c -> {
            store.answerSwap(c.userId, c.param("applyNo"), c.intParam("optEnum", 0));
            return null;
        });
        route("POST", "attendance/{userId}/leave", false, c -> store.applyLeave(c.userId, c.param("beginTimeStr"),
                c.param("endTimeStr"), c.param("reason"), c.param("swapUserId"), c.param("swapRemark")));
        route("GET", "attendance/{userId}/leave/list", false,
                c -> store.listLeaves(c.userId, c.intParam("pageNum", 1), c.intParam("pageSize", 10)));
        route("GET", "attendance/{userId}/leave/detail", false, c -> store.leaveDetail(c.userId, c.param("applyNo")));
        // messages
        route("GET", "message/{userId}/message/list", false, c -> store.listMessages(c.userId, c.intParam("messageType", 0)));
        route("GET", "message/{userId}/notice/list", false, c -> store.listNotices());
        route("GET", "message/{userId}/notice/detail", false, c -> store.notice(c.param("noticeNo")));
    }

    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, API + path, open, handler));
    }

    /** Loads the data file afresh and listens on 127.0.0.1 at the port. */
    public void start(int port) throws IOException {
        store = new CompanyStore(Paths.get(DATA_FILE));
        objects.clear();
        objectTypes.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portOfBaseUrl();
        new CompanyServer().start(port);
        System.out.println("Company server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** The port of the BASE_URL string resource. */
    static int portOfBaseUrl() throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(STRINGS_FILE)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"BASE_URL\">([^<]+)</string>").matcher(xml);
        if (!m.find())
            throw new IOException("BASE_URL not found in " + STRINGS_FILE);
        return URI.create(m.group(1).trim()).getPort();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith(API))
                api(exchange, path);
            else
                object(exchange, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", gson.toJson(answer(1, "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String rawPath) throws IOException {
        String path = decode(rawPath);
        BaseResponse<Object> answer = null;
        int httpCode = 200;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches())
                continue;
            Call call = new Call();
            call.path = m;
            call.query = query(exchange.getRequestURI().getRawQuery());
            // Form fields of the body count as parameters too; the passwords come that way.
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                call.query.putAll(query(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            if (!route.open) {
                call.userId = store.userOfToken(exchange.getRequestHeaders().getFirst("token"));
                if (call.userId == null || !call.userId.equals(m.group(1))) {
                    answer = answer(666, "登录已失效，请重新登录", null);
                    break;
                }
            }
            try {
                answer = answer(0, "成功", route.handler.handle(call));
            } catch (CompanyStore.Refusal refusal) {
                answer = answer(refusal.code, refusal.getMessage(), null);
            } catch (NumberFormatException e) {
                answer = answer(1, "参数不正确", null);
            }
            break;
        }
        if (answer == null) {
            httpCode = 404;
            answer = answer(1, "接口不存在：" + exchange.getRequestMethod() + " " + path, null);
        }
        send(exchange, httpCode, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The OSS side: PUT stores the body under its object key (the path), GET and HEAD give it back. */
    private void object(HttpExchange exchange, String rawPath) throws IOException {
        String key = decode(rawPath.substring(1));
        String method = exchange.getRequestMethod();
        // Any PUT is stored without checking its Authorization signature, unlike OSS, which
        // refuses an unsigned write to a private bucket.
        if (method.equals("PUT")) {
            byte[] body = read(exchange.getRequestBody());
            objects.put(key, body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            // OSS sends x-oss-request-id on every response, but this stub adds it only to a PUT
            // and derives it from the object key.
            exchange.getResponseHeaders().add("x-oss-request-id", md5(key.getBytes(StandardCharsets.UTF_8)));
            send(exchange, 200, null, new byte[0]);
        } else if ((method.equals("GET") || method.equals("HEAD")) && objects.containsKey(key)) {
            byte[] body = objects.get(key);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, objectTypes.get(key), method.equals("HEAD") ? null : body);
        } else {
            // The OSS error body also carries RequestId and HostId elements, but this stub gives
            // only Code, Message and Key.
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>";
            send(exchange, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    private HouseInfo houseInfo(Call c) {
        HouseInfo info = new HouseInfo();
        info.setBalconyNumType(c.intParam("balconyNumType", -1));
        info.setBuildingType(c.intParam("buildingType", -1));
        info.setCleanLevel(c.intParam("cleanLevel", -1));
        info.setConsumerDesc(c.param("consumerDesc"));
        info.setDispositionType(c.intParam("dispositionType", -1));
        info.setHygieneType(c.intParam("hygieneType", -1));
        info.setKitchenNumType(c.intParam("kitchenNumType", -1));
        info.setMemberNumType(c.intParam("memberNumType", -1));
        info.setParlourNumType(c.intParam("parlourNumType", -1));
        info.setPetPlant(c.param("petPlant"));
        info.setRoomType(c.intParam("roomType", -1));
        info.setSofaType(c.intParam("sofaType", -1));
        info.setSquareType(c.intParam("squareType", -1));
        info.setToiletNumType(c.intParam("toiletNumType", -1));
        info.setValuablesDesc(c.param("valuablesDesc"));
        info.setFloorType(c.intParam("floorType", -1));
        return info;
    }

    private static BaseResponse<Object> answer(int code, String msg, Object response) {
        BaseResponse<Object> answer = new BaseResponse<>();
        answer.setCode(code);
        answer.setMsg(msg);
        answer.setResponse(response);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

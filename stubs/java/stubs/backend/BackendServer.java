// Stand-in for the app's backend (https://api.example) and for the WeChat sign-in API
// (https://api.weixin.qq.com): an in-memory HTTP server answering the endpoints the app calls,
// with the envelope {code, msg, data}. Point the app at it with the system properties
// cgm.api.url and cgm.wechat.url.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final int OK = 1000;
    static final int FAIL = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int UNKNOWN_USER = 1003;
    static final int WRONG_SMS_CODE = 1004;
    static final int PHONE_TAKEN = 999;
    static final int TOKEN_MISSING = 2001;
    static final int TOKEN_INVALID = 2003;
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile BackendServer last;

    // accounts and sessions
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String nextSmsCode;
    private final Map<String, byte[]> uploads = new HashMap<>();
    // WeChat sign-in: access token -> openid
    private final Map<String, String> wxTokens = new HashMap<>();
    private final JsonObject versionInfo;
    private final List<JsonObject> articles;
    private final JsonArray physicalConditions;
    private int seq;

    static final class User {
        String userName;
        String password;
        String wxOpenId;
        String wxUnionId;
        JsonObject profile = new JsonObject();
        JsonObject settings;
        final List<Device> devices = new ArrayList<>();
        final Map<String, Reading> readings = new HashMap<>();
        final Map<String, Ref> references = new HashMap<>();
        final Map<String, Mark> markers = new HashMap<>();
        final List<Custody> custody = new ArrayList<>();
    }

    static final class Device {
        String sign;
        String deviceMac;
        String deviceName;
        long startingTime;
        long initislizeTime;
        float upperLimit;
        float floorLimit;
        long endTime;
    }

    static final class Reading {
        String sign;
        String userName;
        float bgLevel;
        float currentValues;
        float batteryPower;
        long bgTime;
        long referenceTime;
        long markerTime;
        int packageNumber;
        int originalElectric;
        int marker;
        String bytes;
    }

    static final class Ref {
        String sign;
        String userName;
        long referenceTime;
        float bgLevel;
        float referenceK;
        float referenceB;
    }

    static final class Mark {
        String sign;
        String userName;
        long time;
        int markerType;
        String markerDesc;
        String markerName;
        int markerCount;
    }

    static final class Custody {
        String id;
        String monitorUserName;
        String monitorNickName;
        int status;
    }

    /** A request that ends in a failure envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        versionInfo = JsonParser.parseString(resource("meiqi-version.json")).getAsJsonObject();
        articles = GSON.fromJson(resource("articles.json"), new TypeToken<List<JsonObject>>() {
        }.getType());
        physicalConditions = JsonParser.parseString(resource("physical-conditions.json")).getAsJsonArray();
    }

    /** Starts a server with empty accounts on 127.0.0.1 (port 0: a free one); returns its base URL. */
    public static String start(int port) throws IOException {
        final BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> backend.handle(exchange));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        last = backend;
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS code last issued to this phone by the most recently started server, or null. */
    public static String smsCode(String phone) {
        synchronized (last) {
            return last.smsCodes.get(phone);
        }
    }

    /** Makes the most recently started server issue this code for the next SMS code request (as an SMS service may: "012345"). */
    public static void issueNextSmsCode(String code) {
        synchronized (last) {
            last.nextSmsCode = code;
        }
    }

    /** The version file the most recently started server serves; tests may change its fields. */
    public static JsonObject versionInfo() {
        return last.versionInfo;
    }

    /** The manager accepts the custody request of userName (in the manager's own app): status 2, monitoring. */
    public static void acceptCustody(String userName, String managerUserName) {
        synchronized (last) {
            for (Custody c : last.users.get(userName).custody) {
                if (c.monitorUserName.equals(managerUserName)) c.status = 2;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Backend stand-in at " + start(port));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            }
            if (path.startsWith("/files/upload/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path.substring("/files/upload/".length()));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, URLConnection.guessContentTypeFromName(path), file);
                }
                return;
            }
            Object reply;
            synchronized (this) {
                try {
                    reply = route(path, params, files, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                } catch (Fail f) {
                    reply = envelope(f.code, f.getMessage(), null);
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Fields go to params; a file part goes to files by its name, its file name to params as name + ".filename". */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, dashBoundary, 0);
        while (pos >= 0) {
            int start = pos + dashBoundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher name = PART_NAME.matcher(headers);
            if (name.find()) {
                Matcher file = PART_FILE.matcher(headers);
                if (file.find()) {
                    files.put(name.group(1), content);
                    params.put(name.group(1) + ".filename", file.group(1));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing resource stubs/backend/" + name);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        }
    }

    // ---------------------------------------------------------------- envelope and helpers

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(OK, "success", data);
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new Fail(FAIL, name + " is required");
        return value;
    }

    private static long longParam(Map<String, String> params, String name) {
        try {
            return Long.parseLong(required(params, name));
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, name + " is not a number");
        }
    }

    private static float floatParam(Map<String, String> params, String name) {
        try {
            return Float.parseFloat(required(params, name));
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, name + " is not a number");
        }
    }

    private static Long optionalLong(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : longParam(params, name);
    }

    private static <T> List<T> parseList(String json, Class<T> type) {
        try {
            List<T> list = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "jsonStr is not a JSON array");
        }
    }

    private static JsonObject parseObject(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "jsonStr is not a JSON object");
        }
    }

    private User auth(Map<String, String> params) {
        String token = params.get("token");
        if (token == null || token.isEmpty()) throw new Fail(TOKEN_MISSING, "token is required");
        String userName = tokens.get(token);
        if (userName == null) throw new Fail(TOKEN_INVALID, "login expired, please log in again");
        return users.get(userName);
    }

    private Map<String, String> session(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userName);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("phone", user.userName);
        return data;
    }

    private void checkSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) throw new Fail(WRONG_SMS_CODE, "wrong verification code");
        smsCodes.remove(phone);
    }

    private User newUser(String userName, String password, String realName, String type) {
        if (users.containsKey(userName)) throw new Fail(PHONE_TAKEN, "phone already registered");
        User user = new User();
        user.userName = userName;
        user.password = password;
        user.profile.addProperty("username", userName);
        user.profile.addProperty("phone", userName);
        user.profile.addProperty("realName", realName);
        user.profile.addProperty("type", type);
        users.put(userName, user);
        return user;
    }

    /** The items of one sign whose time is at or after from, oldest first. */
    private static <T> List<T> since(Map<String, T> items, String sign, long from, ToLongFunction<T> time, Function<T, String> signOf) {
        List<T> list = new ArrayList<>();
        for (T item : items.values()) {
            if (sign.equals(signOf.apply(item)) && time.applyAsLong(item) >= from) list.add(item);
        }
        list.sort(Comparator.comparingLong(time));
        return list;
    }

    // ---------------------------------------------------------------- endpoints

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files, String baseUrl) {
        switch (path) {
            // ----- UserService
            case "/files/cgmUser/meiqi-version.json":
                return versionInfo;
            case "/app/monitorUser/validatePhone": {
                if (users.containsKey(required(p, "phone"))) throw new Fail(PHONE_TAKEN, "phone already registered");
                return ok(null);
            }
            case "/app/monitorUser/getSmsCode": {
                String phone = required(p, "phone");
                String code = nextSmsCode != null ? nextSmsCode : String.valueOf(100000 + RANDOM.nextInt(900000));
                nextSmsCode = null;
                smsCodes.put(phone, code);
                System.out.println("[backend stand-in] SMS code for " + phone + " (" + p.get("country") + "): " + code);
                return ok(null);
            }
            case "/app/monitorUser/registerMonitor": {
                String userName = required(p, "userName");
                String password = required(p, "password");
                if (users.containsKey(userName)) throw new Fail(PHONE_TAKEN, "phone already registered");
                checkSmsCode(userName, required(p, "code"));
                newUser(userName, password, p.get("realName"), required(p, "type"));
                return ok(null);
            }
            case "/app/monitorUser/registerMonitorWithWx": {
                String userName = required(p, "userName");
                String password = required(p, "password");
                if (users.containsKey(userName)) throw new Fail(PHONE_TAKEN, "phone already registered");
                checkSmsCode(userName, required(p, "code"));
                JsonObject wx = parseObject(required(p, "wxJsonStr"));
                String nickname = wx.has("nickname") ? wx.get("nickname").getAsString() : null;
                User user = newUser(userName, password, nickname, required(p, "type"));
                user.wxOpenId = wx.has("openid") ? wx.get("openid").getAsString() : null;
                user.wxUnionId = wx.has("unionid") ? wx.get("unionid").getAsString() : null;
                return ok(session(user));
            }
            case "/app/monitorUser/validateWx": {
                String openId = p.get("openId");
                String unionId = p.get("unionId");
                for (User user : users.values()) {
                    if ((openId != null && openId.equals(user.wxOpenId)) || (unionId != null && unionId.equals(user.wxUnionId))) {
                        return ok(session(user));
                    }
                }
                throw new Fail(UNKNOWN_USER, "WeChat account not registered");
            }
            case "/app/login/monitor": {
                User user = users.get(required(p, "userName"));
                if (user == null) throw new Fail(UNKNOWN_USER, "user does not exist");
                if (!user.password.equals(required(p, "password"))) throw new Fail(WRONG_PASSWORD, "wrong password");
                return ok(session(user));
            }
            case "/app/monitorUser/forgotPassword": {
                String userName = required(p, "userName");
                String password = required(p, "password");
                User user = users.get(userName);
                if (user == null) throw new Fail(UNKNOWN_USER, "user does not exist");
                checkSmsCode(userName, required(p, "code"));
                user.password = password;
                return ok(null);
            }
            case "/app/monitorUser/updatePassword": {
                User user = auth(p);
                user.password = required(p, "password");
                return ok(null);
            }
            case "/app/monitorUser/logout": {
                User user = auth(p);
                users.remove(user.userName);
                tokens.values().removeIf(user.userName::equals);
                return ok(null);
            }
            case "/app/monitorUser/userInfo":
                return ok(auth(p).profile);
            case "/app/monitorUser/updateUserInfo": {
                User user = auth(p);
                for (Map.Entry<String, JsonElement> e : parseObject(required(p, "jsonStr")).entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("sync") && !e.getKey().equals("username")) {
                        user.profile.add(e.getKey(), e.getValue());
                    }
                }
                return ok(null);
            }
            case "/app/monitorUser/uploadUserPic": {
                User user = auth(p);
                byte[] file = files.get("file");
                if (file == null) throw new Fail(FAIL, "file is required");
                String fileName = p.get("file.filename");
                int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
                String name = user.userName + "-" + (++seq) + (dot < 0 ? ".jpg" : fileName.substring(dot));
                uploads.put(name, file);
                String url = baseUrl + "/files/upload/" + name;
                user.profile.addProperty("portrait", url);
                return ok(url);
            }
            // ----- MonitorService
            case "/app/monitor/applyMonitorUserInfo": {
                User user = auth(p);
                String userName = required(p, "userName");
                User manager = users.get(userName);
                if (manager == null) throw new Fail(UNKNOWN_USER, "user does not exist");
                if (manager == user) throw new Fail(FAIL, "you cannot add yourself");
                for (Custody c : user.custody) {
                    if (c.monitorUserName.equals(userName)) throw new Fail(FAIL, "already added");
                }
                Custody custody = new Custody();
                custody.id = String.valueOf(++seq);
                custody.monitorUserName = userName;
                JsonElement realName = manager.profile.get("realName");
                custody.monitorNickName = realName == null || realName.isJsonNull() ? userName : realName.getAsString();
                custody.status = 1;
                user.custody.add(custody);
                return ok(null);
            }
            case "/app/monitor/custodyList":
                return ok(auth(p).custody);
            case "/app/monitor/delMonitorUserInfo": {
                String userName = required(p, "userName");
                if (!auth(p).custody.removeIf(c -> c.monitorUserName.equals(userName))) throw new Fail(FAIL, "not in the list");
                return ok(null);
            }
            case "/app/monitor/registerDevice": {
                User user = auth(p);
                String sign = required(p, "sign");
                for (Device d : user.devices) {
                    if (d.sign.equals(sign)) throw new Fail(FAIL, "device already registered");
                }
                Device device = new Device();
                device.sign = sign;
                device.deviceMac = required(p, "deviceMac");
                device.deviceName = required(p, "deviceName");
                device.startingTime = longParam(p, "startingTime");
                device.initislizeTime = longParam(p, "initislizeTime");
                device.upperLimit = floatParam(p, "upperLimit");
                device.floorLimit = floatParam(p, "floorLimit");
                for (Device d : user.devices) {
                    if (d.endTime == 0) d.endTime = device.startingTime;
                }
                user.devices.add(device);
                return ok(null);
            }
            case "/app/monitor/updateDeviceData": {
                Device device = device(auth(p), required(p, "sign"));
                device.deviceMac = required(p, "deviceMac");
                device.deviceName = required(p, "deviceName");
                device.startingTime = longParam(p, "startingTime");
                device.initislizeTime = longParam(p, "initislizeTime");
                device.upperLimit = floatParam(p, "upperLimit");
                device.floorLimit = floatParam(p, "floorLimit");
                return ok(null);
            }
            case "/app/monitor/unbindDevice": {
                Device device = device(auth(p), required(p, "sign"));
                device.endTime = longParam(p, "endTime");
                return ok(null);
            }
            case "/app/monitor/searchDevice": {
                Device active = null;
                for (Device d : auth(p).devices) {
                    if (d.endTime == 0) active = d;
                }
                return ok(active);
            }
            case "/app/monitor/getRegisterDeviceList/v2":
                return ok(records(auth(p), p));
            case "/app/monitor/getRegisterDeviceSetting":
                return ok(auth(p).settings);
            case "/app/monitor/upload/registerDeviceSetting": {
                User user = auth(p);
                JsonObject settings = parseObject(required(p, "jsonStr"));
                settings.remove("id");
                settings.remove("sync");
                settings.remove("username");
                user.settings = settings;
                return ok(null);
            }
            case "/app/monitor/uploadCalculationData": {
                User user = auth(p);
                for (Reading r : parseList(required(p, "jsonStr"), Reading.class)) {
                    Reading stored = user.readings.get(r.sign + "/" + r.bgTime);
                    if (r.bytes == null && stored != null) r.bytes = stored.bytes;
                    r.userName = user.userName;
                    user.readings.put(r.sign + "/" + r.bgTime, r);
                }
                return ok(null);
            }
            case "/app/monitor/uploadOriginalData": {
                User user = auth(p);
                for (Reading r : parseList(required(p, "jsonStr"), Reading.class)) {
                    Reading stored = user.readings.get(r.sign + "/" + r.bgTime);
                    if (stored == null) {
                        r.userName = user.userName;
                        user.readings.put(r.sign + "/" + r.bgTime, r);
                    } else {
                        stored.bytes = r.bytes;
                    }
                }
                return ok(null);
            }
            case "/app/monitor/uploadReferenceData": {
                User user = auth(p);
                for (Ref r : parseList(required(p, "jsonStr"), Ref.class)) {
                    r.userName = user.userName;
                    user.references.put(r.sign + "/" + r.referenceTime, r);
                }
                return ok(null);
            }
            case "/app/monitor/uploadSignInfo": {
                User user = auth(p);
                for (Mark m : parseList(required(p, "jsonStr"), Mark.class)) {
                    m.userName = user.userName;
                    user.markers.put(m.sign + "/" + m.time + "/" + m.markerType, m);
                }
                return ok(null);
            }
            case "/app/monitor/calculationDataList": {
                User user = auth(p);
                return ok(since(user.readings, required(p, "sign"), longParam(p, "bgTime"), r -> r.bgTime, r -> r.sign));
            }
            case "/app/monitor/referenceDataList": {
                User user = auth(p);
                return ok(since(user.references, required(p, "sign"), longParam(p, "referenceTime"), r -> r.referenceTime, r -> r.sign));
            }
            case "/app/monitor/signInfoList": {
                User user = auth(p);
                return ok(since(user.markers, required(p, "sign"), longParam(p, "time"), m -> m.time, m -> m.sign));
            }
            // ----- ArticleService, CommonService
            case "/api/article/list/news": {
                String page = p.get("page");
                int from = (Math.max(page == null || page.isEmpty() ? 1 : Integer.parseInt(page), 1) - 1) * PAGE_SIZE;
                return ok(articles.subList(Math.min(from, articles.size()), Math.min(from + PAGE_SIZE, articles.size())));
            }
            case "/app/monitorUser/getPhysicalCondition":
                auth(p);
                return ok(physicalConditions);
            // ----- WeChat sign-in (WeChartService): plain answers, errors as {errcode, errmsg}
            case "/sns/oauth2/access_token": {
                String code = p.get("code");
                // Only code and grant_type are checked here, while WeChat also requires the app's
                // appid and secret and rejects a request without them.
                if (code == null || code.isEmpty() || !"authorization_code".equals(p.get("grant_type"))) {
                    return wxError(40029, "invalid code");
                }
                // Any non-empty code is accepted here, any number of times, and the same code
                // always yields the same openid, while WeChat accepts only codes it issued, each
                // once and only for a short time.
                String accessToken = UUID.randomUUID().toString().replace("-", "");
                wxTokens.put(accessToken, "openid-" + code);
                Map<String, Object> access = new LinkedHashMap<>();
                access.put("access_token", accessToken);
                // The token stays valid here for as long as the server runs, while WeChat stops
                // accepting it once expires_in seconds have passed.
                access.put("expires_in", 7200);
                access.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                access.put("openid", "openid-" + code);
                access.put("scope", "snsapi_userinfo");
                access.put("unionid", "unionid-" + code);
                return access;
            }
            case "/sns/userinfo": {
                String openId = wxTokens.get(p.get("access_token"));
                if (openId == null || !openId.equals(p.get("openid"))) return wxError(40001, "invalid credential");
                String code = openId.substring("openid-".length());
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("openid", openId);
                info.put("nickname", "WeChat " + code);
                info.put("sex", 0);
                info.put("province", "");
                info.put("city", "");
                info.put("country", "");
                info.put("headimgurl", "");
                info.put("privilege", new ArrayList<String>());
                // unionid is always present here, while WeChat includes it only when the app is
                // bound to an open platform account.
                info.put("unionid", "unionid-" + code);
                return info;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> wxError(int errcode, String errmsg) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errcode", errcode);
        error.put("errmsg", errmsg);
        return error;
    }

    private static Device device(User user, String sign) {
        for (Device d : user.devices) {
            if (d.sign.equals(sign)) return d;
        }
        throw new Fail(FAIL, "device not found");
    }

    /** Wear periods overlapping [startTime, endTime], newest first, one page, with reading statistics. */
    private static Map<String, List<Map<String, Object>>> records(User user, Map<String, String> p) {
        Long from = optionalLong(p, "startTime");
        Long to = optionalLong(p, "endTime");
        int pageNo = Math.max((int) longParam(p, "pageNo"), 1);
        int pageSize = Math.max((int) longParam(p, "pageSize"), 1);
        long now = System.currentTimeMillis();
        List<Device> matching = new ArrayList<>();
        for (Device d : user.devices) {
            long end = d.endTime == 0 ? now : d.endTime;
            if ((to == null || d.startingTime <= to) && (from == null || end >= from)) matching.add(d);
        }
        matching.sort(Collections.reverseOrder(Comparator.comparingLong(d -> d.startingTime)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Device d : matching.subList(Math.min((pageNo - 1) * pageSize, matching.size()), Math.min(pageNo * pageSize, matching.size()))) {
            int count = 0, above = 0, below = 0;
            float sum = 0;
            for (Reading r : user.readings.values()) {
                if (!d.sign.equals(r.sign)) continue;
                count++;
                sum += r.bgLevel;
                if (r.bgLevel > d.upperLimit) above++;
                if (r.bgLevel < d.floorLimit) below++;
            }
            long minutes = ((d.endTime == 0 ? now : d.endTime) - d.startingTime) / 60000;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sign", d.sign);
            row.put("startTime", d.startingTime);
            row.put("endTime", d.endTime);
            row.put("upperLimit", d.upperLimit);
            row.put("floorLimit", d.floorLimit);
            row.put("start", format.format(new Date(d.startingTime)));
            row.put("end", d.endTime == 0 ? "" : format.format(new Date(d.endTime)));
            row.put("time", (minutes / 1440) + "d " + (minutes / 60 % 24) + "h " + (minutes % 60) + "m");
            row.put("upperPercent", count == 0 ? 0 : Math.round(above * 1000f / count) / 10f);
            row.put("floorPercent", count == 0 ? 0 : Math.round(below * 1000f / count) / 10f);
            row.put("avg", count == 0 ? 0 : Math.round(sum * 10 / count) / 10f);
            rows.add(row);
        }
        return Collections.singletonMap("rows", rows);
    }
}

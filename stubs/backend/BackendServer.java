// Stands in for the internet hospital's backend, which can't be had: a small HTTP server on
// loopback that answers the calls of the start, the tenant search, the SMS login and the four tabs'
// first screens from BackendStore. The app reaches it as an HTTP proxy: start() sets
// http.proxyHost/http.proxyPort to this server and NetConst.PROTOCOL to "http://", so OkHttp and
// HttpURLConnection send every request for the code's hosts (api.example, global.medcloud.example,
// the tenants' hosts) here in absolute form; the request URI names the host that was called.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** Base paths of the app's Retrofit services (NetConst's getters without scheme and host). */
    static final String DOCTOR = "/api-ih/titan-doctor/";
    static final String CMS = "/api-ih/titan-cms/";
    static final String IH = "/api-ih/";
    static final String MARKET = "/api-ih/market/";
    static final String GLOBAL = "/api/global-api/global-platform/";

    private static HttpServer server;
    static BackendStore store;
    private static final Gson GSON = new Gson();
    /** "METHOD path" to handler; a path ending in "*" takes any last segment. */
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static volatile boolean updating;

    /** One request, as the handlers read it. */
    static class Call {
        String method;
        String host;
        String path;
        String lastSegment;
        Map<String, String> query = new HashMap<>();
        /** Header names in lower case. */
        Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();
        /** The request body as sent (e.g. a multipart upload). */
        byte[] raw;
        BackendStore.Tenant tenant;
        BackendStore.Session session;
    }

    interface Handler {
        Object handle(Call c);
    }

    /** A call that needs the login token came without a valid one. */
    static class Unauthorized extends RuntimeException {
    }

    /** A file the request names does not exist. */
    static class NotFound extends RuntimeException {
    }

    private static class Entry implements Handler {
        final boolean needsToken;
        final Handler handler;

        Entry(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }

        @Override
        public Object handle(Call c) {
            if (needsToken) {
                c.session = store.sessions.get(c.headers.get("x-access-token"));
                if (c.session == null) {
                    throw new Unauthorized();
                }
            }
            return handler.handle(c);
        }
    }

    /**
     * Starts the server on a free loopback port (once; later calls return the running server) and
     * points the app at it: http.proxyHost/http.proxyPort and NetConst.PROTOCOL = "http://".
     */
    public static synchronized HttpServer start() {
        if (server != null) {
            return server;
        }
        try {
            store = new BackendStore();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("backend server could not start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        // Set by name so that the server builds without the app; without the app nothing is set.
        try {
            Class.forName("cn.elbefen.declare.net.NetConst").getField("PROTOCOL").set(null, "http://");
        } catch (ClassNotFoundException e) {
            // the server runs alone
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Stops the server and clears the proxy settings; the next start() begins with a fresh store. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            updating = false;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * The setting for a server that is down for an update: while on, every call is answered
     * HTTP 503, as the real server answers during an update.
     */
    public static void setUpdating(boolean on) {
        updating = on;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * The SMS code last "sent" to a phone (SMS can't be delivered here), or null when none was
     * sent or the one sent has been used.
     */
    public static String smsCode(String phone) {
        BackendStore s = store;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    // ---- plumbing ----

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        BackendStore s = store;
        Call c = new Call();
        try {
            URI uri = exchange.getRequestURI();
            c.method = exchange.getRequestMethod();
            c.host = uri.getHost() != null ? uri.getHost() : hostHeader(exchange);
            c.path = uri.getPath();
            c.lastSegment = c.path.substring(c.path.lastIndexOf('/') + 1);
            readQuery(uri.getRawQuery(), c.query);
            c.raw = readAll(exchange.getRequestBody());
            JsonElement body = parse(new String(c.raw, StandardCharsets.UTF_8));
            if (body != null && body.isJsonObject()) {
                c.body = body.getAsJsonObject();
            }
            Handler h = HANDLERS.get(c.method + " " + c.path);
            if (h == null) {
                h = HANDLERS.get(c.method + " " + c.path.substring(0, c.path.lastIndexOf('/') + 1) + "*");
            }
            if (updating) {
                status = 503;
                answer = failure(503, "服务升级中");
            } else if (h == null || s == null) {
                status = 404;
                answer = failure(404, "接口不存在：" + c.path);
                System.err.println("backend: no handler for " + c.method + " " + uri);
            } else {
                for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    c.headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? null : e.getValue().get(0));
                }
                synchronized (s) {
                    c.tenant = s.tenantByHost(c.host);
                    if (c.tenant == null) {
                        c.tenant = s.tenant(c.headers.get("x-tenant-id"));
                    }
                    answer = h.handle(c);
                }
            }
        } catch (Unauthorized e) {
            status = 401;
            answer = failure(401, "登录已失效，请重新登录");
        } catch (NotFound e) {
            status = 404;
            answer = failure(404, "文件不存在：" + c.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = failure(500, "服务器错误：" + e);
        }
        // A URI answer sends a web page on to it.
        if (answer instanceof URI) {
            exchange.getResponseHeaders().set("Location", answer.toString());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        // A byte[] answer is a file (a document, a package) and goes out as it is; a String is a web page.
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer instanceof String
                ? ((String) answer).getBytes(StandardCharsets.UTF_8) : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : answer instanceof String ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String hostHeader(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static void readQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonElement parse(String text) {
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String nonEmpty(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static int num(JsonObject o, String key, int missing) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? missing : e.getAsInt();
    }

    /** An int array of the request, or null when absent or empty (no filter). */
    static List<Integer> ints(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) {
            list.add(x.getAsInt());
        }
        return list;
    }

    static LocalDate day(String text) {
        return text == null || text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
    }

    static List<Object> page(List<?> all, int offset, int size) {
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The doctor the request names, else the logged-in account's doctor in the called tenant. */
    static BackendStore.Doctor doctor(Call c, String id) {
        if (id != null && !id.isEmpty()) {
            return store.doctors.get(id);
        }
        return c.session == null ? null : store.doctorOf(c.session.docAccountId, c.tenant);
    }

    // ---- envelopes: FetcherResponse, FetcherHostIDResponse, FetcherHostResponse ----

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = failure(0, "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        return failure(1, message);
    }

    static Map<String, Object> failure(int code, String message) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("errCode", code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("errmsg", message);
        m.put("head", head);
        return m;
    }

    static Map<String, Object> globalOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> globalFail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", message);
        return m;
    }

    static Map<String, Object> list(int totalCount, List<Object> resultList) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCount", totalCount);
        m.put("resultList", resultList);
        return m;
    }

    static void on(String method, String path, boolean needsToken, Handler handler) {
        HANDLERS.put(method + " " + path, new Entry(needsToken, handler));
    }

    // ---- the endpoints ----

    static {
        // The start: file address, tenant by id, update check, configuration values.
        on("GET", DOCTOR + "getFileUrl", false, new Handler() {
            @Override
            public Object handle(Call c) {
                String host = c.tenant != null ? c.tenant.host : c.host;
                return ok("http://" + host + "/api-ih/titan-file/file/");
            }
        });
        on("GET", GLOBAL + "tenantInfo/getTenantInfoById", false, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Tenant t = store.tenant(c.query.get("tenantId"));
                return t == null ? globalFail("租户不存在") : globalOk(store.hostName(t));
            }
        });
        on("POST", GLOBAL + "appVersion/getUpdateVersion", false, new Handler() {
            @Override
            public Object handle(Call c) {
                String[] release = store.release(str(c.body, "appId"), str(c.body, "deviceType"));
                return release == null ? globalFail("没有该应用的版本信息")
                        : globalOk(store.updateResult(release, store.tenant(str(c.body, "tenantId"))));
            }
        });
        on("POST", GLOBAL + "keyValueInfo/getKeyValueByKey", false, new Handler() {
            @Override
            public Object handle(Call c) {
                String key = str(c.body, "key");
                String value = store.globalKeys.get(key);
                return value == null ? globalFail("配置不存在：" + key) : globalOk(store.switchInfo(key, value));
            }
        });
        on("GET", DOCTOR + "getGlobalKeyValueInfo", false, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Tenant t = c.query.containsKey("tenantId") ? store.tenant(c.query.get("tenantId")) : c.tenant;
                return tenantKey(t, c.query.get("key"));
            }
        });
        on("GET", IH + "getGlobalKeyValueInfo", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return tenantKey(c.tenant, c.query.get("key"));
            }
        });

        // Tenant search.
        on("POST", GLOBAL + "tenantInfo/getTenantInfoByName", false, new Handler() {
            @Override
            public Object handle(Call c) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 0);
                m.put("data", store.tenantsByName(str(c.body, "tenantName")));
                return m;
            }
        });

        // SMS login.
        on("POST", DOCTOR + "getLogo", false, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.logo(c.tenant));
            }
        });
        on("POST", DOCTOR + "setMessage", false, new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                boolean registered = store.accountByMobile(mobile) != null;
                if ("2".equals(str(c.body, "businessType"))) {
                    if (registered) {
                        return fail("该手机号已注册，请直接登录");
                    }
                } else if (!registered) {
                    return fail("该手机号未注册，请先注册");
                }
                store.sendCode(mobile);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mobile", mobile);
                return ok(m);
            }
        });
        on("POST", DOCTOR + "loginMessage", false, new Handler() {
            @Override
            public Object handle(Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                BackendStore.Account account = mobile == null ? null : store.accountByMobile(mobile);
                if (account == null) {
                    return fail("该手机号未注册，请先注册");
                }
                String sent = store.smsCodes.get(mobile);
                if (sent == null) {
                    return fail("请先获取验证码");
                }
                if (!sent.equals(str(c.body, "verifCode"))) {
                    return fail("验证码错误，请重新输入");
                }
                store.smsCodes.remove(mobile);
                return ok(store.userInfo(store.newSession(account), c.tenant));
            }
        });

        // startMain and the message tab: the account in the tenant; push registration.
        on("POST", DOCTOR + "searchDocAccountTenants", true, new Handler() {
            @Override
            public Object handle(Call c) {
                String docAccountId = nonEmpty(str(c.body, "docAccountId"));
                if (docAccountId != null && !docAccountId.equals(c.session.docAccountId)) {
                    return fail("账号与登录信息不一致");
                }
                String tenantId = nonEmpty(str(c.body, "tenantId"));
                BackendStore.Tenant t = tenantId != null ? store.tenant(tenantId) : c.tenant;
                return t == null ? fail("租户不存在") : ok(store.accountTenant(c.session, t));
            }
        });
        on("POST", DOCTOR + "registerPush", true, new Handler() {
            @Override
            public Object handle(Call c) {
                String clientId = nonEmpty(str(c.body, "clientId"));
                if (clientId == null) {
                    return fail("推送标识为空");
                }
                store.accounts.get(c.session.docAccountId).pushClientId = clientId;
                return ok(clientId);
            }
        });

        // Home and mine: doctor, service items, configuration, counts, lists, menus, team.
        on("POST", DOCTOR + "getStaffRecordVoInfoForService", true, new Handler() {
            @Override
            public Object handle(Call c) {
                List<Object> found = new ArrayList<>();
                JsonElement ids = c.body.get("idList");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        BackendStore.Doctor d = store.doctors.get(id.getAsString());
                        if (d != null) {
                            found.add(store.doctorInfo(d));
                        }
                    }
                }
                return ok(found);
            }
        });
        on("GET", CMS + "admin/v1.1/getServiceItem/*", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.serviceItems(store.doctors.get(c.lastSegment)));
            }
        });
        on("GET", CMS + "getClassList", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.classList());
            }
        });
        on("POST", CMS + "config/getDoctorConfig", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, null);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dataStatisticsOpen", d != null && d.dataStatisticsOpen);
                return ok(m);
            }
        });
        on("POST", IH + "arrange/v4.11.1/arrange/statistics", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, str(c.body, "resourceId"));
                LocalDate from = day(str(c.body, "startDate"));
                LocalDate to = day(str(c.body, "endDate"));
                if (d == null || from == null || to == null) {
                    return fail(d == null ? "医生不存在" : "缺少统计日期");
                }
                List<Integer> states = ints(c.body, "statisticsTHCStates");
                return ok(store.statistics(d.id, from, to, states != null ? states : Arrays.asList(1, 2, 3, 4)));
            }
        });
        on("POST", IH + "arrange/v4.11.1/arrange/statisticsByDate", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, str(c.body, "resourceId"));
                LocalDate from = day(str(c.body, "startDate"));
                LocalDate to = day(str(c.body, "endDate"));
                if (d == null || from == null || to == null) {
                    return fail(d == null ? "医生不存在" : "缺少统计日期");
                }
                return ok(store.statisticsByDate(d, from, to, ints(c.body, "statisticsTHCStates"),
                        ints(c.body, "statisticsIHStates")));
            }
        });
        on("POST", CMS + "queryArrangeList", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, str(c.body, "resourceId"));
                if (d == null) {
                    return fail("医生不存在");
                }
                List<Integer> visitTypes = ints(c.body, "visitTypes");
                if (visitTypes == null && c.body.has("visitType") && !c.body.get("visitType").isJsonNull()) {
                    visitTypes = Arrays.asList(c.body.get("visitType").getAsInt());
                }
                List<BackendStore.Arrangement> all = store.arrangements(d.id, visitTypes,
                        ints(c.body, "appointmentStates"), nonEmpty(str(c.body, "date")),
                        nonEmpty(str(c.body, "patNameOrDocName")));
                List<Object> items = new ArrayList<>();
                for (Object a : page(all, num(c.body, "offset", 0), num(c.body, "pagesize", 10))) {
                    items.add(store.inquiry((BackendStore.Arrangement) a));
                }
                return ok(list(all.size(), items));
            }
        });
        on("GET", DOCTOR + "platformCore/getAppMenusByDoctorId", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.menus(doctor(c, c.query.get("doctorId"))));
            }
        });
        on("GET", CMS + "member/getByDoctorId", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.teamDoctorIds(doctor(c, c.query.get("doctorId"))));
            }
        });
        on("POST", MARKET + "planInstanceTask/searchTask", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, null);
                if (d == null) {
                    return ok(list(0, new ArrayList<Object>()));
                }
                List<Integer> statuses = ints(c.body, "executeStatuses");
                if (statuses == null && c.body.has("executeStatus") && !c.body.get("executeStatus").isJsonNull()) {
                    statuses = Arrays.asList(c.body.get("executeStatus").getAsInt());
                }
                List<BackendStore.Task> all = store.tasks(d, statuses, day(str(c.body, "startDate")),
                        day(str(c.body, "endDate")));
                int size = num(c.body, "pageSize", 10) > 0 ? num(c.body, "pageSize", 10) : 10;
                int currentPage = Math.max(num(c.body, "currentPage", 1), 1);
                List<Object> items = new ArrayList<>();
                for (Object t : page(all, (currentPage - 1) * size, size)) {
                    items.add(store.taskItem((BackendStore.Task) t));
                }
                return ok(list(all.size(), items));
            }
        });
        on("GET", MARKET + "planOrder/getPlanOrderByDoctorId", true, new Handler() {
            @Override
            public Object handle(Call c) {
                return ok(store.planOrders(doctor(c, c.query.get("doctorId"))));
            }
        });

        // Mine tab: shop token, phone book switch.
        on("GET", IH + "titan-mall/doctor/shop/defaultToken", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, null);
                return d == null || d.shopToken == null ? fail("尚未开通店铺") : ok(d.shopToken);
            }
        });
        on("POST", CMS + "titanDoctor/getDoctorBookConfig", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "id")));
                return d == null ? fail("医生不存在") : ok(d.phoneBookOpen);
            }
        });

        // Member tab: letter index, patients by offset, followed patients.
        on("POST", IH + "c-union/doctor/patient/searchListLetter", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                List<BackendStore.Patient> sorted = store.patients(d.id, nonEmpty(str(c.body, "groupId")));
                return ok(list(sorted.size(), store.letters(sorted)));
            }
        });
        on("POST", IH + "c-union/doctor/patient/searchList", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                String name = nonEmpty(str(c.body, "patientParam"));
                List<BackendStore.Patient> all = new ArrayList<>();
                for (BackendStore.Patient p : store.patients(d.id, nonEmpty(str(c.body, "groupId")))) {
                    if (name == null || p.name.contains(name) || p.mobile.contains(name)) {
                        all.add(p);
                    }
                }
                int offset = num(c.body, "offset", 0);
                List<Object> items = new ArrayList<>();
                for (Object p : page(all, offset, num(c.body, "pageSize", 10))) {
                    items.add(store.member((BackendStore.Patient) p, offset + items.size()));
                }
                return ok(list(all.size(), items));
            }
        });
        // One page (offset, pageSize) of the followed patients, as a bare list with no total.
        on("POST", IH + "c-union/doctor/patient/searchFollowList", true, new Handler() {
            @Override
            public Object handle(Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                List<BackendStore.Patient> sorted = store.patients(d.id, null);
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < sorted.size(); i++) {
                    if (sorted.get(i).followed) {
                        items.add(store.member(sorted.get(i), i));
                    }
                }
                return ok(page(items, num(c.body, "offset", 0), num(c.body, "pageSize", 10)));
            }
        });
        SsoCalls.register();
        MineCalls.register();
        HomeCalls.register();
        FrameCalls.register();
        ChatCalls.register();
    }

    static Object tenantKey(BackendStore.Tenant t, String key) {
        if (t == null) {
            return fail("租户不存在");
        }
        String value = t.keys.get(key);
        return value == null ? fail("配置不存在：" + key) : ok(store.switchInfo(key, value));
    }
}

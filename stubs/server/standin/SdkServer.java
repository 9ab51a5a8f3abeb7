/*
 * 替身（stand-in）：SDK 的各个服务端，此处无法获得，故在本进程内的 127.0.0.1 空闲端口上模拟：
 * SDK 服务器（/common/?ct=..&ac=..，含融合/渠道接口 fusion*）、防沉迷服务器（/index.php、/time.php）、
 * 存档服务器（/Api/Normal/saveFile、/getFile 及文件下载）、在线长连接（websocket GET /）。
 * Stand-in for the SDK's servers (SDK server, anti-addiction server, fusion/channel calls, save-game
 * archive server, websocket) that cannot be had here. Routes on path + query ct/ac, ignores the Host.
 * Every answer is computed from the requests and this server's own in-memory state; no signature checks.
 *
 * settings 键（测试可修改）/ settings keys (a test may change them):
 *   initstatus "1", initstatusmsg "", sdkindeximage "", isantiaddiction "0"      -> system/init
 *   isforceupdate "0", updatecontent "", updateurl ""                         -> info/forceUpdate
 *   hasnotice "0", noticecontent ""                                           -> info/notice
 *   customerservice {"QQ":"10000","电话":"400-000-0000"} (JSON 对象文本)        -> info/customerService
 *   sdkcontent "[]" (JSON 数组文本)                                            -> info/sdkContent
 *   advlist "[]", advappid "", advappkey ""                                   -> info/advParams
 *   needActivationCode "0" ("1" = 登录后需要激活码，码见 activationCodes())     -> user/activation
 *   minorMinutes "90" (未成年人每日可玩分钟数，每次心跳计 1 分钟)                 -> /time.php, /index.php
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkServer implements Closeable {
    /**
     * Read on every request, so a test may change a value between calls. Values are parsed only
     * when used: a non-numeric minorMinutes makes limit() throw, and handle turns that into a code
     * 1 "服务器错误" answer.
     */
    public final Map<String, String> settings = Collections.synchronizedMap(new HashMap<>());

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    // 账号、令牌、验证码、订单、存档等状态（全部只在内存中）
    private final List<Account> accounts = new ArrayList<>();
    /**
     * Every login adds a fresh token and older ones are kept. A token therefore stays usable for
     * tokenLogin until user/invalid drops all tokens of that rid.
     */
    private final Map<String, String> tokens = new HashMap<>();          // token -> rid
    /**
     * Only the latest verify per rid is kept. A new user/onlineVerify call makes heartbeats that
     * carry the previous verify fail.
     */
    private final Map<String, String> onlineVerify = new HashMap<>();    // rid -> verify
    /**
     * sms/send overwrites the code for the same phone and type. checkCode does not remove it, so
     * one code can be used again until a new one is sent.
     */
    private final Map<String, String> codes = new HashMap<>();           // phone|type -> 验证码
    /**
     * The key includes today's date (see playKey), so a minor's count starts again each day. Old
     * entries are kept.
     */
    private final Map<String, Integer> playMinutes = new HashMap<>();    // rid|日期 -> 分钟
    /**
     * Insertion order is kept. Each order map holds every request field plus cno, productname,
     * price and status.
     */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>(); // cno -> 订单
    /**
     * Keyed by the URL-encoded "gameId/userCode" built in archive. The /files/ branch of handle
     * looks the key up under the same encoded path.
     */
    private final Map<String, byte[]> files = new HashMap<>();           // 路径片段 -> 存档内容
    /**
     * route -> fields of the latest request on that route. Each request replaces the whole map,
     * and field() reads from it.
     */
    private final Map<String, Map<String, String>> lastFields = new HashMap<>();
    /**
     * Every route in arrival order, including 404s, pages and websocket upgrades (route "/").
     */
    private final List<String> requests = new ArrayList<>();
    private final List<String> socketMessages = new ArrayList<>();
    /**
     * A test adds codes here. user/activationCode removes the code it accepts, so each code works
     * once.
     */
    private final Set<String> activationCodes = Collections.synchronizedSet(new HashSet<>());
    /**
     * Prices are two-decimal strings. pay/product and pay/order send them as Float, user/detail
     * sums them as double, and fusionOrder signs the string as it is.
     */
    private final Map<String, String[]> products = new LinkedHashMap<>();  // productid -> {名称, 价格}
    /**
     * rids start at 10001 and grow by one per created account. They are never reused.
     */
    private int nextRid = 10001;
    /**
     * Suffix of every cno, so two orders placed in the same second still differ.
     */
    private int orderSeq = 0;
    private String lastOrder;

    /**
     * Holds one player's account. key is the external identity used by findOrCreate ("open:…",
     * "third:…" or "fusion:…") and is null for register and freeLogin accounts. password stays
     * null for accounts made by findOrCreate or freeLogin, so user/login rejects them until
     * user/editPassword sets one. active turns false after user/invalid, and the account is never
     * removed.
     */
    private static final class Account {
        String rid, username, password, key, channelUid, phone = "", cname = "", idcard = "", age = "";
        int adult;
        boolean active = true, activated;
    }

    /**
     * Fills the defaults listed above and registers three products. It then starts listening
     * before the constructor returns, so url() is valid at once. If the server cannot start, the
     * IOException is rethrown unchecked.
     */
    public SdkServer() {
        settings.put("initstatus", "1");
        settings.put("initstatusmsg", "");
        settings.put("sdkindeximage", "");
        settings.put("isantiaddiction", "0");
        settings.put("isforceupdate", "0");
        settings.put("updatecontent", "");
        settings.put("updateurl", "");
        settings.put("hasnotice", "0");
        settings.put("noticecontent", "");
        settings.put("customerservice", "{\"QQ\":\"10000\",\"电话\":\"400-000-0000\"}");
        settings.put("sdkcontent", "[]");
        settings.put("advlist", "[]");
        settings.put("advappid", "");
        settings.put("advappkey", "");
        settings.put("needActivationCode", "0");
        settings.put("minorMinutes", "90");
        products.put("com.soldavio.test001", new String[]{"测试商品1", "6.00"});
        products.put("com.soldavio.test002", new String[]{"测试商品2", "30.00"});
        products.put("com.soldavio.test003", new String[]{"测试商品3", "98.00"});
        // Every request, whatever its path, goes through handle.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        try {
            // Port 0 lets the system pick a free loopback port, which url() then reports.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No trailing slash. Page and file addresses sent to clients are built from this, so they
     * point back at this server.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    public void close() {
        try {
            // Shutdown errors are swallowed, so close() never throws.
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /**
     * Lets a test read the code sent by sms/send, because it is not returned to the client. Gives
     * null if no code was sent for this phone and type.
     */
    public synchronized String smsCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /**
     * Matches either the server's cno or the gamecno the client put in its order form. Every
     * matching order gets status "2", which pay/status reports and user/detail counts.
     */
    public synchronized void markPaid(String id) {
        for (Map<String, String> o : orders.values()) {
            if (id.equals(o.get("cno")) || id.equals(o.get("gamecno"))) o.put("status", "2");
        }
    }

    /**
     * The cno of the most recent order from any pay route, or null before the first one.
     */
    public synchronized String lastOrder() {
        return lastOrder;
    }

    public synchronized List<String> socketMessages() {
        return new ArrayList<>(socketMessages);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public Set<String> activationCodes() {
        return activationCodes;
    }

    /**
     * route is "ct/ac" for /common calls, the path for other requests, and "socket/report" for
     * websocket reports. Gives null if the route or key was never seen.
     */
    public synchronized String field(String route, String key) {
        Map<String, String> m = lastFields.get(route);
        return m == null ? null : m.get(key);
    }

    // ---------------------------- 分发 ----------------------------

    private synchronized MockResponse handle(RecordedRequest r) {
        // The route is computed and recorded before any branch. For example, POST
        // /common/?ct=user&ac=login gives "user/login", and a /common call without ct or ac gives
        // "null/…", which common answers as unknown. Branch order matters: the websocket upgrade
        // is checked first, then downloads, pages, archive multipart, and finally form bodies. Any
        // exception becomes a code 1 JSON answer with HTTP 200.
        String path = r.getRequestUrl().encodedPath();
        String ct = r.getRequestUrl().queryParameter("ct"), ac = r.getRequestUrl().queryParameter("ac");
        String route = path.startsWith("/common") ? ct + "/" + ac : path;
        requests.add(route);
        try {
            if ("websocket".equalsIgnoreCase(r.getHeader("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(new Socket());
            }
            if (path.startsWith("/files/")) {
                // Strips "/files/" and uses the still-encoded rest as the key, exactly as archive
                // stored it.
                byte[] b = files.get(path.substring(7));
                return b == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/octet-stream")
                        .setBody(new okio.Buffer().write(b));
            }
            if (path.startsWith("/page/")) {
                // Any /page/ path other than /page/policy is answered as the user agreement.
                String title = "/page/policy".equals(path) ? "隐私政策" : "用户协议";
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                                + title + "</h1></body></html>");
            }
            if (path.startsWith("/Api/Normal/")) {
                // Archive calls are multipart, not forms. strings() records file parts as their
                // size so field() still returns text.
                Map<String, Object> f = multipart(r);
                lastFields.put(route, strings(f));
                return json(archive(path.substring(12), f));
            }
            // Only non-archive routes reach here. An empty body yields an empty map, because the
            // single empty pair has no '='.
            Map<String, String> f = form(r.getBody().readUtf8());
            lastFields.put(route, f);
            if (path.equals("/index.php")) return json(heartbeat(f));
            if (path.equals("/time.php")) return json(remainTime(f));
            if (path.startsWith("/common")) return json(common(route, f));
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return json(fail("服务器错误：" + e));
        }
    }

    /**
     * Status stays at MockResponse's default 200 for both success and failure, so callers must
     * read "code".
     */
    private MockResponse json(Map<String, Object> body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    /**
     * Arguments alternate key, value. A LinkedHashMap keeps that order in the JSON.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * code 0 means success on SDK routes. A null data becomes an empty object, so "data" is always
     * present.
     */
    private static Map<String, Object> ok(String msg, Map<String, Object> data) {
        return map("code", 0, "msg", msg, "data", data == null ? map() : data);
    }

    /**
     * No "data" key. fusionLogin relies on this to tell failure from success.
     */
    private static Map<String, Object> fail(String msg) {
        return map("code", 1, "msg", msg);
    }

    // 表单体 k=v&..；若含 data= 则为 base64(JSON) 的 URL 编码，解开并合并
    private static Map<String, String> form(String body) {
        // Plain pairs are not URL-decoded. The data field is URL-decoded, Base64-decoded, parsed
        // as a JSON object, and its members override plain fields of the same name. A member
        // {"rid":10001} gives "10001" through getAsString, while JSON null gives "null". A nested
        // object or array fails and is rethrown as IllegalArgumentException.
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            // i > 0 skips pairs without '=' and pairs with an empty key. A repeated key keeps its
            // last value.
            if (i > 0) f.put(pair.substring(0, i), pair.substring(i + 1));
        }
        String data = f.remove("data");
        if (data != null) {
            try {
                byte[] raw = Base64.getDecoder().decode(URLDecoder.decode(data, "utf-8"));
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet()) {
                    f.put(e.getKey(), e.getValue().isJsonNull() ? "null" : e.getValue().getAsString());
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("data 解析失败", e);
            }
        }
        return f;
    }

    /**
     * Missing fields and the literal "null" (from JSON null in form) both become "", so checks can
     * rely on isEmpty.
     */
    private static String v(Map<String, String> f, String key) {
        String s = f.get(key);
        return s == null || "null".equals(s) ? "" : s;
    }

    // ---------------------------- SDK 通用接口 ----------------------------

    private Map<String, Object> common(String route, Map<String, String> f) {
        // rid is read once for all routes. Routes that need an account look it up themselves, and
        // an unknown route fails with its name.
        String rid = v(f, "rid");
        switch (route) {
            case "system/init":
                return ok("", map("initstatus", settings.get("initstatus"), "initstatusmsg", settings.get("initstatusmsg"),
                        "sdkindeximage", settings.get("sdkindeximage"), "isantiaddiction", settings.get("isantiaddiction")));
            // Report routes are only acknowledged; nothing is stored for them beyond requests and
            // lastFields.
            case "system/activate": case "system/activateLogin": case "user/registerReport": case "system/adReport":
            case "system/crash": case "role/create": case "role/login": case "role/level": case "system/fusionInit":
                return ok("ok", null);
            case "message/timePoint":
                return v(f, "point").isEmpty() ? fail("打点参数不能为空") : ok("ok", null);
            case "system/gameExtends":
                return ok("", map());
            case "info/forceUpdate":
                return ok("", map("isforceupdate", settings.get("isforceupdate"), "content", settings.get("updatecontent"),
                        "url", settings.get("updateurl")));
            case "info/notice":
                return ok("", map("hasnotice", settings.get("hasnotice"), "content", settings.get("noticecontent")));
            case "info/protocol":
                return ok("", map("title", "用户协议", "url", url() + "/page/protocol"));
            case "info/policy":
                return ok("", map("title", "隐私政策", "url", url() + "/page/policy"));
            case "info/customerService":
                // The setting is sent as a JSON string containing the object text, not as a nested
                // object. sdkContent and advParams treat their settings the same way.
                return ok("", map("info", settings.get("customerservice")));
            case "info/sdkContent":
                return ok("", map("content", settings.get("sdkcontent")));
            case "info/advParams":
                return ok("", map("list", settings.get("advlist"), "type", v(f, "type"), "appId", settings.get("advappid"),
                        "appKey", settings.get("advappkey")));
            case "sms/send": {
                // The phone must be 11 digits starting with 1. The code is six digits padded with
                // zeros, so a draw of 4213 is stored as "004213".
                if (!v(f, "phone").matches("1\\d{10}")) return fail("手机号格式错误");
                if (v(f, "type").isEmpty()) return fail("验证码类型错误");
                codes.put(v(f, "phone") + "|" + v(f, "type"), String.format("%06d", random.nextInt(1000000)));
                return ok("验证码已发送", null);
            }
            case "user/register": {
                String name = v(f, "username"), pwd = v(f, "password");
                if (name.isEmpty() || pwd.isEmpty()) return fail("账号和密码不能为空");
                // Usernames are unique across all accounts, including inactive ones and those
                // named after a phone or rid.
                if (byUsername(name) != null) return fail("该账号已被注册");
                Account a = create(name, null);
                a.password = pwd;
                // Registration logs in at once and marks isnew "1".
                return ok("注册成功", login(a, "1"));
            }
            case "user/login": {
                Account a = byUsername(v(f, "username"));
                // Accounts without a password (made by findOrCreate or freeLogin) always fail
                // here.
                if (a == null || a.password == null || !a.password.equals(v(f, "password"))) return fail("账号或密码错误");
                if (!a.active) return fail("该账号已注销");
                return ok("登录成功", login(a, "0"));
            }
            case "user/tokenLogin": {
                // An unknown token gives byRid(null), which finds nothing. The token must also
                // belong to the account of the given username.
                Account a = byRid(tokens.get(v(f, "token")));
                if (a == null || !a.active || !a.username.equals(v(f, "username"))) return fail("登录已失效，请重新登录");
                return ok("登录成功", login(a, "0"));
            }
            case "user/openLogin":
                if (v(f, "openid").isEmpty()) return fail("设备标识不能为空");
                return findOrCreate("open:" + v(f, "openid"), null, "游客");
            case "user/thirdLogin":
                if (v(f, "type").isEmpty() || v(f, "code").isEmpty()) return fail("第三方登录参数错误");
                return findOrCreate("third:" + v(f, "type") + ":" + v(f, "code"), null, v(f, "type"));
            case "user/freeLogin": {
                String phone = v(f, "phone");
                // Needs a code sent with type "free". An empty verify never matches.
                if (!checkCode(phone, "free", v(f, "verify"))) return fail("验证码错误");
                Account a = byUsername(phone);
                if (a != null && !a.active) return fail("该账号已注销");
                boolean isNew = a == null;
                // A new phone account uses the phone as username and has no password.
                if (isNew) a = create(phone, null);
                if (a.phone.isEmpty()) a.phone = phone;
                return ok("登录成功", login(a, isNew ? "1" : "0"));
            }
            case "user/fusionLogin": {
                // uid is preferred over token. The platform is part of the key, so the same uid on
                // two platforms yields two accounts.
                String id = v(f, "uid").isEmpty() ? v(f, "token") : v(f, "uid");
                if (id.isEmpty()) return fail("渠道用户标识不能为空");
                Map<String, Object> r = findOrCreate("fusion:" + v(f, "platform") + ":" + id, v(f, "username"), "u");
                // Only a successful findOrCreate carries data. The stored channel uid later
                // becomes accountId in pay/fusionOrder.
                if (r.get("data") instanceof Map) byRid((String) ((Map<?, ?>) r.get("data")).get("rid")).channelUid = id;
                return r;
            }
            case "user/info": {
                Account a = byUsername(v(f, "username"));
                return a == null ? fail("用户不存在") : ok("", map("phone", a.phone));
            }
            case "user/invalid": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                a.active = false;
                // Dropping every token and the verify makes tokenLogin and the next heartbeat
                // fail. The account stays listed, so its username stays taken and findOrCreate
                // answers "该账号已注销".
                tokens.values().removeIf(rid::equals);
                onlineVerify.remove(rid);
                return ok("账号已注销", null);
            }
            case "user/bind": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                if (!checkCode(v(f, "phone"), "bind", v(f, "verify"))) return fail("验证码错误");
                a.phone = v(f, "phone");
                return ok("绑定成功", null);
            }
            case "user/unbind": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                // Only the currently bound phone can be unbound, and it needs a code of type
                // "unbind".
                if (a.phone.isEmpty() || !a.phone.equals(v(f, "phone"))) return fail("该手机号未绑定此账号");
                if (!checkCode(v(f, "phone"), "unbind", v(f, "verify"))) return fail("验证码错误");
                a.phone = "";
                return ok("解绑成功", null);
            }
            case "user/editPassword": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                if (a.phone.isEmpty() || !a.phone.equals(v(f, "phone"))) return fail("该手机号未绑定此账号");
                // A password change needs the bound phone and a code of type "find".
                if (!checkCode(v(f, "phone"), "find", v(f, "verify"))) return fail("验证码错误");
                if (v(f, "password").isEmpty() || !v(f, "password").equals(v(f, "repassword"))) return fail("两次输入的密码不一致");
                a.password = v(f, "password");
                return ok("密码修改成功", null);
            }
            case "user/realName": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                if (v(f, "cname").isEmpty()) return fail("请输入真实姓名");
                // The input is upper-cased so a lower-case x check character passes. Age is
                // counted in whole years, and 18 or more sets adult to 1.
                LocalDate birth = birthOf(v(f, "idcard").toUpperCase());
                if (birth == null) return fail("身份证号码不正确");
                int age = Period.between(birth, LocalDate.now()).getYears();
                a.cname = v(f, "cname");
                a.idcard = v(f, "idcard").toUpperCase();
                a.age = String.valueOf(age);
                a.adult = age >= 18 ? 1 : 0;
                return ok("实名认证成功", map("state", "1", "age", a.age, "adult", a.adult));
            }
            case "user/realNameState": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                // Here state "1" means not yet verified and "0" means verified with details. An
                // account without cname gets empty fields and adult 0.
                return a.cname.isEmpty() ? ok("", map("state", "1", "cname", "", "idcard", "", "age", "", "adult", 0))
                        : ok("", map("state", "0", "cname", a.cname, "idcard", a.idcard, "age", a.age, "adult", a.adult));
            }
            case "user/onlineVerify": {
                if (byRid(rid) == null) return fail("用户不存在");
                // The verify is unpredictable and replaces the previous one for this rid.
                // heartbeat accepts only this latest value.
                String verify = md5(rid + System.nanoTime() + random.nextLong());
                onlineVerify.put(rid, verify);
                return ok("", map("verify", verify));
            }
            case "user/activation": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                // Gives "1" only while the setting is "1" and this account has not used a code.
                return ok("", map("activation", "1".equals(settings.get("needActivationCode")) && !a.activated ? "1" : "0"));
            }
            case "user/activationCode": {
                Account a = byRid(rid);
                if (a == null) return fail("用户不存在");
                // remove() fails for codes that were never added or were already used.
                if (!activationCodes.remove(v(f, "code"))) return fail("激活码无效或已被使用");
                a.activated = true;
                return ok("激活成功", null);
            }
            case "user/detail": {
                // Sums only paid (status "2") orders of this rid. Paid orders of 6.00 and 30.00
                // give "36.00". An unknown rid gives "0.00" rather than failing.
                double total = 0;
                for (Map<String, String> o : orders.values()) {
                    if (rid.equals(o.get("rid")) && "2".equals(o.get("status"))) total += Double.parseDouble(o.get("price"));
                }
                return ok("", map("totalpay", String.format("%.2f", total)));
            }
            case "pay/product": {
                String[] p = products.get(v(f, "productid"));
                return p == null ? fail("商品不存在") : ok("", map("productid", v(f, "productid"), "productname", p[0],
                        "price", Float.parseFloat(p[1])));
            }
            case "pay/order": case "pay/authenticationOrder": case "pay/fusionOrder": {
                String[] p = products.get(v(f, "productid"));
                if (p == null) return fail("商品不存在");
                Account a = byRid(rid);
                if (a == null || !a.active) return fail("用户不存在");
                // The cno is "SV", the local time to the second as 14 digits, and the sequence
                // padded to four digits; the third order ends in "0003".
                String cno = "SV" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
                // The order keeps every request field (rid, productid, any gamecno), which
                // markPaid and user/detail read later. Status "1" means unpaid.
                Map<String, String> o = new HashMap<>(f);
                o.put("cno", cno);
                o.put("productname", p[0]);
                o.put("price", p[1]);
                o.put("status", "1");
                orders.put(cno, o);
                lastOrder = cno;
                Map<String, Object> data = map("cno", cno, "price", Float.parseFloat(p[1]), "productname", p[0]);
                if (route.equals("pay/fusionOrder")) {
                    // accountId is the channel uid set by fusionLogin, or else the rid. The sign
                    // is md5 of the three key=value pairs joined with no separators, and the info
                    // travels as a JSON string.
                    String account = a.channelUid == null ? rid : a.channelUid;
                    Map<String, Object> info = map("amount", p[1], "cpOrderId", cno, "accountId", account, "signType", "MD5",
                            "sign", md5("accountId=" + account + "amount=" + p[1] + "cpOrderId=" + cno));
                    data.put("aligamesinfo", gson.toJson(info));
                }
                return ok("下单成功", data);
            }
            case "pay/status": {
                // Reports "1" until markPaid sets "2".
                Map<String, String> o = orders.get(v(f, "cno"));
                return o == null ? fail("订单不存在") : ok("", map("status", o.get("status")));
            }
            default:
                return fail("未知接口：" + route);
        }
    }

    /**
     * Linear scan, first match wins. Inactive accounts are included.
     */
    private Account byUsername(String name) {
        for (Account a : accounts) if (a.username.equals(name)) return a;
        return null;
    }

    /**
     * A null rid finds nothing, because a.rid.equals(null) is false.
     */
    private Account byRid(String rid) {
        for (Account a : accounts) if (a.rid.equals(rid)) return a;
        return null;
    }

    /**
     * Takes the next rid. phone and the real-name fields start empty and password starts null.
     */
    private Account create(String username, String key) {
        Account a = new Account();
        a.rid = String.valueOf(nextRid++);
        a.username = username;
        a.key = key;
        accounts.add(a);
        return a;
    }

    // 按外部标识（游客 openid、第三方 type+code、融合 platform+uid）查找或创建账号
    private Map<String, Object> findOrCreate(String key, String username, String prefix) {
        // Only accounts whose key equals this one are matched, so register and freeLogin accounts
        // (key null) are never reused here. A matched inactive account fails instead of logging
        // in.
        for (Account a : accounts) {
            if (key.equals(a.key)) return a.active ? ok("登录成功", login(a, "0")) : fail("该账号已注销");
        }
        // Created with an empty name first, because the fallback name needs the new rid. For
        // example, prefix "游客" and rid 10001 give "游客10001".
        Account a = create("", key);
        a.username = username == null || username.isEmpty() || byUsername(username) != null ? prefix + a.rid : username;
        return ok("登录成功", login(a, "1"));
    }

    /**
     * Each call issues a new token and keeps the old ones. time is in seconds, and vsign is md5 of
     * rid, username and time concatenated, e.g. md5("10001u10001" + time). isnew is the string the
     * caller passes.
     */
    private Map<String, Object> login(Account a, String isNew) {
        String token = md5(a.rid + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(token, a.rid);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return map("rid", a.rid, "username", a.username, "token", token, "time", time, "vsign", md5(a.rid + a.username + time),
                "phone", a.phone, "age", a.age, "isnew", isNew);
    }

    /**
     * An empty code never matches, and a matching code is left in place.
     */
    private boolean checkCode(String phone, String type, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone + "|" + type));
    }

    // 18 位身份证号（GB 11643 校验位），返回出生日期；不合法返回 null
    private static LocalDate birthOf(String id) {
        // The first 17 digits are weighted and summed mod 11, and the remainder indexes the check
        // table; a remainder of 2 requires 'X'. Characters 7–14 must form a real yyyyMMdd date, so
        // STRICT rejects dates like 0230, and a future date is also rejected.
        if (!id.matches("\\d{17}[\\dX]")) return null;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return null;
        try {
            LocalDate d = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------- 防沉迷 ----------------------------

    private Map<String, Object> remainTime(Map<String, String> f) {
        // Unlike heartbeat, this needs no verify and adds no minute. Adult and real are taken from
        // the request. With limit 90 and 90 minutes counted today, left is 0 and offline is "1".
        if ("1".equals(v(f, "adult"))) return ok("", map("show", "0", "offline", "0"));
        if (!"1".equals(v(f, "real"))) return ok("根据国家规定，游戏用户需完成实名认证后才能进入游戏", map("show", "1", "offline", "0"));
        int left = limit() - playMinutes.getOrDefault(playKey(v(f, "rid")), 0);
        return left <= 0 ? ok("您今日的游戏时间已用完，请合理安排游戏时间", map("show", "1", "offline", "1"))
                : ok("您今日剩余游戏时间" + left + "分钟", map("show", "1", "offline", "0"));
    }

    /**
     * verify must equal the latest onlineVerify of the rid; otherwise the client is told to go
     * offline without clearing. A minor's heartbeat first adds one minute and then compares, so
     * with limit 90 the 90th heartbeat of the day returns offline "1".
     */
    private Map<String, Object> heartbeat(Map<String, String> f) {
        String rid = v(f, "rid");
        if (rid.isEmpty() || !v(f, "verify").equals(onlineVerify.get(rid))) {
            return ok("您的账号已在其他设备登录或登录已失效，请重新登录", map("show", "1", "offline", "1", "clear", "0"));
        }
        // adult and real come from the request, not from the stored account.
        if ("1".equals(v(f, "adult"))) return ok("", map("show", "0", "offline", "0", "clear", "0"));
        if (!"1".equals(v(f, "real"))) {
            return ok("根据国家规定，游戏用户需完成实名认证后才能进入游戏", map("show", "1", "offline", "1", "clear", "1"));
        }
        int played = playMinutes.merge(playKey(rid), 1, Integer::sum); // 客户端每 60 秒一次心跳
        return played >= limit() ? ok("您今日的游戏时间已用完，请合理安排游戏时间", map("show", "1", "offline", "1", "clear", "1"))
                : ok("", map("show", "0", "offline", "0", "clear", "0"));
    }

    /**
     * Parsed on every call, so a change to minorMinutes applies to the next request.
     */
    private int limit() {
        return Integer.parseInt(settings.get("minorMinutes"));
    }

    /**
     * Uses the system default zone, so the count rolls over at local midnight.
     */
    private static String playKey(String rid) {
        return rid + "|" + LocalDate.now();
    }

    // ---------------------------- 存档（成功 code 为 1） ----------------------------

    private Map<String, Object> archive(String action, Map<String, Object> f) throws IOException {
        // Success is code 1 here, not 0 as on SDK routes. gameId and userCode must be text parts;
        // a file part under those names fails the String cast and handle answers with code 1. Both
        // are URL-encoded, so "a b" becomes "a+b", and a '/' inside an id cannot add a path level.
        String gameId = (String) f.get("gameId"), userCode = (String) f.get("userCode");
        if (gameId == null || gameId.isEmpty() || userCode == null || userCode.isEmpty()) return map("code", 0, "msg", "参数错误");
        String key = URLEncoder.encode(gameId, "utf-8") + "/" + URLEncoder.encode(userCode, "utf-8");
        if (action.equals("saveFile")) {
            // A file part must have a filename to arrive as byte[]. Saving again replaces the
            // previous content.
            if (!(f.get("file") instanceof byte[])) return map("code", 0, "msg", "未上传存档文件");
            files.put(key, (byte[]) f.get("file"));
            return map("code", 1, "msg", "上传成功");
        }
        if (action.equals("getFile")) {
            // The address points at the /files/ branch of handle with the same encoded key.
            return files.containsKey(key) ? map("code", 1, "msg", "获取成功", "data", map("address", url() + "/files/" + key))
                    : map("code", 0, "msg", "暂无存档");
        }
        return map("code", 0, "msg", "未知接口");
    }

    // multipart 表单：文本字段为 String，带文件名的字段为 byte[]
    private static Map<String, Object> multipart(RecordedRequest r) throws IOException {
        // A request that is not multipart yields an empty map, which archive answers as "参数错误".
        // The first name="…" in Content-Disposition is the field name, which comes before
        // filename. Parts without a name are dropped, and a repeated name keeps the last part.
        Map<String, Object> f = new LinkedHashMap<>();
        String type = r.getHeader("Content-Type");
        if (type == null || !type.startsWith("multipart/")) return f;
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(r.getBody().readByteArray(), MediaType.get(type)))) {
            MultipartReader.Part part;
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            while ((part = reader.nextPart()) != null) {
                String cd = part.headers().get("Content-Disposition");
                Matcher m = name.matcher(cd == null ? "" : cd);
                byte[] b = part.body().readByteArray();
                if (m.find()) f.put(m.group(1), cd.contains("filename=") ? b : new String(b, StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    /**
     * File parts become their size, e.g. a 1024-byte upload is recorded as "1024 bytes".
     */
    private static Map<String, String> strings(Map<String, Object> f) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : f.entrySet()) {
            m.put(e.getKey(), e.getValue() instanceof byte[] ? ((byte[]) e.getValue()).length + " bytes" : (String) e.getValue());
        }
        return m;
    }

    // ---------------------------- websocket：记录上报与心跳 ----------------------------

    private final class Socket extends WebSocketListener {
        /**
         * Runs on websocket threads outside handle, so it locks the SdkServer monitor itself.
         * Every message is kept. Report messages are split like a form, without URL-decoding, and
         * stored under "socket/report".
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (SdkServer.this) {
                socketMessages.add(text);
                if (text.startsWith("type=report")) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (String pair : text.split("&")) {
                        int i = pair.indexOf('=');
                        if (i > 0) m.put(pair.substring(0, i), pair.substring(i + 1));
                    }
                    lastFields.put("socket/report", m);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the client's close with normal code 1000 so the close handshake completes.
            webSocket.close(1000, null);
        }
    }

    /**
     * Returns 32 lower-case hex characters. %02x prints a negative byte as its unsigned value, so
     * -1 becomes "ff".
     */
    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

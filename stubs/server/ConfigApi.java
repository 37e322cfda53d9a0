// Stand-in of the app's servers: the requests of the start (client config, init and server time, app update check,
// privacy policy versions, open screen and guide campaigns, feconf keys, web offline / skeleton / prerender config,
// resource locations, the maintenance window, the activation report), the push platform's device reports, channel
// and receipts, the Lego log uploads, and the developer and QA services of the debug tools (see StubServer).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ConfigApi {

    /** The newest app version that this server offers and what it brings (its package lies on the asked host). */
    static final String LATEST_VERSION = "4.24.6";
    static final String LATEST_NOTES = "修复了一些问题，提升了稳定性";

    /** The privacy policy versions by protocol subject: version id and its notice, line by line. */
    static final Map<String, String[]> PRIVACY = Map.of(
            "1", new String[]{"20261201", "我们更新了《隐私政策》，", "请您阅读并了解更新的内容。"},
            "2", new String[]{"20261201", "我们更新了《隐私政策》，", "请您阅读并了解更新的内容。"});

    /** The float balls by location (6: the mine page): its picture, where a tap goes (type 1: an app link). */
    static final Map<Integer, Map<String, String>> FLOAT_BALLS = Map.of(6, Map.of(
            "id", "fb6001", "imgUrl", "https://pic.market.example/float/help.png",
            "jumpUrl", "zzhunter://jump/core/user_help/jump", "jumpType", "1", "confirmText", ""));

    /** The app packages whose debug tools the developer service opens. */
    static final List<String> DEBUG_PACKAGES = List.of("com.ralsavex.hunter");

    /** feconf values by key; each area's Api may add the keys its jobs read. */
    static final Map<String, Function<StubServer.Request, Object>> FECONF = new ConcurrentHashMap<>();

    /** What the requests stored: devices by token, Lego uploads, closed / clicked locations, push receipts, activations. */
    static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    static final List<String> logUploads = new ArrayList<>();
    static final Map<String, String> locationActions = new ConcurrentHashMap<>();
    static final List<JsonObject> pushReports = new ArrayList<>();
    static final List<JsonObject> trafficActions = new ArrayList<>();

    static void register(StubServer server, Store store) {
        server.on("/zzopen/ypofflinemart/getClientConfig", ConfigApi::clientConfig);
        server.on("/zzopen/ypofflinemart/getAppInitConfig", req -> {
            devices.computeIfAbsent(req.param("deviceToken", "-"), k -> new JsonObject()).addProperty("uniqueid", req.param("uniqueid", ""));
            return StubServer.Response.ok(Map.of("serverTime", String.valueOf(System.currentTimeMillis())));
        });
        server.on("/zzopen/ypofflinemart/appCheckUpdate", ConfigApi::checkUpdate);
        server.on("/api/hunter_market/getPrivacyPolicyUpdateInfo", req -> {
            String subject = req.param("protocolSubject", "");
            String[] policy = PRIVACY.get(subject);
            if (policy == null) return StubServer.Response.ok(null);
            List<Map<String, String>> texts = new ArrayList<>();
            for (int i = 1; i < policy.length; i++) {
                texts.add(Map.of("text", policy[i], "color", i == 1 ? "#333333" : "#666666", "jumpUrl", ""));
            }
            return StubServer.Response.ok(Map.of("protocolSubject", subject, "versionId", policy[0], "texts", texts));
        });
        // No open-screen or guide campaign is running on this server.
        server.on("/zzopen/ypofflinemart/hunterOpenScreen", req -> StubServer.Response.ok(Map.of("launchImageArr", List.of())));
        server.on("/zzopen/ypofflinemart/hunterGuidePage", req -> StubServer.Response.ok(List.of()));
        server.on("/feconf/*", ConfigApi::feconf);
        // Web resources: no offline package and no skeleton picture is kept here; prerendering stays off.
        server.on("/api/offline/getofflineconfig", req -> StubServer.Response.ok(List.of()));
        server.on("/api/offline/getofflinepkg", req -> StubServer.Response.ok(List.of()));
        server.on("/api/offline/getskeletonconfig", req -> StubServer.Response.ok(Map.of()));
        server.on("/api/zzoffline/getprerenderconfig", req -> StubServer.Response.ok(Map.of(
                "isOpenPreRender", "0", "platform", "android", "preRenderList", List.of(), "tempPreRenderList", List.of())));
        server.on("/zzopen/ypofflinemart/getResourceLocation", req -> resourceLocation(req, store));
        server.on("/zzopen/ypofflinemart/getResourceLocationForAlert", req -> resourceLocation(req, store));
        server.on("/zzopen/ypofflinemart/closeCurrentResourceLocation", req -> locationAction(req, store, "closed"));
        server.on("/zzopen//ypofflinemart/clickResourceLocation", req -> locationAction(req, store, "clicked"));
        server.on("/zzopen/ypofflinemart/clickResourceLocation", req -> locationAction(req, store, "clicked"));
        server.on("/v2/pushlogic/*", ConfigApi::push);
        // The push platform's older receipt / click report (type 1 received, 2 clicked).
        server.on("/push/callback", req -> {
            String raw = req.param("request", "{}");
            JsonObject report = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            if (!report.has("type")) return StubServer.Response.error(-1, "缺少type");
            synchronized (pushReports) {
                pushReports.add(report);
                return StubServer.Response.ok(Map.of("count", pushReports.size()));
            }
        });
        // The ad platform's activation report: each device's actions are kept.
        server.on("/zzopen/hunter_market/saveInvestInTrafficUserAction", req -> {
            String raw = req.param("params", "{}");
            JsonObject action = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            if (!action.has("actionCode")) return StubServer.Response.error(-1, "缺少actionCode");
            synchronized (trafficActions) {
                trafficActions.add(action);
            }
            return StubServer.Response.ok(Map.of());
        });
        // The picture host of the float balls: a round badge in the colour the picture's name hashes to.
        server.on("/float/*", ConfigApi::floatPicture);
        // The QA service of the web debugger: no page here has its developers recorded.
        server.on("/api/debugger/urlMessage", req -> StubServer.Response.json(Map.of("respCode", 0,
                "respData", Map.of("hasResult", "0", "bussinessLine", "", "qa", "", "rd", ""))));
        // The developer service: the debug tools are open to the packages it knows, on Android.
        server.on("/api/dev/checkEgg", req -> StubServer.Response.ok(Map.of("debuggerTools",
                DEBUG_PACKAGES.contains(req.param("packageName", "")) && "android".equals(req.param("os")) ? "1" : "0")));
        for (String path : new String[]{"/v1/blood", "/v1/coke", "/v1/coke-tech"}) {
            server.on(path, req -> {
                String upload = req.path + " " + req.param("logfile.filename", "?") + " " + req.param("logfile.file", "0");
                synchronized (logUploads) {
                    logUploads.add(upload);
                    StubServer.log("log upload " + upload);
                    return StubServer.Response.ok(Map.of("received", logUploads.size()));
                }
            });
        }

        FECONF.put("hunter-app-no-network-config", ConfigApi::maintenanceWindow);
        FECONF.put("hunter-preloaded-config", req -> Map.of("mode", "0", "routes", List.of()));
        FECONF.put("native-patch-config-android", req -> Map.of("patchList", List.of()));
        FECONF.put("webview_common_config", req -> Map.of(
                "fullWriteCookieMinIntervalSec", "60", "flushCookieLogEnable", "0", "asyncFlushCookieEnable", "0",
                "testingPrerenderTemplateDisabledApis", List.of(), "needHideHeadRegexList", List.of()));
    }

    /** The addresses the app opens, on the web site of the host that was asked. */
    private static StubServer.Response clientConfig(StubServer.Request req) {
        String host = req.host == null ? "market.example" : req.host;
        String web = "https://m." + host.substring(host.indexOf('.') + 1);
        Map<String, String> config = new LinkedHashMap<>();
        config.put("skuWebUrl", web + "/goods/sku/%s/%s");
        config.put("passWordLoginTypeShow", "1");
        config.put("unregisterUrl", web + "/account/unregister");
        config.put("customerServiceUrl", web + "/service/chat");
        config.put("shopHomeUrl", web + "/shop/home");
        config.put("infoDetailUrl", web + "/goods/detail");
        config.put("buyoutPriceUrl", "zzhunter://jump/core/searchGoodsResult/jump");
        config.put("searchResultsUrl", "zzhunter://jump/core/searchGoodsResult/jump");
        config.put("bmSellPageUrl", "zzhunter://jump/core/bmSellPage/jump");
        return StubServer.Response.ok(config);
    }

    /** The version the app sends (its user agent "zzhunter/x.y.z") against the newest one kept here. */
    private static StubServer.Response checkUpdate(StubServer.Request req) {
        String agent = req.header("user-agent");
        Matcher m = Pattern.compile("zzhunter/([0-9.]+)").matcher(agent == null ? "" : agent);
        String version = m.find() ? m.group(1) : req.param("version", LATEST_VERSION);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("versionNumber", LATEST_VERSION);
        answer.put("description", LATEST_NOTES);
        if (compareVersions(version, LATEST_VERSION) < 0) {
            String host = req.host == null ? "market.example" : req.host;
            answer.put("updateType", "0");
            answer.put("url", "https://" + host + "/download/hunter-" + LATEST_VERSION + ".apk");
        }
        return StubServer.Response.ok(answer);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value kept under the requested key ("keys"); a key the server does not keep is refused. */
    private static StubServer.Response feconf(StubServer.Request req) {
        String key = req.param("keys", "");
        Function<StubServer.Request, Object> value = FECONF.get(key);
        return value == null ? StubServer.Response.error(-1, "no config: " + key) : StubServer.Response.ok(value.apply(req));
    }

    /** The next planned maintenance: tomorrow 02:00-05:00 (China time), so none is running now. */
    private static Object maintenanceWindow(StubServer.Request req) {
        ZoneId zone = ZoneId.of("Asia/Shanghai");
        LocalDate day = LocalDate.now(zone).plusDays(1);
        long start = day.atTime(2, 0).atZone(zone).toEpochSecond();
        String date = day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
        Map<String, Object> window = new LinkedHashMap<>();
        window.put("startTime", start);
        window.put("endTime", start + 3 * 3600);
        window.put("backToast", "系统正在进行维护，请5点后再进行操作");
        window.put("pageTitle", "系统升级维护公告");
        window.put("pageContent", "系统将于" + date + "凌晨2点-5点进行停服维护，在此期间将无法使用任何功能，请合理安排您的出价和下单时间。");
        window.put("pageBottom", "预计恢复时间: " + date + "凌晨5点");
        return window;
    }

    /**
     * The resource (float ball, type 10) placed at the requested location; the alert (home dialog) and the
     * locations that have none answer empty, and so does a resource that the signed-in user closed.
     */
    private static StubServer.Response resourceLocation(StubServer.Request req, Store store) {
        String raw = req.param("resourceLocationShowParam", "{}");
        JsonObject param = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        if (!param.has("deliverLocation")) return StubServer.Response.error(-1, "缺少投放位置");
        Map<String, String> resource = req.path.endsWith("ForAlert") || !param.has("resourceLocationType")
                || param.get("resourceLocationType").getAsInt() != 10 ? null : FLOAT_BALLS.get(param.get("deliverLocation").getAsInt());
        Store.User user = store.user(req);
        if (resource != null && user != null && "closed".equals(locationActions.get(user.uid + "/" + resource.get("id")))) {
            resource = null;
        }
        return StubServer.Response.ok(resource);
    }

    private static StubServer.Response locationAction(StubServer.Request req, Store store, String action) {
        String id = req.param("id", "");
        if (id.isEmpty()) return StubServer.Response.error(-1, "缺少资源位id");
        Store.User user = store.user(req);
        locationActions.put((user == null ? "-" : user.uid) + "/" + id, action);
        return StubServer.Response.ok(true);
    }

    private static StubServer.Response floatPicture(StubServer.Request req) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xFF000000 | (req.path.hashCode() & 0xFFFFFF), true));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        return StubServer.Response.png(image);
    }

    /** The push platform: devices reported by token, the channel of each device, its vendor tokens, clicks. */
    private static StubServer.Response push(StubServer.Request req) {
        String raw = req.param("request", "{}");
        JsonObject body = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        String token = body.has("token") ? body.get("token").getAsString() : "";
        String action = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (token.isEmpty() && !action.equals("onclickpush")) return StubServer.Response.error(-1, "token为空");
        JsonObject device = token.isEmpty() ? new JsonObject() : devices.computeIfAbsent(token, k -> new JsonObject());
        for (String k : body.keySet()) device.add(k, body.get(k));
        switch (action) {
            case "getchannel": {
                int channel = channelOf(body.has("brand") ? body.get("brand").getAsString() : "");
                device.addProperty("channel", channel);
                return StubServer.Response.ok(Map.of("pushType", channel, "timestamp", String.valueOf(System.currentTimeMillis())));
            }
            case "onclickpush":
                StubServer.log("push click " + body);
                return StubServer.Response.ok(Map.of("pushid", body.has("pushid") ? body.get("pushid").getAsString() : ""));
            default:
                return StubServer.Response.ok(Map.of("token", token));
        }
    }

    /** The vendor channel by brand (bits as the app reads them), each with the MobPush bit; Getui otherwise. */
    static int channelOf(String brand) {
        switch (java.net.URLDecoder.decode(brand, java.nio.charset.StandardCharsets.UTF_8).toLowerCase(Locale.ROOT)) {
            case "xiaomi": case "redmi": return 1 | 268435456;
            case "huawei": case "honor": return 256 | 268435456;
            case "meizu": return 65536 | 268435456;
            case "oppo": case "realme": case "oneplus": return 1048576 | 268435456;
            case "vivo": return 16777216 | 268435456;
            default: return 4096 | 268435456;
        }
    }
}

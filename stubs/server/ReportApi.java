// Stand-in of the app's servers: the inspection reports (the business report of a report that the inspection machine
// made, the free checks left, the price template and the grade), the help centre, the check button's feconf key and
// buying checks (products, the pay protocol, recharge orders, which are PayApi's orders and stay unpaid).
// The machine's reports, the template, help entries, protocols and products come from reports.json beside this file
// (or the system property stub.server.reports); brands, models and grades from the catalogue (catalog.json).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.BuyApi.json;
import static server.BuyApi.str;

class ReportApi {

    private static final String F = "/zzopen/hunter_force_api/";
    private static final String M = "/zzopen/hunter_mapping/";
    private static final String Y = "/zzopen/ypofflinemart/";

    private final JsonObject data;
    /** The catalogue's models, brands and grades. */
    private final BuyApi buy;
    private final Store store;
    /** Checks spent, by uid, system (IOS, Android) and day. */
    private final Map<String, Integer> spent = new ConcurrentHashMap<>();
    /** The protocol version each user signed, by uid and channel. */
    private final Map<String, String> signed = new ConcurrentHashMap<>();

    private ReportApi(Store store, BuyApi buy) throws Exception {
        this.store = store;
        this.buy = buy;
        data = read(System.getProperty("stub.server.reports", "stubs/server/reports.json"));
    }

    private static JsonObject read(String file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void register(StubServer server, Store store, PayApi pay, BuyApi buy) throws Exception {
        ReportApi api = new ReportApi(store, buy);
        server.on(F + "getBusinessReport", api::businessReport);
        server.on(F + "getRemainRequestCount", pay.user((req, u) -> {
            String system = str(json(req.param("param")), "systemType");
            return system.equals("IOS") || system.equals("Android") ? StubServer.Response.ok(api.left(u, system))
                    : StubServer.Response.error(-1, "系统类型有误");
        }));
        server.on(F + "helpCenterV2", req -> {
            JsonElement help = api.data.getAsJsonObject("help").get(str(json(req.param("param")), "channel"));
            return help == null ? StubServer.Response.error(-1, "暂无帮助内容") : StubServer.Response.ok(help);
        });
        server.on(M + "getTemplate", req -> {
            JsonObject model = buy.model(req.param("modelId", ""));
            JsonElement template = api.data.getAsJsonObject("templates").get(req.param("cateId", ""));
            return model == null || template == null || !str(model, "cateId").equals(req.param("cateId"))
                    ? StubServer.Response.error(-1, "该机型暂无报价模板") : StubServer.Response.ok(template);
        });
        server.on(M + "matchGrade", api::grade);
        server.on(Y + "rechargeProductList", req -> {
            // productTypes is a list's text, e.g. "[IOS, Android]"
            List<String> types = Arrays.asList(req.param("productTypes", "").replaceAll("[\\[\\] ]", "").split(","));
            Map<String, JsonArray> lists = new LinkedHashMap<>();
            lists.put("Android", new JsonArray());
            lists.put("IOS", new JsonArray());
            for (JsonElement p : api.data.getAsJsonArray("rechargeProducts")) {
                String type = str(p.getAsJsonObject(), "type");
                if (types.contains(type)) lists.get(type).add(p);
            }
            return StubServer.Response.ok(Map.of("androidRechargeProductList", lists.get("Android"), "iosRechargeProductList", lists.get("IOS")));
        });
        server.on(Y + "getSignProtocol", pay.user((req, u) -> {
            JsonObject protocol = api.protocol(req);
            if (protocol == null) return StubServer.Response.error(-1, "协议不存在");
            String version = str(protocol, "version");
            return StubServer.Response.ok(Map.of("version", version, "url", str(protocol, "url"),
                    "needSignProtocol", !version.equals(api.signed.get(u.uid + "|" + req.param("channel")))));
        }));
        server.on(Y + "signProtocol", pay.user((req, u) -> {
            JsonObject protocol = api.protocol(req);
            boolean current = protocol != null && str(protocol, "version").equals(req.param("version"));
            if (current) api.signed.put(u.uid + "|" + req.param("channel"), req.param("version"));
            return StubServer.Response.ok(current);
        }));
        server.on(Y + "createRechargeOrder", pay.user((req, u) -> {
            // A pay order like every other (PayApi): it stays unpaid, so it adds no checks.
            for (JsonElement e : api.data.getAsJsonArray("rechargeProducts")) {
                JsonObject product = e.getAsJsonObject();
                if (str(product, "productId").equals(req.param("productId"))) {
                    PayApi.Order o = pay.newOrder(u, "checks", str(product, "productId"), product.get("payPrice").getAsLong());
                    return StubServer.Response.ok(Map.of("orderId", Long.parseLong(o.payId), "mchId", Integer.parseInt(o.mchId),
                            "needHideHead", "1", "isFrom", "hunter_check"));
                }
            }
            return StubServer.Response.error(-1, "商品不存在");
        }));
        ConfigApi.FECONF.put("hunter-check-pachong-btn", req -> Map.of("isShowAppleBtn", true));
    }

    /** The free checks a user has left today on one system. */
    private int left(Store.User u, String system) {
        return Math.max(0, data.get("freeChecksPerDay").getAsInt() - spent.getOrDefault(u.uid + "|" + system + "|" + LocalDate.now(), 0));
    }

    /**
     * A kept report's mapping: its model and brand, and each finding as pubitem_{property}_{value}; a request that
     * deducts (hasDeductRequestCount) spends one of the user's checks on the report's system.
     */
    private StubServer.Response businessReport(StubServer.Request req) {
        JsonObject param = json(req.param("param"));
        JsonObject report = null;
        for (JsonElement e : data.getAsJsonArray("reports")) {
            if (str(e.getAsJsonObject(), "reportId").equals(str(param, "reportId"))) report = e.getAsJsonObject();
        }
        if (report == null) return StubServer.Response.error(-1, "报告不存在");
        if (param.has("hasDeductRequestCount") && param.get("hasDeductRequestCount").getAsBoolean()) {
            Store.User u = store.user(req);
            if (u == null) return LoginApi.notLoggedIn();
            if (left(u, str(report, "system")) <= 0) return StubServer.Response.error(-1, "今日免费查询次数已用完");
            spent.merge(u.uid + "|" + str(report, "system") + "|" + LocalDate.now(), 1, Integer::sum);
        }
        JsonObject model = buy.model(str(report, "modelId"));
        List<Map<String, String>> info = new ArrayList<>();
        info.add(Map.of("result", "modelId_" + str(model, "modelId")));
        info.add(Map.of("result", "brandId_" + str(model, "brandId")));
        for (Map.Entry<String, JsonElement> item : report.getAsJsonObject("items").entrySet()) {
            info.add(Map.of("result", "pubitem_" + item.getKey() + "_" + item.getValue().getAsString()));
        }
        return StubServer.Response.ok(Map.of("reportInfo", info));
    }

    /**
     * The grade of the chosen template values: the catalogue's condition grades (成色) by the number of abnormal
     * quality values, with the SKU choices (colour, capacity, version) named from the template.
     */
    private StubServer.Response grade(StubServer.Request req) {
        JsonObject param = json(req.param("param"));
        JsonObject model = buy.model(str(param, "modelId"));
        JsonObject template = data.getAsJsonObject("templates").getAsJsonObject(str(param, "cateId"));
        if (model == null || template == null || !str(template, "templateId").equals(str(param, "templateId"))) {
            return StubServer.Response.error(-1, "报价模板已更新，请重新进入");
        }
        Map<String, String> level = new LinkedHashMap<>();
        for (String key : new String[]{"browseType", "colorId", "colorName", "capacityId", "capacityName", "versionId", "versionName",
                "warrantyPeriod", "networkId", "networkName", "subModel", "subModelName"}) {
            level.put(key, "");
        }
        int abnormal = 0;
        for (String list : new String[]{"skuParam", "qcParam"}) {
            JsonArray chosen = param.has(list) ? param.getAsJsonArray(list) : new JsonArray();
            for (JsonElement c : chosen) {
                // a SKU choice holds one value; a quality choice a list of them
                JsonObject choice = c.getAsJsonObject();
                JsonObject property = property(template, str(choice, "itemId"));
                JsonArray values = choice.has("values") ? choice.getAsJsonArray("values") : new JsonArray();
                if (!choice.has("values")) values.add(choice);
                for (JsonElement v : values) {
                    JsonObject value = value(property, str(v.getAsJsonObject(), "valueId"));
                    if (value == null) return StubServer.Response.error(-1, "检测项有误");
                    if (!value.get("isNormal").getAsBoolean()) abnormal++;
                    String key = str(property, "key");
                    if (!key.isEmpty()) {
                        level.put(key + "Id", str(value, "valueId"));
                        level.put(key + "Name", str(value, "valueText"));
                    }
                }
            }
        }
        JsonArray grades = new JsonArray();
        for (JsonElement c : buy.catalog.getAsJsonArray("conditions")) {
            if (str(c.getAsJsonObject(), "name").equals("成色")) grades = c.getAsJsonObject().getAsJsonArray("data");
        }
        JsonObject grade = grades.get(Math.min(abnormal, grades.size() - 1)).getAsJsonObject();
        level.put("id", str(grade, "id"));
        level.put("name", str(grade, "name"));
        for (String key : new String[]{"cateId", "cateName", "brandId", "brandName", "modelId", "modelName"}) level.put(key, str(model, key));
        for (JsonElement c : buy.catalog.getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "id").equals(str(model, "cateId"))) level.put("cateName", str(c.getAsJsonObject(), "name"));
        }
        return StubServer.Response.ok(level);
    }

    private static JsonObject property(JsonObject template, String id) {
        for (JsonElement step : template.getAsJsonArray("template")) {
            for (JsonElement p : step.getAsJsonObject().getAsJsonArray("properties")) {
                if (str(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject value(JsonObject property, String valueId) {
        if (property == null) return null;
        for (JsonElement v : property.getAsJsonArray("values")) {
            if (str(v.getAsJsonObject(), "valueId").equals(valueId)) return v.getAsJsonObject();
        }
        return null;
    }

    private JsonObject protocol(StubServer.Request req) {
        JsonElement protocol = data.getAsJsonObject("protocols").get(req.param("channel", ""));
        return protocol == null ? null : protocol.getAsJsonObject();
    }
}

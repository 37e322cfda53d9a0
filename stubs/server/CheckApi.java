// Stand-in of the app's servers: the quality check (hunter_quality_workbench: first page, goods code binding, the
// after-sale check, the check steps of a model, the photo config and the saved report; hunter_merchant_service's
// checker registration) and the inspection kit's report query (hunter_force_api/getOriginalAndroidReport).
// The goods codes and the devices' reports that the inspection machine makes come from checks.json beside this file
// (or the system property stub.server.checks), with the check's items and photos; models come from the catalogue.
// Checkers, bound codes and saved reports are kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer.Request;
import server.StubServer.Response;

class CheckApi {

    private static final String Q = "/zzopen/hunter_quality_workbench/";
    private final JsonObject checks;
    private final Store store;
    private final BuyApi buy;
    /** The uids registered as checkers. */
    private final Set<String> checkers = ConcurrentHashMap.newKeySet();
    /** Goods code -> the uid that bound it. */
    private final Map<String, String> bound = new ConcurrentHashMap<>();
    /** Saved reports (orderId, postId, uid, goodsCode, day ...). */
    private final List<JsonObject> saved = new CopyOnWriteArrayList<>();

    private CheckApi(Store store, BuyApi buy) throws Exception {
        this.store = store;
        this.buy = buy;
        String file = System.getProperty("stub.server.checks", "stubs/server/checks.json");
        checks = BuyApi.json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    static void register(StubServer server, Store store, BuyApi buy) throws Exception {
        CheckApi api = new CheckApi(store, buy);
        server.on("/zzopen/hunter_merchant_service/registerQcUser", req -> {
            // The signed-in user registers as a checker under its own uid.
            Store.User user = store.user(req);
            if (user == null) return LoginApi.notLoggedIn();
            if (!user.uid.equals(BuyApi.str(BuyApi.json(req.param("param", "{}")), "uid"))) return Response.error(1, "注册失败");
            api.checkers.add(user.uid);
            return Response.ok(true);
        });
        server.on(Q + "firstPageText", req -> {
            Store.User user = store.user(req);
            long today = api.saved.stream().filter(r -> user != null && user.uid.equals(BuyApi.str(r, "uid"))
                    && LocalDate.now().toString().equals(BuyApi.str(r, "day"))).count();
            JsonObject vo = new JsonObject();
            vo.addProperty("iphoneText", "数据线连接iPhone读取验机报告，今日已质检" + today + "台");
            vo.addProperty("quickPostText", "读取安卓验机报告后快速发布，今日已质检" + today + "台");
            return Response.ok(vo);
        });
        server.on(Q + "checkBind", req -> {
            // A code that the inspection machine issued, unused, binds to the checker who typed it.
            Store.User user = store.user(req);
            if (user == null) return LoginApi.notLoggedIn();
            if (!api.checkers.contains(user.uid)) return Response.error(1, "请先注册质检师");
            String code = req.param("goodsCode", "").trim();
            boolean known = false;
            for (JsonElement c : api.checks.getAsJsonArray("goodsCodes")) known |= c.getAsString().equals(code);
            if (!known || api.saved.stream().anyMatch(r -> code.equals(BuyApi.str(r, "goodsCode")))) return Response.ok(false);
            return Response.ok(api.bound.computeIfAbsent(code, c -> user.uid).equals(user.uid));
        });
        server.on(Q + "checkAfterSaleTimes", req -> {
            JsonObject report = api.report(req.param("imei", ""), req.param("sn", ""));
            int times = report == null ? 0 : report.get("afterSales").getAsInt();
            JsonObject vo = new JsonObject();
            vo.addProperty("passCheck", times == 0);
            vo.addProperty("checkMsg", times == 0 ? "" : "该设备已有" + times + "次售后记录，暂不可质检");
            return Response.ok(vo);
        });
        server.on("/api/hunter_force_api/getOriginalAndroidReport", req -> {
            // The Android report that the inspection machine made for this IMEI.
            JsonObject param = BuyApi.json(req.param("param", "{}"));
            JsonObject report = api.report(BuyApi.str(param, "imei"), "");
            if (report == null) return Response.error(1, "未查询到该设备的验机报告");
            JsonObject model = buy.model(BuyApi.str(report, "modelId"));
            JsonObject vo = new JsonObject();
            vo.addProperty("phoneReportId", BuyApi.str(report, "reportId"));
            vo.add("mobelItem", item("model", BuyApi.str(model, "brandName") + " " + BuyApi.str(model, "modelName")));
            vo.add("romItem", item("rom", BuyApi.str(report, "rom")));
            vo.add("colorItem", item("color", BuyApi.str(report, "color")));
            vo.addProperty("testTime", BuyApi.str(report, "testTime"));
            vo.add("checkItems", report.get("checkItems"));
            return Response.ok(vo);
        });
        server.on(Q + "getQualityStepsV2", api::steps);
        server.on(Q + "photoInfo", req -> {
            JsonObject model = buy.model(req.param("modelId", ""));
            if (model == null) return Response.error(1, "获取照片配置信息失败");
            JsonObject vo = new JsonObject();
            vo.addProperty("title", BuyApi.str(model, "brandName") + " " + BuyApi.str(model, "modelName") + " 质检照片");
            vo.add("photos", api.photos(req.param("params", "[]")));
            return Response.ok(vo);
        });
        server.on(Q + "savePostReport", api::save);
    }

    /** The inspection machine's report of a device, by IMEI or SN. */
    private JsonObject report(String imei, String sn) {
        for (JsonElement e : checks.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (!imei.isEmpty() && imei.equals(BuyApi.str(r, "imei")) || !sn.isEmpty() && sn.equals(BuyApi.str(r, "sn"))) return r;
        }
        return null;
    }

    private JsonObject reportById(String id) {
        for (JsonElement e : checks.getAsJsonArray("reports")) {
            if (BuyApi.str(e.getAsJsonObject(), "reportId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A JSON array that the app sends as one form field (none when it sends none). */
    private static JsonArray array(String text) {
        JsonElement a = BuyApi.json("{\"a\":" + text + "}").get("a");
        return a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject item(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value);
        return item;
    }

    /** Every check item in order: the base items (the catalogue's properties, then checks.json's) and the faults to look for. */
    private List<JsonObject> properties() {
        List<JsonObject> props = new ArrayList<>();
        for (JsonElement e : buy.catalog.getAsJsonArray("properties")) {
            List<String> values = new ArrayList<>();
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("data")) values.add(BuyApi.str(v.getAsJsonObject(), "name"));
            props.add(property(props.size() + 1, BuyApi.str(e.getAsJsonObject(), "name"), values, true));
        }
        for (String group : new String[]{"basics", "functions"}) {
            for (JsonElement e : checks.getAsJsonArray(group)) {
                List<String> values = new ArrayList<>();
                e.getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(v.getAsString()));
                props.add(property(props.size() + 1, BuyApi.str(e.getAsJsonObject(), "name"), values, group.equals("basics")));
            }
        }
        return props;
    }

    /** A base item takes one required answer; a fault item takes any of its faults, or none when it works (answers by their text). */
    private static JsonObject property(int id, String name, List<String> values, boolean base) {
        JsonObject prop = new JsonObject();
        prop.addProperty("id", id);
        prop.addProperty("name", name);
        prop.addProperty("isMulti", !base);
        prop.addProperty("required", base);
        prop.addProperty("isSkuParam", base);
        JsonArray list = new JsonArray();
        for (String v : values) {
            JsonObject value = new JsonObject();
            value.addProperty("valueId", v);
            value.addProperty("valueText", v);
            value.addProperty("isNormal", base);
            list.add(value);
        }
        prop.add("values", list);
        return prop;
    }

    /** POST getQualityStepsV2: the steps of the chosen model, or of the model of the machine's report. */
    private Response steps(Request req) {
        JsonObject report = reportById(req.param("automaticReportNo", ""));
        JsonObject model = buy.model(req.param("modelId", report == null ? "" : BuyApi.str(report, "modelId")));
        if (model == null) return Response.error(1, "映射失败");
        String imei = req.param("imei", report == null ? "" : BuyApi.str(report, "imei"));
        if (!imei.isEmpty()) buy.checked.put(imei, model);
        JsonArray steps = new JsonArray();
        for (String name : new String[]{"基础信息", "功能检测"}) {
            JsonObject step = new JsonObject();
            step.addProperty("step", steps.size() + 1);
            step.addProperty("stepName", name);
            for (String key : new String[]{"cateId", "brandId", "modelId", "brandName", "modelName"}) {
                step.addProperty(key, BuyApi.str(model, key));
            }
            step.addProperty("imei", imei);
            step.addProperty("sn", req.param("sn", ""));
            step.addProperty("goodsCode", req.param("goodsCode", ""));
            step.addProperty("templateId", "t" + BuyApi.str(model, "modelId"));
            step.addProperty("templateVersion", "1");
            step.add("properties", new JsonArray());
            steps.add(step);
        }
        for (JsonObject p : properties()) {
            boolean base = p.get("required").getAsBoolean();
            // the report's own reading answers its item ahead of the checker
            if (report != null && BuyApi.str(p, "name").equals("内存")) p.addProperty("selectValue", BuyApi.str(report, "rom"));
            steps.get(base ? 0 : 1).getAsJsonObject().getAsJsonArray("properties").add(p);
        }
        return Response.ok(steps);
    }

    /** The photos to take: the usual ones, and one of each fault the answers name. */
    private JsonArray photos(String params) {
        JsonArray photos = new JsonArray();
        for (JsonElement name : checks.getAsJsonArray("photos")) {
            photos.add(photo("外观", name.getAsString(), "请拍摄手机" + name.getAsString()));
        }
        JsonArray answers = array(params);
        for (JsonObject p : properties()) {
            for (JsonElement a : answers) {
                JsonObject answer = a.getAsJsonObject();
                if (!p.get("required").getAsBoolean() && BuyApi.str(answer, "id").equals(BuyApi.str(p, "id")) && answer.has("selectList")) {
                    for (JsonElement fault : answer.getAsJsonArray("selectList")) {
                        photos.add(photo(BuyApi.str(p, "name"), BuyApi.str(p, "name") + fault.getAsString(), "请拍清" + fault.getAsString() + "的位置"));
                    }
                }
            }
        }
        return photos;
    }

    private static JsonObject photo(String item, String value, String words) {
        JsonObject photo = new JsonObject();
        photo.addProperty("itemId", item);
        photo.addProperty("itemName", item);
        photo.addProperty("itemValueId", value);
        photo.addProperty("itemValueName", value);
        photo.addProperty("photoType", "1");
        photo.addProperty("photoCount", "1");
        photo.addProperty("pic", "");
        photo.addProperty("samplePic", "");
        photo.addProperty("wordsDescribe", words);
        photo.addProperty("redFrameMark", "");
        return photo;
    }

    /** POST savePostReport: the checker's report of a bound goods code, every base item answered and every photo taken. */
    private Response save(Request req) {
        Store.User user = store.user(req);
        if (user == null) return LoginApi.notLoggedIn();
        String code = req.param("goodsCode", "");
        if (!user.uid.equals(bound.get(code))) return Response.error(1, "该验机码不可用");
        JsonObject model = buy.model(req.param("modelId", ""));
        if (model == null) return Response.error(1, "机型有误，请重新质检");
        String params = req.param("params", "[]");
        JsonArray answers = array(params);
        for (JsonObject p : properties()) {
            boolean answered = false;
            for (JsonElement a : answers) answered |= BuyApi.str(a.getAsJsonObject(), "id").equals(BuyApi.str(p, "id"));
            if (p.get("required").getAsBoolean() && !answered) return Response.error(1, "请完成" + BuyApi.str(p, "name") + "的质检");
        }
        JsonArray pics = array(req.param("pics", "[]"));
        for (JsonElement needed : photos(params)) {
            boolean taken = false;
            for (JsonElement pic : pics) {
                taken |= BuyApi.str(pic.getAsJsonObject(), "itemValueName").equals(BuyApi.str(needed.getAsJsonObject(), "itemValueName"))
                        && BuyApi.str(pic.getAsJsonObject(), "pic").startsWith("http");
            }
            if (!taken) return Response.error(1, "请拍摄" + BuyApi.str(needed.getAsJsonObject(), "itemValueName") + "照片");
        }
        JsonObject report = new JsonObject();
        report.addProperty("orderId", String.valueOf(store.nextId()));
        report.addProperty("postId", String.valueOf(store.nextId()));
        report.addProperty("uid", user.uid);
        report.addProperty("goodsCode", code);
        report.addProperty("day", LocalDate.now().toString());
        for (String key : new String[]{"automaticReportNo", "modelId", "imei", "sn", "params", "pics"}) {
            report.addProperty(key, req.param(key, ""));
        }
        saved.add(report);
        JsonObject vo = new JsonObject();
        vo.addProperty("orderId", BuyApi.str(report, "orderId"));
        vo.addProperty("postId", BuyApi.str(report, "postId"));
        return Response.ok(vo);
    }
}

// Stand-in of the app's servers: the buy side (the home page, the buy feed and its filter options, search words, the
// goods car, goods detail, the buy tab's dialog chain, the enquiry tab's catalogue) and the sell side (the sell page,
// model search, publishing goods, the seller's goods for a chat; the check steps are CheckApi's).
// Goods, brands, models and options come from the catalogue file (catalog.json beside this file, or the system
// property stub.server.catalog); published goods, offers, cars and search history are kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer.Request;
import server.StubServer.Response;

class BuyApi {

    private static final String P = "/zzopen/ypofflinemart/";
    /** Feed request keys that are not goods fields. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("cateId", "brandId", "modelIds", "labelIds",
            "labelIdOptions", "minPrice", "maxPrice", "pageNum", "pageSize", "rstmark", "rstmarkEs", "sortId", "isHomePage",
            "martType", "pageId", "searchWord", "keyword", "clubIds", "firstCategoryId"));

    final JsonObject catalog;
    final List<JsonObject> goods = new CopyOnWriteArrayList<>();
    /** Search words by user (uid, or "" while logged out), newest first. */
    private final Map<String, List<String>> history = new ConcurrentHashMap<>();
    /** Goods ids in each user's goods car. */
    private final Map<String, Set<String>> cars = new ConcurrentHashMap<>();
    private final Store store;

    /** The one instance (register), whose goods and models the IM area (ImApi) reads. */
    static BuyApi kept;

    private BuyApi(Store store) throws Exception {
        this.store = store;
        String file = System.getProperty("stub.server.catalog", "stubs/server/catalog.json");
        catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement g : catalog.getAsJsonArray("goods")) {
            // A catalogue goods with a seller's phone is on sale by that account.
            String mobile = str(g.getAsJsonObject(), "sellerMobile");
            if (!mobile.isEmpty()) g.getAsJsonObject().addProperty("seller", store.userByMobile(mobile, true).uid);
            goods.add(g.getAsJsonObject());
        }
    }

    static BuyApi register(StubServer server, Store store) throws Exception {
        BuyApi api = kept = new BuyApi(store);
        api.registerPublish(server);
        api.registerSell(server);
        api.registerEnquiry(server);
        server.on(P + "hunterHomePageV2", req -> Response.ok(api.catalog.get("home")));
        server.on(P + "buyoutPriceMartList", api::feed);
        server.on(P + "getBuyoutPriceSortOption", req -> {
            JsonObject model = new JsonObject();
            model.addProperty("multiple", false);
            model.addProperty("queryKey", "sortId");
            model.add("data", api.catalog.get("sorts"));
            return Response.ok(model);
        });
        server.on(P + "showPriceFilter", req -> Response.ok(api.cate(req.param("cateId")) != null));
        server.on(P + "getBuyoutPriceQuickOpts", req -> {
            JsonObject quick = new JsonObject();
            quick.addProperty("multiple", true);
            quick.add("quickOptItems", api.cate(req.param("cateId")) == null ? new JsonArray() : api.catalog.get("quickOpts"));
            return Response.ok(quick);
        });
        server.on(P + "getBuyoutPriceBrandOptionNew", req -> Response.ok(api.brands(json(req.param("param")).get("cateId"))));
        server.on(P + "getBuyoutPriceSeriesWithModelOptionNew", req -> Response.ok(api.series(json(req.param("param")))));
        server.on(P + "getBrandModelBySearchWord", api::brandModelsByWord);
        server.on(P + "getBuyoutPricePropertyOption", req -> Response.ok(api.catalog.get("properties")));
        server.on(P + "getFilterAttrs", req -> {
            // The attribute panel of the chosen brand (queryKey) and models (queryValue, "a|b"): each
            // property with the values that the category's goods of those models have.
            String brand = req.param("queryKey", "");
            List<String> models = Arrays.asList(req.param("queryValue", "").split("[|,]"));
            JsonArray list = new JsonArray();
            for (JsonElement e : api.catalog.getAsJsonArray("properties")) {
                JsonObject property = e.getAsJsonObject().deepCopy();
                JsonArray values = new JsonArray();
                for (JsonElement v : property.getAsJsonArray("data")) {
                    String id = str(v.getAsJsonObject(), "id");
                    if (api.goods.stream().anyMatch(g -> str(g, "cateId").equals(req.param("cateId", "101"))
                            && brand.equals(str(g, "brandId")) && models.contains(str(g, "modelId"))
                            && id.equals(str(g, str(property, "queryKey"))))) values.add(v);
                }
                property.add("data", values);
                if (values.size() > 0) list.add(property);
            }
            return Response.ok(list);
        });
        server.on(P + "getDeviceConditionOption", req -> {
            JsonObject param = json(req.param("param"));
            return Response.ok(api.cate(str(param, "cateId")) == null ? new JsonArray() : api.catalog.get("conditions"));
        });
        server.on(P + "showResourceMachineBanner", req -> {
            // A banner of the chosen model's goods shows once the feed is narrowed to models.
            JsonObject params = json(req.param("params"));
            String models = str(params, "modelIds");
            JsonObject banner = new JsonObject();
            banner.addProperty("isShow", !models.isEmpty());
            banner.addProperty("picUrl", "");
            banner.addProperty("jumpUrl", models.isEmpty() ? "" : "zzhunter://jump/core/searchGoodsResult/jump?keyword="
                    + api.modelName(models.split("\\|")[0]));
            return Response.ok(banner);
        });
        server.on(P + "fetchCatesByGetFilterItems", req -> {
            // The categories that hold goods matching the searched words.
            JsonArray cates = new JsonArray();
            String word = req.param("keyword", "");
            for (JsonElement c : api.catalog.getAsJsonArray("categories")) {
                String id = str(c.getAsJsonObject(), "id");
                if (api.goods.stream().anyMatch(g -> id.equals(str(g, "cateId")) && titleMatches(str(g, "title"), word))) {
                    JsonObject cate = new JsonObject();
                    cate.addProperty("cateId", id);
                    cate.addProperty("cateName", str(c.getAsJsonObject(), "name"));
                    cates.add(cate);
                }
            }
            return Response.ok(cates);
        });
        server.on(P + "getBuyOutFirstCategoryListBySecondCategoryIds", req -> {
            JsonArray firsts = new JsonArray();
            for (String id : req.param("secondCategoryIds", "").split(",")) {
                JsonObject cate = api.cate(id.trim());
                if (cate != null) {
                    JsonObject first = new JsonObject();
                    first.addProperty("id", str(cate, "firstCategoryId"));
                    firsts.add(first);
                }
            }
            return Response.ok(firsts);
        });
        server.on(P + "getInfoDetail", req -> {
            // The goods' own web page, on the web site of the host that was asked.
            JsonObject g = api.goods(req.param("infoId", ""));
            if (g == null) return Response.error(1, "商品不存在或已下架");
            String host = req.host == null ? "market.example" : req.host;
            JsonObject detail = new JsonObject();
            detail.addProperty("infoId", Long.parseLong(str(g, "id")));
            detail.addProperty("metric", "m" + str(g, "id"));
            detail.addProperty("webUrl", "https://m." + host.substring(host.indexOf('.') + 1) + "/goods/detail?infoId=" + str(g, "id"));
            return Response.ok(detail);
        });
        server.on(P + "getSearchWord", api::searchWords);
        server.on(P + "clearSearchRecord", req -> {
            api.history.remove(api.userKey(req));
            return Response.ok(true);
        });
        server.on(P + "searchSuggestWords", req -> {
            JsonArray words = new JsonArray();
            for (String title : api.titlesMatching(req.param("keyword", ""))) {
                words.add(keyword(title));
            }
            return Response.ok(words);
        });
        server.on(P + "getMyShoppingCartInfo", req -> {
            Store.User user = store.user(req);
            if (user == null) return Response.error(-2, "请先登录");
            JsonObject car = new JsonObject();
            car.addProperty("count", String.valueOf(api.cars.getOrDefault(user.uid, Set.of()).size()));
            car.addProperty("jumpUrl", "zzhunter://jump/core/shoppingCart/jump");
            return Response.ok(car);
        });
        server.on(P + "addBuyoutPriceIntoCart", req -> {
            Store.User user = store.user(req);
            if (user == null) return Response.error(-2, "请先登录");
            String id = req.param("infoId", req.param("productId", ""));
            if (api.goods(id) == null) return Response.error(1, "商品不存在");
            api.cars.computeIfAbsent(user.uid, k -> ConcurrentHashMap.newKeySet()).add(id);
            JsonObject result = new JsonObject();
            result.addProperty("code", "0");
            result.addProperty("msg", "已加入购物车");
            return Response.ok(result);
        });
        // The buy tab's dialog chain: each gate asks whether it has something for the signed-in user.
        server.on("/zzopen/hunterpub/authCheckRemind", req -> store.user(req) == null
                ? Response.error(-2, "请先登录") : Response.ok(null));
        server.on(P + "homePageLogonRedPacketPopup", req -> store.user(req) == null
                ? Response.error(-2, "请先登录") : Response.ok(null));
        server.on("/zzopen/hunterrecycle/getPopupTemplateNew", req -> store.user(req) == null
                ? Response.error(-2, "请先登录") : Response.ok(new JsonArray()));
        server.on("/zzopen/hunterpub/signDialogForBm", req -> {
            // A user who published goods is invited to sign up as a merchant: a dialog, then the bottom banner.
            Store.User user = store.user(req);
            if (user == null) return Response.error(-2, "请先登录");
            if (api.goods.stream().noneMatch(g -> user.uid.equals(str(g, "seller")))) return Response.ok(null);
            String host = req.host == null ? "market.example" : req.host;
            JsonObject page = new JsonObject();
            page.addProperty("status", "0");
            page.addProperty("title", "入驻签约");
            page.addProperty("subtitle", "签约成为商家，发布更多好物");
            page.addProperty("buttonText", "去签约");
            page.addProperty("buttonUrl", "https://m." + host.substring(host.indexOf('.') + 1) + "/bm/sign");
            page.addProperty("imgUrl", "");
            JsonObject sign = new JsonObject();
            sign.add("frontPageDto", page);
            sign.add("frontPageBottomDto", page.deepCopy());
            return Response.ok(sign);
        });
        server.on(P + "readNewBuyerAfterSaleNotify", req -> Response.ok(store.user(req) != null));
        server.on(P + "closeNewBuyerAfterSaleNotify", req -> Response.ok(store.user(req) != null));
        server.on(P + "getEffectiveNewBuyer", req -> {
            // A new buyer: signed in and nothing in the goods car yet.
            Store.User user = store.user(req);
            return Response.ok(user != null && api.cars.getOrDefault(user.uid, Set.of()).isEmpty());
        });
        return api;
    }

    // ---- publishing ----

    private static final String Q = "/zzopen/hunter_quality_workbench/";
    /** The model that each IMEI was checked as (by the check steps, CheckApi). */
    final Map<String, JsonObject> checked = Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));

    private void registerPublish(StubServer server) {
        server.on(Q + "searchModel", req -> {
            JsonArray found = new JsonArray();
            String word = req.param("searchWord", "");
            for (JsonObject m : models()) {
                if (!word.trim().isEmpty() && titleMatches(str(m, "modelName"), word)) found.add(publishModel(m));
            }
            return Response.ok(data(found));
        });
        server.on(Q + "getBrandByCate", req -> {
            JsonArray brands = new JsonArray();
            for (JsonElement b : catalog.getAsJsonArray("brands")) {
                if (str(b.getAsJsonObject(), "cateId").equals(req.param("cateId", "101"))) {
                    JsonObject brand = new JsonObject();
                    brand.addProperty("id", str(b.getAsJsonObject(), "id"));
                    brand.addProperty("brandId", str(b.getAsJsonObject(), "id"));
                    brand.addProperty("name", str(b.getAsJsonObject(), "name"));
                    brand.addProperty("cateId", str(b.getAsJsonObject(), "cateId"));
                    brands.add(brand);
                }
            }
            return Response.ok(data(brands));
        });
        server.on(Q + "getModelByCateAndBrand", req -> {
            JsonArray found = new JsonArray();
            for (JsonObject m : models()) {
                if (str(m, "brandId").equals(req.param("brandId", ""))) found.add(publishModel(m));
            }
            return Response.ok(data(found));
        });
        server.on(Q + "historicalModelByType", req -> {
            // The models of the goods that this user published before.
            Store.User user = store.user(req);
            JsonArray found = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject g : goods) {
                if (user != null && user.uid.equals(str(g, "seller")) && seen.add(str(g, "modelId"))) {
                    found.add(publishModel(model(str(g, "modelId"))));
                }
            }
            return Response.ok(data(found));
        });
        server.on("/zzopen/hunterpub/getRefPrice", req -> {
            // The reference price: the lowest price of the goods of the same model on sale.
            JsonObject draft = draft(req.param("id", ""));
            JsonObject price = new JsonObject();
            int ref = 0;
            for (JsonObject g : goods) {
                if (draft != null && str(g, "modelId").equals(str(draft, "modelId"))) {
                    int p = g.get("price").getAsInt();
                    ref = ref == 0 ? p : Math.min(ref, p);
                }
            }
            price.addProperty("refPrice", ref);
            price.addProperty("showReferencePrice", ref > 0 ? 1 : 0);
            price.addProperty("refPriceTip", ref > 0 ? "同型号在售最低价" : "");
            price.addProperty("refPriceTip4None", "暂无参考价");
            return Response.ok(price);
        });
        server.on("/zzopen/hunterpub/postOrUpdate", req -> {
            // Publishes the draft: the goods of the model its IMEI was checked as, at the price sent (fen).
            Store.User seller = store.user(req);
            if (seller == null) return Response.error(-2, "请先登录");
            JsonObject model = checked.get(req.param("imei", ""));
            if (model == null) return Response.error(1, "请先完成质检再发布");
            int price = intOf(req.param("price", ""), -1);
            if (price <= 0) return Response.error(1, "请输入正确的价格");
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(store.nextId()));
            g.addProperty("title", str(model, "modelName") + " " + req.param("goodsCode", ""));
            g.addProperty("price", price);
            for (String key : new String[]{"cateId", "brandId", "modelId"}) {
                g.addProperty(key, str(model, key));
            }
            g.addProperty("levelName", "");
            g.add("labels", new JsonArray());
            g.addProperty("imei", req.param("imei", ""));
            g.addProperty("pics", req.param("pics", ""));
            g.addProperty("draftId", req.param("id", ""));
            g.addProperty("seller", seller.uid);
            g.addProperty("time", System.currentTimeMillis());
            goods.add(0, g);
            JsonObject result = new JsonObject();
            result.addProperty("infoId", str(g, "id"));
            result.addProperty("bindResult", "1");
            result.addProperty("bindMsg", "");
            return Response.ok(result);
        });
        // The publish page's low-price check: a custom price at or under this share of the reference price is asked about.
        ConfigApi.FECONF.put("hunter-publish-change-price-check", req -> {
            int minPer = 80;
            JsonObject business = new JsonObject();
            business.addProperty("minPer", minPer);
            business.addProperty("tips", "您设置的价格不高于参考价的" + minPer + "%，确认以此价格发布吗？");
            JsonObject check = new JsonObject();
            check.addProperty("isShowTips", 1);
            check.add("business", business);
            return check;
        });
        server.on(P + "imeiCheck", req -> {
            // An IMEI can be published once it was checked and is not on sale yet.
            String imei = req.param("imei", "");
            return Response.ok(checked.containsKey(imei) && goods.stream().noneMatch(g -> imei.equals(str(g, "imei"))));
        });
    }

    private void registerSell(StubServer server) {
        server.on("/zzx/transfer/getfolloweraddinfos", req -> {
            // The goods on sale by the users this user follows, newest first, a page at a time.
            Store.User me = store.user(req);
            if (me == null) return Response.error(-2, "请先登录");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : goods) {
                if (store.following(me.uid).contains(str(g, "seller"))) found.add(g);
            }
            int page = Math.max(1, intOf(req.param("pagenumber", "1"), 1));
            int size = Math.max(1, intOf(req.param("pagesize", "20"), 20));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject g = found.get(i);
                Store.User seller = store.usersByUid.get(str(g, "seller"));
                JsonObject info = new JsonObject();
                info.addProperty("infoId", str(g, "id"));
                info.addProperty("title", str(g, "title"));
                info.addProperty("price", str(g, "price"));
                info.addProperty("metric", "m" + str(g, "id"));
                info.addProperty("pics", str(g, "pics"));
                // A published goods keeps its time (ms); the catalogue's counts hours back.
                long time = g.get("time").getAsLong();
                info.addProperty("addTime", time > 1_000_000_000_000L ? time : System.currentTimeMillis() - time * 3_600_000L);
                JsonObject user = new JsonObject();
                user.addProperty("uid", seller.uid);
                user.addProperty("nickName", seller.nickname);
                user.addProperty("headImg", seller.portrait);
                JsonObject item = new JsonObject();
                item.add("goodsInfo", info);
                item.add("userInfo", user);
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("goodsList", list);
            return Response.ok(answer);
        });
        server.on(P + "getChatSkuList", req -> {
            // The seller's goods on sale (to send in a chat), a page at a time.
            String seller = req.param("sellerUid", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : goods) {
                if (!seller.isEmpty() && seller.equals(str(g, "seller"))) mine.add(g);
            }
            int page = Math.max(1, intOf(req.param("page", "1"), 1));
            int size = Math.max(1, intOf(req.param("size", "20"), 20));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject g = mine.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("title", str(g, "title"));
                item.addProperty("skuId", str(g, "id"));
                item.addProperty("metric", "m" + str(g, "id"));
                item.addProperty("price", str(g, "price"));  // fen, as the list formats it
                item.addProperty("grade", str(g, "levelName"));
                item.addProperty("content", str(g, "title"));
                item.addProperty("jumpUrl", detailLink(g));
                item.addProperty("sellerId", seller);
                items.add(item);
            }
            return Response.ok(items);
        });
        String hot = "/zzopen/hunter_partner/";
        server.on(P + "checkDirectSellerShow", req -> {
            JsonObject common = new JsonObject();
            common.addProperty("optId", "sell");
            common.addProperty("title", "发布规则");
            JsonObject show = new JsonObject();
            show.addProperty("isDirectSellerDialogShow", "1");
            show.add("commonEnquiry", common);
            return Response.ok(show);
        });
        server.on(hot + "queryBmHotMachineConfig", req -> {
            JsonObject config = new JsonObject();
            config.addProperty("title", "热门回收机型");
            config.addProperty("displayDate", java.time.LocalDate.now().toString());
            config.addProperty("moreJumpUrl", "zzhunter://jump/core/publishPage/jump?cateId=101");
            config.addProperty("bmInspectButtonText", "去发布");
            config.addProperty("viewAllJumpUrl", "zzhunter://jump/core/publishPage/jump?cateId=101");
            return Response.ok(config);
        });
        server.on(hot + "queryBmHotTabName", req -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement b : catalog.getAsJsonArray("brands")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("tabName", str(b.getAsJsonObject(), "name"));
                tab.addProperty("tabCode", intOf(str(b.getAsJsonObject(), "id"), 0));
                tabs.add(tab);
            }
            return Response.ok(tabs);
        });
        server.on(hot + "queryBmHotMachineByTabCode", req -> {
            // The brand's models on sale, each with its goods (capacity, condition, price in yuan).
            JsonArray machines = new JsonArray();
            for (JsonObject m : models()) {
                if (!str(m, "brandId").equals(req.param("tabCode", ""))) continue;
                JsonArray list = new JsonArray();
                for (JsonObject g : goods) {
                    if (!str(g, "modelId").equals(str(m, "modelId"))) continue;
                    JsonObject info = new JsonObject();
                    info.addProperty("capacity", str(g, "memory"));
                    info.addProperty("grade", str(g, "levelName"));
                    info.addProperty("increase", "¥" + g.get("price").getAsInt() / 100);
                    list.add(info);
                }
                if (list.size() == 0) continue;
                JsonObject machine = new JsonObject();
                machine.addProperty("machine", str(m, "modelName"));
                machine.add("list", list);
                machines.add(machine);
            }
            return Response.ok(machines);
        });
        server.on(P + "checkPostRights", req -> {
            // Signed-in users may publish, on the native publish page.
            if (store.user(req) == null) return Response.error(-2, "请先登录");
            JsonObject rights = new JsonObject();
            rights.addProperty("isPass", "0");
            rights.addProperty("nativePublishPage", "zzhunter://jump/core/publishPage/jump?cateId=101");
            return Response.ok(rights);
        });
    }

    /** The enquiry (traded price) tab: its categories, their brands and each brand's series and models. */
    private void registerEnquiry(StubServer server) {
        server.on(P + "getTradedPriceCate", req -> {
            JsonArray cates = new JsonArray();
            for (JsonElement c : catalog.getAsJsonArray("categories")) {
                JsonObject cate = new JsonObject();
                cate.addProperty("id", str(c.getAsJsonObject(), "id"));
                cate.addProperty("name", str(c.getAsJsonObject(), "name"));
                cates.add(cate);
            }
            return Response.ok(cates);
        });
        server.on(P + "getAllBrand", req -> {
            JsonArray brands = new JsonArray();
            for (JsonElement b : catalog.getAsJsonArray("brands")) {
                if (!str(b.getAsJsonObject(), "cateId").equals(req.param("cateId", ""))) continue;
                JsonObject brand = new JsonObject();
                brand.addProperty("id", str(b.getAsJsonObject(), "id"));
                brand.addProperty("brandId", str(b.getAsJsonObject(), "id"));
                brand.addProperty("name", str(b.getAsJsonObject(), "name"));
                brand.addProperty("cateId", str(b.getAsJsonObject(), "cateId"));
                brands.add(brand);
            }
            return Response.ok(brands);
        });
        server.on(P + "getAllModel", req -> {
            JsonObject param = new JsonObject();
            param.addProperty("brandId", req.param("brandId", ""));
            return Response.ok(series(param).get("seriesList"));
        });
    }

    /** A draft: the model that the publish page's goods (by its IMEI's check) are of; the id names no IMEI, so the latest check is used. */
    private JsonObject draft(String id) {
        for (JsonObject g : goods) {
            if (id.equals(str(g, "draftId"))) return g;
        }
        synchronized (checked) {
            // the IMEI checked last (the map keeps the order of their checks)
            return checked.values().stream().reduce((a, b) -> b).orElse(null);
        }
    }

    /** Every model of the catalogue, with its brand and category. */
    private List<JsonObject> models() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement m : s.getAsJsonArray("models")) {
                JsonObject model = new JsonObject();
                model.addProperty("modelId", str(m.getAsJsonObject(), "id"));
                model.addProperty("modelName", str(m.getAsJsonObject(), "name"));
                model.addProperty("brandId", str(s, "brandId"));
                for (JsonElement b : catalog.getAsJsonArray("brands")) {
                    if (str(b.getAsJsonObject(), "id").equals(str(s, "brandId"))) {
                        model.addProperty("brandName", str(b.getAsJsonObject(), "name"));
                        model.addProperty("cateId", str(b.getAsJsonObject(), "cateId"));
                    }
                }
                list.add(model);
            }
        }
        return list;
    }

    JsonObject model(String id) {
        for (JsonObject m : models()) {
            if (str(m, "modelId").equals(id)) return m;
        }
        return null;
    }

    private static JsonObject data(JsonArray list) {
        JsonObject vo = new JsonObject();
        vo.add("data", list);
        return vo;
    }

    private static JsonObject publishModel(JsonObject m) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(m, "modelId"));
        vo.addProperty("name", str(m, "modelName"));
        vo.addProperty("brandId", str(m, "brandId"));
        vo.addProperty("brandName", str(m, "brandName"));
        vo.addProperty("cateId", str(m, "cateId"));
        return vo;
    }

    // ---- the feed ----

    private Response feed(Request req) {
        JsonObject params = json(req.param("params"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods) {
            if (matches(g, params)) found.add(g);
        }
        String sort = str(params, "sortId");
        if (sort.equals("2")) found.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        if (sort.equals("3")) found.sort(Comparator.comparingDouble(g -> -g.get("price").getAsDouble()));
        if (sort.equals("4")) found.sort(Comparator.comparingLong(g -> -g.get("time").getAsLong()));
        int page = Math.max(1, intOf(str(params, "pageNum"), 1));
        int size = Math.max(1, intOf(str(params, "pageSize"), 20));
        String word = str(params, "searchWord");
        if (!word.isEmpty() && page == 1) remember(userKey(req), word);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            items.add(flowItem(found.get(i)));
        }
        return Response.ok(items);
    }

    private boolean matches(JsonObject g, JsonObject params) {
        String cate = str(params, "cateId");
        if (!cate.isEmpty() && !cate.equals(str(g, "cateId"))) return false;
        String brand = str(params, "brandId");
        if (!brand.isEmpty() && !brand.equals("0") && !brand.equals(str(g, "brandId"))) return false;
        String models = str(params, "modelIds");
        if (!models.isEmpty() && !Arrays.asList(models.split("[|,]")).contains(str(g, "modelId"))) return false;
        if (!labelsMatch(g, str(params, "labelIds")) || !labelsMatch(g, str(params, "labelIdOptions"))) return false;
        double price = g.get("price").getAsDouble() / 100; // prices are kept in fen, ranges come in yuan
        String min = str(params, "minPrice");
        String max = str(params, "maxPrice");
        if (!min.isEmpty() && price < intOf(min, 0)) return false;
        if (!max.isEmpty() && price > intOf(max, Integer.MAX_VALUE)) return false;
        String word = str(params, "searchWord");
        if (!word.isEmpty() && !titleMatches(str(g, "title"), word)) return false;
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (NOT_FILTERS.contains(e.getKey()) || value.isEmpty() || !g.has(e.getKey())) continue;
            if (!Arrays.asList(value.split("\\|")).contains(str(g, e.getKey()))) return false;
        }
        return true;
    }

    /** Labels "a|b&c": the goods carry one of a, b and also c. */
    private static boolean labelsMatch(JsonObject g, String query) {
        if (query.isEmpty()) return true;
        Set<String> labels = new HashSet<>();
        if (g.has("labels")) g.getAsJsonArray("labels").forEach(l -> labels.add(l.getAsString()));
        for (String group : query.split("&")) {
            if (group.isEmpty()) continue;
            boolean any = false;
            for (String label : group.split("\\|")) {
                any |= labels.contains(label);
            }
            if (!any) return false;
        }
        return true;
    }

    private static boolean titleMatches(String title, String words) {
        String t = title.toLowerCase(Locale.ROOT);
        for (String w : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!t.contains(w)) return false;
        }
        return true;
    }

    static String detailLink(JsonObject g) {
        return "zzhunter://jump/core/hunterGoodsInfoDetail/jump?infoId=" + str(g, "id") + "&metric=m" + str(g, "id");
    }

    private static JsonObject flowItem(JsonObject g) {
        JsonObject vo = new JsonObject();
        vo.addProperty("productId", str(g, "id"));
        vo.addProperty("postId", str(g, "id"));
        vo.addProperty("title", str(g, "title"));
        vo.addProperty("price", str(g, "price"));
        vo.addProperty("cateId", str(g, "cateId"));
        vo.addProperty("brandId", str(g, "brandId"));
        vo.addProperty("modelId", str(g, "modelId"));
        vo.addProperty("levelName", str(g, "levelName"));
        vo.addProperty("metric", "m" + str(g, "id"));
        vo.addProperty("jumpUrl", detailLink(g));
        JsonObject item = new JsonObject();
        item.addProperty("type", 1);
        item.add("buyoutPrice", vo);
        return item;
    }

    // ---- filter options ----

    private JsonObject cate(String id) {
        for (JsonElement c : catalog.getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonArray brands(JsonElement cateId) {
        String cate = cateId == null ? "" : cateId.getAsString();
        JsonArray list = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "0");
        all.addProperty("name", "全部品牌");
        list.add(all);
        for (JsonElement b : catalog.getAsJsonArray("brands")) {
            if (cate.isEmpty() || str(b.getAsJsonObject(), "cateId").equals(cate)) list.add(b);
        }
        return list;
    }

    private JsonObject series(JsonObject param) {
        String brand = str(param, "brandId");
        JsonArray list = new JsonArray();
        JsonArray allModels = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            if (!brand.isEmpty() && !brand.equals("0") && !brand.equals(str(s, "brandId"))) continue;
            JsonObject vo = new JsonObject();
            vo.addProperty("seriesId", str(s, "seriesId"));
            vo.addProperty("seriesName", str(s, "seriesName"));
            vo.add("modelList", s.get("models"));
            list.add(vo);
            allModels.addAll(s.getAsJsonArray("models"));
        }
        JsonObject all = new JsonObject();
        all.addProperty("seriesId", "0");
        all.addProperty("seriesName", "全部");
        all.add("modelList", allModels);
        JsonArray withAll = new JsonArray();
        withAll.add(all);
        withAll.addAll(list);
        JsonObject vo = new JsonObject();
        vo.add("list", withAll);
        vo.add("seriesList", list);
        return vo;
    }

    private String modelName(String modelId) {
        for (JsonElement s : catalog.getAsJsonArray("series")) {
            for (JsonElement m : s.getAsJsonObject().getAsJsonArray("models")) {
                if (str(m.getAsJsonObject(), "id").equals(modelId)) return str(m.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The brand whose models' names hold the typed word, with those models. */
    private Response brandModelsByWord(Request req) {
        String word = req.param("keyword", "").toLowerCase(Locale.ROOT).trim();
        for (JsonElement b : catalog.getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject();
            JsonArray series = new JsonArray();
            for (JsonElement e : catalog.getAsJsonArray("series")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "brandId").equals(str(brand, "id"))) continue;
                JsonArray models = new JsonArray();
                for (JsonElement m : s.getAsJsonArray("models")) {
                    if (!word.isEmpty() && str(m.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(word)) models.add(m);
                }
                if (models.size() > 0) {
                    JsonObject vo = new JsonObject();
                    vo.addProperty("seriesId", str(s, "seriesId"));
                    vo.addProperty("seriesName", str(s, "seriesName"));
                    vo.add("modelList", models);
                    series.add(vo);
                }
            }
            if (series.size() > 0) {
                JsonObject found = brand.deepCopy();
                found.add("modelList", series);
                return Response.ok(found);
            }
        }
        return Response.ok(null);
    }

    // ---- search words ----

    private String userKey(Request req) {
        Store.User user = store.user(req);
        return user == null ? "" : user.uid;
    }

    private void remember(String user, String word) {
        List<String> words = history.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
        words.remove(word);
        words.add(0, word);
        while (words.size() > 10) words.remove(words.size() - 1);
    }

    private static JsonObject keyword(String text) {
        JsonObject k = new JsonObject();
        k.addProperty("keywordText", text);
        k.addProperty("keywordJumpUrl", "zzhunter://jump/core/searchGoodsResult/jump?keyword="
                + java.net.URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20"));
        return k;
    }

    private Response searchWords(Request req) {
        JsonArray sections = new JsonArray();
        JsonArray hot = new JsonArray();
        catalog.getAsJsonArray("hotWords").forEach(w -> hot.add(keyword(w.getAsString())));
        sections.add(section("1", "热门搜索", hot));
        JsonArray mine = new JsonArray();
        history.getOrDefault(userKey(req), List.of()).forEach(w -> mine.add(keyword(w)));
        sections.add(section("2", "历史搜索", mine));
        return Response.ok(sections);
    }

    private static JsonObject section(String type, String title, JsonArray words) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("title", title);
        s.add("keywordList", words);
        return s;
    }

    private List<String> titlesMatching(String word) {
        List<String> titles = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!word.isEmpty() && titleMatches(str(g, "title"), word) && titles.size() < 10) titles.add(str(g, "title"));
        }
        return titles;
    }

    // ---- helpers ----

    JsonObject goods(String id) {
        for (JsonObject g : goods) {
            if (str(g, "id").equals(id)) return g;
        }
        return null;
    }

    static JsonObject json(String text) {
        try {
            return text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

// Stand-in of the app's servers: the location service (reverse geocoding, places near a position, place search, map
// thumbnails). A position is answered with the nearest district of the places file (places.json beside this file, or
// the system property stub.server.places) within 50 km; a position farther from every place, or none at all (0, 0),
// is not recognised. Nearby places are the file's places within 10 km of the position, nearest first; a search finds
// the places of the position's city whose name or address holds the typed words.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PlaceApi {

    static final double MAX_KM = 50;
    static final double NEARBY_KM = 10;

    final JsonArray places;

    PlaceApi() throws Exception {
        String file = System.getProperty("stub.server.places", "stubs/server/places.json");
        places = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    static void register(StubServer server) throws Exception {
        PlaceApi api = new PlaceApi();
        server.on("/zz/transfer/getCityDispLocal", api::cityDisplay);
        server.on("/zz/transfer/getCityInfo", api::cityInfo);
        server.on("/zz/transfer/getNearByVillagesForLonLat", api::nearby);
        server.on("/zz/transfer/getAutocompleteVillagesByCity", api::search);
        server.on("/zz/transfer/getlocationthumbnail", api::thumbnail);
    }

    /** The nearest place to the request's lat / lng, or null. */
    JsonObject nearest(StubServer.Request req) {
        return nearest(req.param("lat", "x"), req.param("lng", "x"));
    }

    JsonObject nearest(String latText, String lngText) {
        double lat, lng;
        try {
            lat = Double.parseDouble(latText);
            lng = Double.parseDouble(lngText);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject best = null;
        double bestKm = MAX_KM;
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            double km = km(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    /** Great-circle distance. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static StubServer.Response unknown() {
        return StubServer.Response.error(-1, "未能识别当前位置");
    }

    /** getCityDispLocal: city, district and street of the position (LocationAddressVo). */
    StubServer.Response cityDisplay(StubServer.Request req) {
        JsonObject place = nearest(req);
        if (place == null) return unknown();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("city_localName", place.get("city").getAsString());
        vo.put("city_id", place.get("cityId").getAsString());
        vo.put("region_localName", place.get("district").getAsString());
        vo.put("region_id", place.get("districtId").getAsString());
        vo.put("street_localName", place.get("street").getAsString());
        vo.put("street_id", place.get("districtId").getAsString() + "001");
        return StubServer.Response.ok(vo);
    }

    /** getCityInfo: the city of the position (CityInfoVo). */
    StubServer.Response cityInfo(StubServer.Request req) {
        JsonObject place = nearest(req);
        if (place == null) return unknown();
        return StubServer.Response.ok(Map.of("regionalId", place.get("cityId").getAsString(),
                "regionalName", place.get("city").getAsString(), "py", place.get("py").getAsString()));
    }

    /** A place (village) of the file as the app reads it (VillageVo / VillageResultVo), with its distance. */
    static Map<String, Object> village(JsonObject district, JsonObject v, double km) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("villageId", v.get("id").getAsString());
        vo.put("villageName", v.get("name").getAsString());
        vo.put("address", v.get("address").getAsString());
        vo.put("lat", v.get("lat").getAsString());
        vo.put("lng", v.get("lng").getAsString());
        vo.put("businessId", district.get("districtId").getAsString());
        vo.put("businessName", district.get("district").getAsString());
        vo.put("km", km);
        return vo;
    }

    /** The places that pass the test, nearest to (lat, lng) first (file order without a position); one page of them. */
    List<Map<String, Object>> villages(String latText, String lngText, java.util.function.BiPredicate<JsonObject, JsonObject> test,
                                       double maxKm, int page, int size) {
        double lat = parse(latText), lng = parse(lngText);
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject district = e.getAsJsonObject();
            for (JsonElement ve : district.getAsJsonArray("villages")) {
                JsonObject v = ve.getAsJsonObject();
                double km = located ? km(lat, lng, v.get("lat").getAsDouble(), v.get("lng").getAsDouble()) : 0;
                if (km <= maxKm && test.test(district, v)) found.add(village(district, v, km));
            }
        }
        found.sort(Comparator.comparingDouble(v -> (Double) v.get("km")));
        found.forEach(v -> v.remove("km"));
        int from = Math.max(0, (page - 1) * size);
        return from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + size));
    }

    static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** getNearByVillagesForLonLat (olat, olon, pageNum, pageSize): the places near the map's center. */
    StubServer.Response nearby(StubServer.Request req) {
        if (nearest(req.param("olat", "x"), req.param("olon", "x")) == null) return unknown();
        return StubServer.Response.ok(villages(req.param("olat"), req.param("olon"), (d, v) -> true, NEARBY_KM,
                req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
    }

    /** getAutocompleteVillagesByCity (villagename, olat, olon, pagenum, pagesize): the typed words in the position's city. */
    StubServer.Response search(StubServer.Request req) {
        String words = req.param("villagename", "").trim();
        if (words.isEmpty()) return StubServer.Response.error(-1, "请输入搜索内容");
        JsonObject here = nearest(req.param("olat", "x"), req.param("olon", "x"));
        String city = here == null ? null : here.get("city").getAsString();
        return StubServer.Response.ok(villages(req.param("olat"), req.param("olon"),
                (d, v) -> (city == null || city.equals(d.get("city").getAsString()))
                        && (v.get("name").getAsString().contains(words) || v.get("address").getAsString().contains(words)),
                Double.MAX_VALUE, req.intParam("pagenum", 1), req.intParam("pagesize", 20)));
    }

    /** getlocationthumbnail (latitude, longitude, zoom, villageId): the address of the map picture of that spot. */
    StubServer.Response thumbnail(StubServer.Request req) {
        double lat = parse(req.param("latitude")), lng = parse(req.param("longitude"));
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return StubServer.Response.error(-1, "位置不正确");
        }
        return StubServer.Response.ok(Map.of("imageUrl", String.format(java.util.Locale.US,
                "https://pic.market.example/map/thumb_%.5f_%.5f_z%s.png", lat, lng, req.param("zoom", "16"))));
    }
}

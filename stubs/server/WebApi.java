// Stand-in of the app's servers: the web container's config. getmhostlist gives the host whitelist (which pages may
// open, get the app's cookies, call the JS abilities, keep appended query parameters), built from the sites this file
// keeps; validateloadurl is the server's check of a page address that is not on the client's list. A client that
// checks with the server (mixValidate=1) gets only the own sites for opening pages and asks about the rest; a client
// that does not (mixValidate=0) also gets the partner sites.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WebApi {

    /** The app maker's own sites (a leading dot covers the domain and its subdomains) and whether they get cookies. */
    static final Map<String, Boolean> SITES = new LinkedHashMap<>();
    static {
        SITES.put(".marketplace.example", true);
        SITES.put(".secondhand.example", true);
        SITES.put(".dealer.example", true);
        SITES.put(".shop.example", true);
        SITES.put(".parent.example", false);
        SITES.put(".marketstatic.example", false);
        SITES.put(".phones.example", false);
    }

    /** Partner sites whose pages may call the abilities; they get no cookies. */
    static final List<String> PARTNERS = List.of(".recycle.example", ".parentcdn.example", ".udesk.cn", ".duiba.com.cn", ".lipin.com");

    static void register(StubServer server) {
        server.on("/zz/transfer/getmhostlist", WebApi::hostList);
        server.on("/api/zzlogic/validateloadurl", WebApi::validateLoadUrl);
    }

    /** POST getmhostlist (mixValidate): WebDomainWhiteVo. */
    static StubServer.Response hostList(StubServer.Request req) {
        boolean mixValidate = "1".equals(req.param("mixValidate"));
        List<String> open = new ArrayList<>(SITES.keySet());
        if (!mixValidate) open.addAll(PARTNERS);
        List<String> hosts = new ArrayList<>();
        for (String site : SITES.keySet()) hosts.add(site.substring(1));
        for (String site : PARTNERS) hosts.add(site.substring(1));
        List<String> cookies = new ArrayList<>();
        SITES.forEach((site, cookie) -> {
            if (cookie) cookies.add(site);
        });
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("urlDomainWhitePaths", open);
        vo.put("cookies", cookies);
        vo.put("banCookies", List.of());
        vo.put("hosts", hosts);
        vo.put("urlAppendQueryParamsWhiteList", new ArrayList<>(SITES.keySet()));
        // the server's own check is not to be skipped when it fails
        vo.put("canPassWhenCloudVerifyError", false);
        return StubServer.Response.ok(vo);
    }

    /** POST validateloadurl (currentUrl, loadUrl, firstLoadUrl, extJSON): ValidateResult, 1 for a known site's page. */
    static StubServer.Response validateLoadUrl(StubServer.Request req) {
        String url = req.param("loadUrl", "");
        String host = host(url);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("url", url);
        vo.put("type", "server");
        boolean known = false;
        for (String site : SITES.keySet()) known |= host.endsWith(site) || host.equals(site.substring(1));
        for (String site : PARTNERS) known |= host.endsWith(site) || host.equals(site.substring(1));
        vo.put("result", known ? 1 : 0);
        if (!known) {
            vo.put("dialog", Map.of("title", "安全提示", "content", "即将打开的页面（" + host + "）不是本平台的页面，暂不支持打开",
                    "buttonTitle", "知道了"));
        }
        return StubServer.Response.ok(vo);
    }

    static String host(String url) {
        try {
            String host = new java.net.URI(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}

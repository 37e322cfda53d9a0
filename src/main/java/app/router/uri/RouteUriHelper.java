package app.router.uri;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.ralsavex.zzrouter.vo.RouteBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Route URIs, <scheme>://<type>/<tradeLine>/<pageType>/<action>[/<extraPath>]?k=v: encoding of
 * their values and parsing into a {@link RouteBus}.
 */
public final class RouteUriHelper {

    private static final String UTF_8 = "UTF-8";

    private RouteUriHelper() {
    }

    /** URL-encodes a value as UTF-8; null stays null. */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, UTF_8);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String encodeUrl(String url) {
        return encode(url);
    }

    /** URL-decodes a UTF-8 value; a value that does not decode is returned as is. */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * The bus for a route URI: the host is the type, the path gives trade line, page type, action
     * and an optional extra path, and each query parameter becomes a string extra. Null when the
     * URI has no host or fewer than three path segments.
     */
    @Nullable
    public static RouteBus toRouteBus(@Nullable Uri uri) {
        if (uri == null || uri.getHost() == null || uri.isOpaque()) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() < 3) {
            return null;
        }
        RouteBus bus = new RouteBus();
        bus.setType(uri.getHost());
        bus.setTradeLine(segments.get(0));
        bus.setPageType(segments.get(1));
        bus.setAction(segments.get(2));
        if (segments.size() > 3) {
            bus.setExtraPath(segments.get(3));
        }
        for (String key : uri.getQueryParameterNames()) {
            bus.putString(key, uri.getQueryParameter(key));
        }
        return bus;
    }
}

package com.ralsavex.module.push;

import java.util.Map;

/**
 * Lets the app take part in choosing the push channel at start-up.
 */
public interface PushInitFilter {
    /** May rewrite the parameters of the channel request before it is sent. */
    Map<String, String> filterRequestParams(Map<String, String> params);

    /** May change the channel type the server answered. */
    int filterResponse(int pushType);

    /** Chooses the channel type itself, in place of the network request. */
    int filterRequest(Map<String, String> deviceInfo);
}

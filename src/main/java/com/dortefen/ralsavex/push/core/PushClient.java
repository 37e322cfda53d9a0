package com.dortefen.ralsavex.push.core;

import android.content.Context;
import android.os.Bundle;

/** A vendor push channel. */
public interface PushClient {

    /** Registers the channel; returns null when it does not apply to this device. */
    PushRegistration register(Context context, String appId, String appKey, Bundle config);
}

package com.ralsavex.module.lego4apm.clientlog;

import android.content.Context;
import android.content.Intent;

import com.ralsavex.module.lego4apm.service.LegoSendAndWriteService;

/**
 * Hands an action code to LegoSendAndWriteService, which reads it from the "action_name" extra.
 */
public final class LegoClientLogHelper {

    private LegoClientLogHelper() {
    }

    public static void sendAction(Context context, int action) {
        Intent intent = new Intent(context, LegoSendAndWriteService.class);
        intent.putExtra("action_name", action);
        context.startService(intent);
    }
}

package com.ralsavex.router.api.service;

import android.app.Service;

/**
 * Base of the bound services of the API router; each returns its binder from onBind.
 */
public abstract class BaseService extends Service {
}

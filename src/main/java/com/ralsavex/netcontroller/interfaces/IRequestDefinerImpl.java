package com.ralsavex.netcontroller.interfaces;

import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.init.NetControllerModulePlugin;

/**
 * Base of every request: names the url and fills the entity's body through its setters.
 */
public abstract class IRequestDefinerImpl {

    /** The entity this request fills; set by FormRequestEntity.addReqParamInfo. */
    protected FormRequestEntity entity;

    public abstract String url();

    /** True when the caller needs no respData: onSuccess then gets null. */
    public boolean ignoreRespData() {
        return false;
    }

    public void bind(FormRequestEntity entity) {
        this.entity = entity;
    }

    public FormRequestEntity getEntity() {
        return entity;
    }

    /**
     * Sends the request; respData is read into the type the caller declares. The caller runs on the
     * main thread, and not at all once cancellable is cancelled.
     */
    public <T> void send(ICancellable cancellable, IReqWithEntityCaller<T> caller) {
        if (entity == null) {
            entity = FormRequestEntity.get();
        }
        if (entity.getUrl() == null) {
            entity.setUrl(url());
        }
        NetControllerModulePlugin.execute(this, entity, cancellable, caller);
    }
}

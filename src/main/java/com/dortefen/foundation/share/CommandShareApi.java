package com.dortefen.foundation.share;

import com.dortefen.ralsavex.modulebasepageapi.vo.CommandShareVo;

import app.api.core.ApiType;

/** Shares a command text, reached through the remote caller. */
public interface CommandShareApi extends ApiType {

    void shareCommand(CommandShareVo shareVo);
}

/*
 * Wraps the list of SelectGoodsItemVo entries, read and replaced by reference through getInfos and
 * setInfos.
 */
package com.ralsavex.hunter.bussiness.selectgoods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 选择宝贝vo
 */
@Keep
public class SelectGoodsVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    List<SelectGoodsItemVo> infos;

    public List<SelectGoodsItemVo> getInfos() {
        return infos;
    }

    public void setInfos(List<SelectGoodsItemVo> infos) {
        this.infos = infos;
    }
}

package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo;
import com.ralsavex.hunter.login.event.LoginResult;

/**
 * Auction sign-up request: title carries the info id, subtitle the remark; the handler answers with
 * the deposit info. Also handed to login so the page can tell its own login result apart.
 */
public class AuctionDepositState extends LoginResult {
    private String title;
    private String subtitle;
    private AuctionDepositVo deposit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public AuctionDepositVo getDeposit() {
        return deposit;
    }

    public void setDeposit(AuctionDepositVo deposit) {
        this.deposit = deposit;
    }
}

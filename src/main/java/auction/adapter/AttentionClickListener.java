/*
 * Turns a tap on a row's attention icon into an attention-change request. The new value is the
 * opposite of the item's current flag. The listener logs an analytics event with that new value
 * and queues the request. It stores the adapter, item, holder and position from bind time.
 * AttentionToggleCallback reads those package-private fields to update the row once the server
 * accepts the change.
 */
package auction.adapter;

import android.view.View;

import auction.track.AuctionTrackAction;
import auction.track.AuctionTrackParam;
import auction.vo.AuctionListApi;
import auction.vo.AuctionListItemVo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;

@NBSInstrumented
public class AttentionClickListener implements View.OnClickListener {
    final AuctionListItemAdapter adapter;
    final AuctionListItemVo vo;
    final AuctionListItemAdapter.MyHolder holder;
    final int position;

    AttentionClickListener(AuctionListItemAdapter adapter,AuctionListItemVo vo, AuctionListItemAdapter.MyHolder holder, int position) {
        this.adapter = adapter;
        this.vo = vo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        String newAttention;
        try {
            // Only "1" counts as attended; any other value, including null, gives a new value of
            // "1". So "1" becomes "0", and "0" or null becomes "1".
            String currentAttention = vo.isAttention();
            if ("1".equals(currentAttention)) {
                newAttention = "0";
            } else {
                newAttention = "1";
            }

            //埋点
            AnalyticsTracker.trace(
                    adapter.getTrackingPage(),
                    AuctionTrackAction.Companion.getAttentionClick(),
                    AuctionTrackParam.Companion.getInfoIdKey(), vo.getInfoId(),
                    AuctionTrackParam.Companion.getAttentionKey(), newAttention
            );
            // The item is not changed here. The flag and icon flip only after the server reports
            // success, and the callback is given the value from before the click so it can work
            // out the new state.
            RetrofitManager.getInstance()
                    .create(AuctionListApi.class)
                    .changeAttention(vo.getInfoId(), newAttention)
                    .enqueue(new AttentionToggleCallback(this,currentAttention));
        } catch (Exception e) {
            // If tracking or request setup throws, the error is printed and the tap does nothing
            // more. Execution still reaches the instrumentation exit call below.
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Completes an attention toggle after the server answers. On success it sets the item's flag to
 * the opposite of the value captured at click time, swaps the icon to match, and asks the adapter
 * to redraw the row at the position stored at bind time. Errors and failures leave the item and
 * icon unchanged.
 */
package auction.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

public class AttentionToggleCallback extends ZZCallback<Object> {
    final AttentionClickListener clickListener;

    final String attention;
    AttentionToggleCallback(AttentionClickListener clickListener, String attention) {
        this.clickListener = clickListener;
        this.attention = attention;
    }

    @Override
    public void onSuccess(@Nullable Object object) {
        // This checks the value captured before the request, not the item's current flag. A "1" at
        // click time therefore always ends as "0".
        if ("1".equals(attention)) {
            clickListener.vo.setAttention("0");
            clickListener.holder.attentionIcon.setImageResource(R.drawable.zk);
        } else {
            clickListener.vo.setAttention("1");
            clickListener.holder.attentionIcon.setImageResource(R.drawable.zj);
        }
        clickListener.adapter.notifyItemChanged(clickListener.position);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
    }

    @Override
    public void onFail(int errCode, @Nullable String errMsg) {
    }
}

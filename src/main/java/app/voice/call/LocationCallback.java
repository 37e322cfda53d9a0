/*
 * Carries an outgoing call from the location lookup to room creation. requestLocationAndCall
 * builds it with the room parameters and the caller's details, and the router delivers the
 * location result to it. The coordinates are written into the room parameters before
 * VoiceEngine.createRoom is asked to open the room. RoomCallback then reads the stored fields
 * through this object.
 */
package app.voice.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;

import app.api.router.ApiCallback;
import app.rtc.engine.VoiceEngine;
import app.rtc.engine.vo.RoomParamVo;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCallback extends ApiCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VoiceCallManager manager;

    final RoomParamVo roomParam;

    final String selfUid;

    final String portrait;

    final String name;

    final String peerId;

    final GoodsInfo goodsInfo;

    final RtcCompanyInfo companyInfo;

    LocationCallback(VoiceCallManager manager2, Class cls, RoomParamVo roomParam2, String selfUid2, String selfPortrait, String selfName, String peerId2, GoodsInfo goodsInfo2, RtcCompanyInfo companyInfo2) {
        // The class handed to ApiCallback is the type the result is expected in; onResult casts
        // the result to LocationVo.
        super(cls);
        this.manager = manager2;
        this.roomParam = roomParam2;
        this.selfUid = selfUid2;
        this.portrait = selfPortrait;
        this.name = selfName;
        this.peerId = peerId2;
        this.goodsInfo = goodsInfo2;
        this.companyInfo = companyInfo2;
    }

    @Override // app.api.router.ApiCallback
    public void onResult(int entityCode, Object data) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(entityCode), data}, this, changeQuickRedirect, false, 25707, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            onLocation(entityCode, (LocationVo) data);
        }
    }

    public void onLocation(int code, LocationVo locationVo) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code), locationVo}, this, changeQuickRedirect, false, 25706, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
            // Without a location both coordinates stay 0.0 and the room is still created.
            double lat = 0.0d;
            double lng = 0.0d;
            if (locationVo != null) {
                lat = locationVo.getLatitude();
                lng = locationVo.getLongitude();
            }
            JSONObject out = new JSONObject();
            JSONObject obj = new JSONObject();
            try {
                obj.put("MapType", "1");
                obj.put("longitude", lng);
                obj.put("latitude", lat);
                // The coordinate value is the inner object's string form, so it ends up as JSON
                // text nested inside JSON. For example, latitude 31.2 and longitude 121.5 give a
                // coordinate string that holds MapType 1 and both numbers.
                out.put("coordinate", obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If building the JSON failed, whatever keys were added before the exception are still
            // written out as extra.
            this.roomParam.setExtra(out.toString());
            // The new RoomCallback gets this object so it can reach the manager and the saved
            // caller details.
            VoiceEngine.getInstance().createRoom(this.roomParam, new RoomCallback(this));
        }
    }
}

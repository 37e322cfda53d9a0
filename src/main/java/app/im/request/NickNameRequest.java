/*
 * Fetches nicknames and portraits for a set of user ids, turns the reply into a map keyed by uid,
 * and writes the same users into the local UserInfo table. setUserIds puts a comma-joined id list
 * in the body. queryNickNames sends the request and passes both the success object (re-serialised
 * to JSON) and the failure's raw source string to loadAndNotify. loadAndNotify parses on an io
 * thread and calls back on the Android main thread. Each map value is a four-element array:
 * nickname, portrait, nickname labels, head labels.
 */
package app.im.request;

import androidx.annotation.NonNull;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.utils.GsonUtils;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.storagelibrary.dao.UserInfo;
import com.ralsavex.storagelibrary.dao.UserInfoDaoMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ServiceLocator;
import app.net.config.AppConfig;

/**
 * 昵称头像请求
 */
public class NickNameRequest extends IRequestDefinerImpl {
    /**
     * JSON keys read from each user object inside the reply.
     */
    final String keyNickName = "nickName";
    final String keyPortrait = "portrait";
    final String keyLabelPosition = "labelPosition";

    @Override
    public String url() {
        return AppConfig.transferUrl + "getNickNameAndPhoto";
    }

    /**
     * For a null or empty list, joinUserIds returns null, and that null is what gets passed as the
     * userids body value.
     */
    public NickNameRequest setUserIds(List<Long> userIds) {
        if (entity != null) {
            entity.addBody("userids", joinUserIds(userIds));
        }

        return this;
    }

    /**
     * 加载对应的用户信息
     *
     * @param cancellable 触发器
     * @param callback    回调
     */
    public void queryNickNames(ICancellable cancellable, IReqWithEntityCaller<Map> callback) {
        // Failure bodies go through the same parsing as successes. The final outcome therefore
        // depends on the respCode in the raw JSON, not on which framework callback fired. A null
        // success object skips parsing and is passed straight on.
        send(cancellable, new IReqWithEntityCaller<Object>() {
            @Override
            public void onSuccess(final Object o, IRequestEntity requestEntity) {
                if (o != null) {
                    loadAndNotify(GsonUtils.toJson(o), callback);
                } else if (callback != null) {
                    callback.onSuccess(null, requestEntity);
                }
            }

            @Override
            public void onFail(ResponseErrorEntity errMsg, IRequestEntity requestEntity) {
                loadAndNotify(errMsg.getSourceString(), callback);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                // Transport errors skip parsing entirely and reach the caller unchanged, with the
                // real request entity.
                if (callback != null) {
                    callback.onError(reqError, requestEntity);
                }
            }
        });
    }

    /**
     * 切换线程并回调给外部
     *
     * @param json     json
     * @param callback 回调
     */
    private void loadAndNotify(final String json, final IReqWithEntityCaller<Map> callback) {
        // Without a callback nothing is parsed, so the UserInfo cache is not updated either.
        if (callback == null) return;
        // parseUserInfos, including its database write, runs on the io scheduler. The result is
        // observed on the main thread, so the callback is invoked there.
        rx.Observable.create(new rx.Observable.OnSubscribe<Map<Long, String[]>>() {
            @Override
            public void call(rx.Subscriber<? super Map<Long, String[]>> subscriber) {
                subscriber.onNext(parseUserInfos(json));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Map<Long, String[]>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A stream error only unsubscribes; the callback receives no call at all
                        // in that case.
                        unsubscribe();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Map<Long, String[]> result) {
                        onResult(result);
                    }

                    // A null result (non-zero respCode, or an exception before any user was read)
                    // becomes onFail with null arguments. Any non-null map, including an empty
                    // one, is delivered through onSuccess. Both paths pass a null request entity.
                    public void onResult(Map<Long, String[]> result) {
                        if (result == null) {
                            callback.onFail(null, null);
                        } else if (result.size() == 0) {
                            callback.onSuccess(result, null);
                        } else if (result.size() > 0) {
                            callback.onSuccess(result, null);
                        } else {
                            callback.onFail(null, null);
                        }
                    }
                });
    }

    /**
     * 这里主要用来解析后台返回数据
     *
     * @param json json
     * @return map
     */
    private Map<Long, String[]> parseUserInfos(String json) {
        Map<Long, String[]> ret = new HashMap<>();
        List<UserInfo> infos = new ArrayList<>();
        try {
            JSONObject users = new JSONObject(json);
            // A present, non-zero respCode means failure: null is returned before anything is
            // cached.
            if (users.has("respCode")
                    && users.getInt("respCode") != 0) {
                return null;
            }
            // Users are read from respData when it exists, else from the top-level object. For
            // example, {"respData":{"42":{...}}} and {"42":{...}} both yield uid 42.
            if (users.has("respData")) {
                users = users.getJSONObject("respData");
            }
            Iterator<String> keys = users.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys that are not numbers, such as a top-level respCode, parse to 0 and are
                // skipped. A uid of 0 is skipped the same way.
                long uid = parseUid(key);
                if (0 == uid) {
                    continue;
                }
                // If a numeric key's value is not a JSON object, this throws. That ends the whole
                // loop in the catch block below, and later users are not read.
                JSONObject value = users.getJSONObject(key);
                String nickName = value.has(keyNickName) ? value.getString(keyNickName) : null;
                // Users without a nickname are left out of both the map and the cache.
                if (ServiceLocator.getStringUtils().isEmpty(nickName, false)) {
                    continue;
                }
                String portrait = value.has(keyPortrait) ? value.getString(keyPortrait) : "";
                String[] ids = parseLabels(value);
                // Portrait defaults to an empty string. The label strings come from parseLabels,
                // which always returns two elements.
                ret.put(uid, new String[]{nickName, portrait, ids[0], ids[1]});

                //这里构造一个实体
                UserInfo info = new UserInfo();
                info.setUid(uid);
                info.setNickName(nickName);
                info.setPortrait(portrait);
                // Reserve2 and Reserve3 hold the nickname and head label strings, mirroring the
                // map array; Reserve1 is set to an empty string.
                info.setReserve1("");
                info.setReserve2(ids[0]);
                info.setReserve3(ids[1]);
                infos.add(info);
            }
            if (!infos.isEmpty()) {
                // Rows are written only if the loop finished and at least one user was kept. An
                // exception part-way through skips the write, even for users already parsed.
                UserInfoDaoMgr.insertOrReplace(infos);
            }
        } catch (Exception e) {
            Logger.w("getResult", e);
            // After an error, the users gathered so far are still returned; null is returned only
            // when none were gathered.
            ret = ret.isEmpty() ? null : ret;
        }
        return ret;
    }

    /**
     * 将需要获取的用户id加起来
     *
     * @param userIds 需要获取用户昵称的 id
     * @return 拼接后的 string
     */
    private String joinUserIds(List<Long> userIds) {
        // Null elements are skipped. For example, [1, null, 3] gives "1,3", and a list holding
        // only nulls gives an empty string.
        if (ServiceLocator.getListUtil().isEmpty(userIds)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Long x : userIds) {
            if (null != x) {
                sb.append(x).append(',');
            }
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 提取标签
     *
     * @param value 用户 json
     * @return 长度为 2 的数组（昵称标签、头像标签）
     */
    private String[] parseLabels(JSONObject value) {
        // A missing labelPosition, or one that is not an object, yields two empty strings, so
        // callers can index [0] and [1] without checks.
        if (!value.has(keyLabelPosition)) {
            return new String[]{"", ""};
        }
        try {
            value = value.getJSONObject(keyLabelPosition);
            return new String[]{parseLabelArray(value, "nicknameIdLabels")
                    , parseLabelArray(value, "headIdLabels")};
        } catch (Exception e) {
            Logger.w("parseLabel", e);
            return new String[]{"", ""};
        }
    }

    /**
     * 解析 uid，解析失败返回 0
     *
     * @param src src
     * @return uid
     */
    private long parseUid(String src) {
        // Non-numeric or out-of-range text returns 0, which parseUserInfos treats as a key to
        // skip.
        try {
            return Long.parseLong(src);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 标签解析
     *
     * @param src 源 json
     * @param key key
     * @return 多个标签用 | 分割
     */
    private String parseLabelArray(@NonNull JSONObject src, @NonNull String key) {
        // A missing key, or one whose value is not an array, is logged and treated as having no
        // labels, giving "".
        JSONArray array = null;
        try {
            array = src.getJSONArray(key);
        } catch (JSONException e) {
            Logger.w("parseSingleLabel", e);
        }
        if (null != array && array.length() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                // Empty labels are dropped, e.g. ["a", "", "c"] gives "a|c".
                if (ServiceLocator.getStringUtils().isEmpty(s, false)) {
                    continue;
                }
                sb.append(s).append("|");
            }
            if (sb.length() > 0) {
                // Removes the trailing "|". If every element was empty, the result is an empty
                // string.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }
}

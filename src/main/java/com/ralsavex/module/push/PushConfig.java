/*
 * Collects push setup values through a Builder and copies them into a PushConfig whose fields are
 * package-private, so other classes in this package can read them directly. Some Builder calls
 * also change static PushConstants settings right away rather than at build: the URL host, the log
 * tag and, at construction, the debug flag. newBuilder, setAlias, setPushUrlHost and build first
 * ask PatchProxy whether to return its result instead.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.push.core.LegacyPushMarker;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushLogger;

import java.util.Map;

public class PushConfig {
  /**
   * Checked by PatchProxy.proxy in the methods of this class. When its result isSupported, that
   * result is returned in place of the normal one.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Keep
  public interface IRequestHeader{
    Map<String, String> requestHeaders();
  }

  /** 应用id */
  String applicationId;
  String pushAppId;
  /** 用户id */
  String uid;
  /** 当前设备的id */
  String devicesId;
  /** 应用上下文 */
  private Context context;
  /** 一系列初始化前过滤 */
  PushInitFilter initFilter;
  int maxQueueSize;
  String alias;
  String platformId;
  String appType;
  /** 附加的请求参数 */
  Map<String, String> requestParams;
  String pushProvider;
  String miAppId;
  String miAppKey;
  String oppoAppKey;
  String oppoAppSecret;
  String flymeAppId;
  String flymeAppSecret;
  String mobAppId;
  String mobAppKey;
  String specialFlag;
  String channel;
  IRequestHeader requestHeader;

  public static Builder newBuilder(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29366,
        new Class[]{Context.class}, Builder.class);
    if (result.isSupported) {
      return (Builder) result.result;
    }
    return new Builder(context);
  }

  /**
   * Copies the builder and normalises two values: an empty or null device id becomes "", and a
   * queue size of zero or less becomes 10, so 0 gives 10 and 5 stays 5. The debug flag goes into
   * static PushConstants, so the most recently built config decides it for everything. The
   * requestParams map is stored by reference.
   */
  private PushConfig (Builder b) {
    this.context = b.context;
    this.applicationId = b.applicationId;
    this.uid = b.uid;
    this.devicesId = TextUtils.isEmpty(b.devicesId) ? "" : b.devicesId;
    this.maxQueueSize = b.maxQueueSize > 0 ? b.maxQueueSize : 10;
    this.alias = b.alias;
    this.platformId = b.platformId;
    this.pushAppId = b.pushAppId;
    this.appType = b.appType;
    this.pushProvider = b.pushProvider;
    this.miAppId = b.miAppId;
    this.miAppKey = b.miAppKey;
    this.oppoAppKey = b.oppoAppKey;
    this.oppoAppSecret = b.oppoAppSecret;
    this.flymeAppId = b.flymeAppId;
    this.flymeAppSecret = b.flymeAppSecret;
    this.mobAppId = b.mobAppId;
    this.mobAppKey = b.mobAppKey;
    this.specialFlag = b.specialFlag;
    this.channel = b.channel;
    this.requestParams = b.requestParams;
    this.initFilter = b.initFilter;
    PushConstants.debugEnabled = b.debugEnabled;
    this.requestHeader = b.requestHeader;
  }

  /**
   * Setters store their values until build. setPushUrlHost and setLogTag are the exceptions and
   * write static state right away.
   */
  public static class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    /**
     * 用户id
     */
    private String uid;
    private String applicationId;

    private PushInitFilter initFilter;
    private Map<String, String> requestParams;

    private int maxQueueSize;

    private String devicesId;

    private String alias;

    private String platformId;

    private String pushProvider;

    private String miAppId;

    private String miAppKey;

    private String oppoAppKey;

    private String oppoAppSecret;

    private String flymeAppId;

    private String flymeAppSecret;

    private String mobAppId;

    private String mobAppKey;
    
    private boolean debugEnabled;
    
    private String pushAppId;

    private String appType;

    private String specialFlag;

    private String channel;
    
    private IRequestHeader requestHeader;

    /**
     * Private, so builders come only from newBuilder.
     */
    private Builder(Context context) {
      this.context = context;
    }

    public Builder setApplicationId(String applicationId) {
      this.applicationId = applicationId;
      return this;
    }

    public Builder setUid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder setDevicesID(String devicesID) {
      this.devicesId = devicesID;
      return this;
    }

    /**
     * An empty or null alias is still stored. The error is only logged.
     */
    public Builder setAlias(String alias) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{alias}, this, changeQuickRedirect, false, 29367,
          new Class[]{String.class}, Builder.class);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      this.alias = alias;
      if (TextUtils.isEmpty(alias)) {
        PushLogger.logError("Builder_setAlias", new Exception("alias is empty or null"));
      }
      return this;
    }

    public Builder setPushUrlHost(String host) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 29368,
          new Class[]{String.class}, Builder.class);
      if (result.isSupported) {
        return (Builder) result.result;
      }
      if (host == null || host.isEmpty()) {
        return this;
      }
      String prefix = "https://" + host + "/";
      PushConstants.reportDeviceInfoUrl = PushConstants.reportDeviceInfoUrl.replace("https://app.example/", prefix);
      PushConstants.getChannelUrl       = PushConstants.getChannelUrl.replace("https://app.example/", prefix);
      PushConstants.setTokensUrl        = PushConstants.setTokensUrl.replace("https://app.example/", prefix);
      PushConstants.onClickPushUrl      = PushConstants.onClickPushUrl.replace("https://app.example/", prefix);
      return this;
    }

    /**
     * 附带额外请求参数
     */
    public Builder addRequestParams(Map<String, String> requestParams) {
      // Each call replaces the stored map with the one passed in, so an earlier map is not merged.
      this.requestParams = requestParams;
      return this;
    }

    public Builder setPushInitFilter(PushInitFilter filter) {
      this.initFilter = filter;
      return this;
    }

    public Builder setPushAppId(String pushAppId) {
      this.pushAppId = pushAppId;
      return this;
    }

    public Builder setAppType(String appType) {
      this.appType = appType;
      return this;
    }

    /**
     * 配置小米推送的appid
     */
    public Builder setMiPush(String id, String key) {
      // The id and key are stored together, and a later call overwrites both.
      this.miAppId = id;
      this.miAppKey = key;
      return this;
    }

    public Builder setMobPush(String id, String key) {
      this.mobAppId = id;
      this.mobAppKey = key;
      return this;
    }

    /**
     * 配置魅族推送的appId,appSecret
     */
    public Builder setFlymePush(String id, String secret){
      this.flymeAppId = id;
      this.flymeAppSecret = secret;
      return this;
    }

    /**
     * 配置OPPO推送的OppoKey和OppoSecret
     */
    public Builder setOppoPush(String oppoKey, String oppoSecret){
      this.oppoAppKey = oppoKey;
      this.oppoAppSecret = oppoSecret;
      return this;
    }
    
    /**
     * Reaches PushConstants.debugEnabled only when build constructs a PushConfig.
     */
    public Builder setDebug(boolean debugMode) {
      this.debugEnabled = debugMode;
      return this;
    }

    /**
     * This and setChannel return void, so they can't sit in a setter chain and must be called as
     * separate statements.
     */
    public void setSpecial(String flag) {
      this.specialFlag = flag;
    }
    public void setChannel(String channel) {
      this.channel = channel;
    }
    
    /**
     * A null argument is ignored, so an earlier header provider stays in place.
     */
    public Builder setRequestHeader(IRequestHeader headers){
      if(headers!=null){
        this.requestHeader = headers;
      }
      return this;
    }

    /**
     *  配置日志的打印tag
     */
    public void setLogTag(String tag) {
      // Writes the static tag immediately, and it applies whether or not build is ever called.
      PushConstants.logTag = tag;
    }

    @Deprecated
    public Builder setOnPushDispatchListener(LegacyPushMarker listener) {
      // NOP
      return this;
    }

    /**
     * Each call returns a new PushConfig from the current builder values and sets the shared debug
     * flag again.
     */
    public PushConfig build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29369,
          new Class[0], PushConfig.class);
      if (result.isSupported) {
        return (PushConfig) result.result;
      }
      return new PushConfig(this);
    }

  }

}

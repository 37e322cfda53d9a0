/*
 * Abstract checked exception for the IM layer that carries a numeric error code plus command,
 * sub-command and data strings. The constants group codes by range: -1 to -12 general failures,
 * -101 reopen, -2xx socket faults, -301 not logged in, -4xx profile sync. A subclass picks a
 * constructor, and callers then fill the fields through the setters; the copy constructor carries
 * them over when one IException wraps another. getMessage folds code, cmd and subCmd into the
 * text, but not data.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class IException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 其他类型错误的错误码
     */
    public static final int COMMON_INNER_ERROR = -1; // 内部错误
    public static final int COMMON_CLOSE_IM = -2; // 关闭im连接
    public static final int COMMON_RECONNECT_FAILED = -3; // 重连失败
    public static final int COMMON_NOT_INIT = -4; // 连接没有初始化
    public static final int COMMON_EXCEPTION_NULL = -5; // 空的exception
    public static final int COMMON_FAIL_REASON_TIMEOUT = -6; //请求超时
    public static final int COMMON_FAIL_REASON_SOCKET_WRITE = -7; //socket write的过程中出现问题
    public static final int COMMON_FAIL_REASON_SOCKET_CONNECT_FAIL = -8; //socket连接打不开
    public static final int COMMON_FAIL_REASON_CMD_NOT_SUPPORT = -9; //指令不支持
    public static final int COMMON_FAIL_REASON_DATA_DECODE_FAIL = -10; //返回数据解码出错
    public static final int COMMON_FAIL_REASON_SOCKET_RECEIVE_ERROR = -11; //socket接收的过程中出现问题
    public static final int COMMON_FAIL_REASON_NO_WIFI = -12; //没有联网

    /**
     * 需要重新创建im连接的错误码
     */
    public static final int REOPEN = -101;

    /**
     * IM内部运行出现的错误
     */
    public static final int SOCKET_ERROR_DEFAULT = -201; // socket内部逻辑出现错误
    public static final int SOCKET_RESP_VO_NULL = -202; // socket返回解析出VO为空

    /**
     * 用户资料同步出现的错误
     */
    public static final int UNLOGIN_ERROR = -301; // 用户没有登陆
    public static final int SYNC_ERROR_DEFAULT = -401; // 资料同步默认错误
    public static final int SYNC_INTERRUPT = -402; // 同步被中断
    public static final int SYNC_RESP_VO_NULL = -403; // 同步返回解析出VO为空

    /**
     * im 引起的错误码
     */
    private int code;
    private String cmd;
    private String subCmd;

    private String data;

    /**
     * super(from) records from as the cause; a null from leaves code 0 and the strings null.
     */
    public IException(IException from) {
        super(from);
        if (from != null) {
            this.code = from.code;
            this.cmd = from.cmd;
            this.subCmd = from.subCmd;
            this.data = from.data;
        }
    }

    /**
     * Only the message is set here; code, cmd, subCmd and data keep their defaults until the
     * setters run.
     */
    public IException(String message) {
        super(message);
    }

    public IException(Exception e){
        super(e);
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getMessage() {
        // An installed patch for this method supplies the text instead; otherwise a message
        // "timeout" with code -6 and no cmd yields "timeout#code = -6#cmd = null#subcmd = null".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19482, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : super.getMessage() + "#code = " + getCode() + "#cmd = " + getCmd() + "#subcmd = " + getSubCmd();
    }

    public String getSubCmd() {
        return subCmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSubCmd(String subCmd) {
        this.subCmd = subCmd;
    }

}

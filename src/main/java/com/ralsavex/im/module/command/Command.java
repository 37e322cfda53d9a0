/*
 * Defines a protocol command as a cmd/subCmd pair, and each instance registers itself in
 * CommandRegistry.commandsByKey under the key cmd + "&&" + subCmd as soon as it is constructed.
 * That registration is what lets lookup map an incoming pair back to the shared instance. Each
 * command also carries an optional response class, which CommandRegistry.createHandler
 * instantiates, plus an enabled flag and a creation index. Identity for equals and hashCode comes
 * from the two strings, not from the object. Several methods first call PatchProxy.proxy, which
 * returns a loaded patch's result instead of running the body when one applies.
 */
package com.ralsavex.im.module.command;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.sdk.utils.StringUtils2;
import f.j.c.a.log.LogHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命令
 */
public class Command {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 命令
     */
    private String cmd;
    /**
     * 子命令
     */
    private String subCmd;
    /**
     * 是否启用
     */
    private boolean enabled = true;
    /**
     * 解析当前指令回复的处理类
     */
    private Class<? extends BaseResponse2> responseClass;
    private int index;
    /**
     * Starts at 1 and is decremented before use, so the first Command built gets index 0, the next
     * -1, then -2. Being atomic, no two instances share an index.
     */
    private static AtomicInteger indexCounter = new AtomicInteger(1);

    @Deprecated
    Command(String cmd, String subCmd) {
        // Bad pairs are only logged, not rejected, so an empty part or one containing the
        // separator is still registered. For example, ("a&&b", "c") and ("a", "b&&c") both produce
        // the key "a&&b&&c".
        if (StringUtils2.isStringEmpty(cmd) || StringUtils2.isStringEmpty(subCmd)
                || cmd.contains("&&") || subCmd.contains("&&")) {
            LogHelper.logInfo("api", "not useful cmd or sub cmd;cmd = " + cmd + " subcmd = " + subCmd);
        }
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.index = indexCounter.decrementAndGet();
        // Runs during CommandRegistry's static initialization, so commandsByKey must already exist
        // by then. A second Command with the same pair replaces the first in the map. toString
        // supplies the key, so its format must stay in step with lookup.
        CommandRegistry.commandsByKey.put(toString(), this);
    }

    Command(String cmd, String subCmd, Class<? extends BaseResponse2> responseClass) {
        // Registration happens in the two-argument constructor; this one only attaches the
        // response class afterwards.
        this(cmd, subCmd);
        setResponseClass(responseClass);
    }

    @Nullable
    public static Command lookup(String cmd, String subCmd) {
        // When a patch applies, isSupported is set and its result replaces the body below. The
        // other proxied methods use the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd, subCmd}, null, changeQuickRedirect, true, 17667, new Class[]{String.class, String.class}, Command.class);
        if (proxyResult.isSupported) {
            return (Command)proxyResult.result;
        }

        // Returning early avoids building a key such as "zzmsg&&null" from a null part.
        if(cmd == null || subCmd == null){
            return null;
        }
        // Rebuilds the toString key, so lookup("zzmsg", "ack") reads "zzmsg&&ack". An unregistered
        // pair gives null.
        return CommandRegistry.commandsByKey.get(cmd + "&&" + subCmd);
    }

    /**
     * 获取解析当前指令回复的处理类
     *
     */
    Class<? extends BaseResponse2> getResponseClass() {
        return responseClass;
    }

    /**
     * 获取cmd
     *
     */
    public String getCmd() {
        return cmd;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 获取sub cmd
     *
     */
    public String getSubCmd() {
        return subCmd;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17670, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        // Both sides must pass isValid, so a Command with an empty part equals nothing. Otherwise
        // only the two strings count, and the response class, enabled flag and index are ignored.
        return o instanceof Command &&
                ((Command) o).isValid() &&
                this.isValid() &&
                (this.cmd.equals(((Command) o).cmd)) &&
                (this.subCmd.equals(((Command) o).subCmd));
    }

    /**
     * @return 是否可用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return 当前的cmd和subcmd 是否符合要求
     */
    public boolean isValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17669, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        // Only emptiness as judged by StringUtils2.isStringEmpty matters here; the "&&" check in
        // the constructor plays no part.
        return !StringUtils2.isStringEmpty(this.cmd) &&
                !StringUtils2.isStringEmpty(this.subCmd);
    }

    /**
     * 设置解析当前指令回复的处理类
     *
     * @param responseClass 指令处理回调
     * @return 当前对象
     */
    public Command setResponseClass(Class<? extends BaseResponse2> responseClass) {
        // Returns this so the call can be chained onto the constructor, as the registry constants
        // do.
        this.responseClass = responseClass;
        return this;
    }

    /**
     * Every command of this protocol travels as protobuf.
     */
    public boolean isPbCommand() {
        return true;
    }

    /**
     * The send type of the command's packages; commands go with the normal type 0.
     */
    public int getType() {
        return 0;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17671, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        // Sums the two string hashes and treats a null part as 0. Equal commands share both
        // strings, so they hash alike, while swapped pairs such as ("a", "b") and ("b", "a")
        // simply collide.
        int code = 0;
        code += this.cmd == null ? 0 : this.cmd.hashCode();
        code += this.subCmd == null ? 0 : this.subCmd.hashCode();
        return code;
    }

    /**
     * 设置是否可用
     *
     * @param enabled 是否可用
     * @return 当前对象
     */
    public Command setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17668, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // A null part prints as "null", so such a command is stored under a key like "zzmsg&&null"
        // that lookup never queries.
        return cmd + "&&" + subCmd;
    }
}

package com.ralsavex.im.module.data.inner;

import com.ralsavex.im.module.timeout.TimeoutPolicy;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * One socket packet: its header and encoded body, plus what the sender keeps about it (the
 * request seq, command, timeout and how often it was sent). Received packets carry seq -2.
 */
public class PackageVo {

    /** A package is sent at most this many times before its timeout counts as a failure. */
    private static final int MAX_SEND_TIMES = 3;

    private final int seq;
    private PackagerHeader header;
    private byte[] body;
    private String cmd;
    private String subCmd;
    private int type;
    private Message pbMessage;
    private int timeout;
    private long uid;
    private int sendTimes;
    private boolean sending;

    public PackageVo(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    public PackagerHeader getHeader() {
        return header;
    }

    public void setHeader(PackagerHeader header) {
        this.header = header;
    }

    /** The encoded body: written after the header when sending, the received bytes otherwise. */
    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** Same as getBody(). */
    public byte[] getData() {
        return body;
    }

    public void setData(byte[] data) {
        this.body = data;
    }

    /** The body as hex, for logs. */
    public String getBodyText() {
        return body == null ? "null" : ByteString.of(body).hex();
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(String subCmd) {
        this.subCmd = subCmd;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 1 for packages whose resend waits on a connection check over a fast network. */
    public int getSendType() {
        return type;
    }

    public Message getPbMessage() {
        return pbMessage;
    }

    public void setPbMessage(Message pbMessage) {
        this.pbMessage = pbMessage;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = (int) timeout;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** No package carries its own timeout policy; the sender's default timing applies. */
    public TimeoutPolicy getTimeoutPolicy() {
        return null;
    }

    public void markSending() {
        sending = true;
        sendTimes++;
    }

    public void markSent() {
        sending = false;
    }

    /** Whether a timed-out package may be sent again. */
    public boolean canResend() {
        return sendTimes < MAX_SEND_TIMES;
    }

    /** A failed write is reported at once instead of waiting for the timeout check. */
    public boolean isRetryOnSendFail() {
        return false;
    }

    /**
     * Outgoing packages need a live socket; received ones (negative seq) do not, nor does the login,
     * which is what makes a new socket valid.
     */
    public boolean requiresConnection() {
        return seq >= 0 && !("zzuser".equals(cmd) && "login".equals(subCmd));
    }

    /** A package whose last send never completed makes the sender check the connection first. */
    public boolean needCheckConnection() {
        return sending;
    }
}

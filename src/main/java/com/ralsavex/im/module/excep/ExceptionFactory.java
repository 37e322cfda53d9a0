/*
 * Maps an error code to one of three IException types and tags each with cmd, subCmd and data.
 */
package com.ralsavex.im.module.excep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.EConstPBRespCodes;
import com.ralsavex.im.module.data.pb.EZZConstPBUserLoginRespCodes;
import com.ralsavex.im.module.interf.IException;

public class ExceptionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IException createException(String msg,int errorCode,String cmd,String subCmd,String data){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, new Integer(errorCode), cmd, subCmd, data}, null, changeQuickRedirect, true, 19481, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class}, IException.class);
        if (proxyResult.isSupported) {
            return (IException) proxyResult.result;
        }
        IException e;
        //cookie错误时返回PPU异常
        if(errorCode == EZZConstPBUserLoginRespCodes.PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR.getValue()){
            e = new PPUErrorException("PPU错误#" + msg);
            e.setCode(errorCode);
            e.setSubCmd(subCmd);
            e.setCmd(cmd);
            e.setData(data);
            return e;
        }

        //返回不是成功，且错误码>0时，那么说明该错误为具体业务错误码，也是一个特殊异常
        if(errorCode != EConstPBRespCodes.PB_RESP_SUCCESS.getValue() && errorCode > 0){
            e = new CodeErrorException("code不是20000#" + msg);
            e.setCode(errorCode);
            e.setSubCmd(subCmd);
            e.setCmd(cmd);
            e.setData(data);
            return e;
        }

        // Every remaining code, such as zero or a negative value, ends here, and the code is
        // passed through the constructor rather than setCode.
        e = new SocketErrorException("其他错误#" + msg,errorCode);
        e.setSubCmd(subCmd);
        e.setCmd(cmd);
        e.setData(data);
        return  e;
    }
}

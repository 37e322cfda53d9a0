package com.ralsavex.hunter.bussiness.launch.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * 启动页面倒计时取消事件
 */

public class CountdownCancelEvent extends CallbackMessage {
}

/*
 * Defines the calls a web page host can make on its fragment, such as navigation, titles, toolbar
 * and pop window changes, JS calls, and results from calendar, picture and ID-card flows.
 */
package com.ralsavex.hunter.common.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.newwebview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.CalendarResultConfig;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Base for web pages hosted in a fragment. Most hooks are empty, so subclasses override only what
 * they use. openPage, getCurrentUrl, getCustomHeaders and isImmersive must be implemented.
 */
public abstract class IWebviewFramgent extends CheckSupportBaseFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 跳转到某一页面
	 */
	public abstract void openPage(String url, String type, String animType);

	/**
	 * 读取保存的城市，没有时按最近的定位查询城市
	 */
	public void loadCity() {

	}

	/**
	 * 设置标题
	 */
	public void setTitleText(String mainTitle, String subTitle) {

	}

	public void clearRightButton() {

	}

	public void hideSearchIcon() {

	}

	public void onRefresh() {

	}

	/**
	 * 显示弹窗
	 */
	public void showPopWindow(String iconUrl, String text, String textColor, String fullUrl, String tag, String callbackId, List<PopWindowItemVo> btnList) {

	}



	public abstract String getCurrentUrl();

	/**
	 * Headers a subclass supplies as a map of name to value; abstract, so there is no default.
	 */
	public abstract HashMap<String,Object> getCustomHeaders();

	public void hideToolbar(){

	}

	public abstract boolean isImmersive();

	public void clearPopWindows() {

	}

	/**
	 * No-op by default; a subclass that runs JavaScript overrides it to receive the method name
	 * and its arguments.
	 */
	public void callJsMethod(String methodName, Object[] params) {

	}

	public void onCalendarResult(CalendarResultConfig config, int errCode, String errMsg) {
	}

	public void showBackInterceptPop(BackInterceptPopVo vo) {
	}

	/**
	 * Returns false unless overridden, so back is not intercepted; isWindowIntercept is not read
	 * here.
	 */
	public boolean shouldInterceptBack(boolean isWindowIntercept) {
		return false;
	}

	public void onJsEvent(String eventName,String callbackMethodName){}

	/**
	 * Drops the back-intercept pop the page set for the URL now shown.
	 */
	public void removeBackInterceptPop() {
	}

	/**
	 * Reports true unless a subclass overrides it, so the fragment asks to fit system windows by
	 * default.
	 */
	public @Override
	boolean fitsSystemWindows() {
		return true;
	}

	public void onPictureResult(PictureResultConfig config) {
	}

	public void showRightButton(String color) {
	}

	public void hideLoading(){}

	public void setPageTitle(String title) {
	}
	public void showSearchIcon(){}
	public void showShareDialog(WebviewShareVo contentObject){
	}


	/**
	 * ID-card capture hook; the default body does nothing with its arguments.
	 */
	public void takeIdCard(boolean isFront,String tip,int quality,String from,String target,String fieldName,String pathSign,String sign){}


}

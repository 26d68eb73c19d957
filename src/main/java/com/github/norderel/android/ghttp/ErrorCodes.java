/*
 * Defines the int result codes: 0 means success and each negative value names one failure kind.
 */
package com.github.norderel.android.ghttp;

public interface ErrorCodes {

	int successCode = 0;
	/** 未知错误 */
	int errorUnknown = -1;
	/** 网络访问失败 */
	int errorNetwork = -2;
	/** 解析返回数据错误 */
	int errorParse = -3;
	/** 读取缓存发生异常 */
	int errorCache = -4;
	/** Canceled */
	int errorCanceled = -5;

}

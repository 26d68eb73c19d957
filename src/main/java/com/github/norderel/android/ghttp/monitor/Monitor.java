/*
 * Serializable record of one interface call's metrics: the interface name, request and response
 * sizes, a result type, the elapsed milliseconds and a return code. It is filled through setters
 * and handed to MonitorCallback.onMonitor.
 */
package com.github.norderel.android.ghttp.monitor;

import java.io.Serializable;

public class Monitor implements Serializable {
	private String interfaceName;
	private long reqSize;
	private long respSize;
	private int resultType;
	private long consumeMilliseconds;
	private int returnCode;
	/**
	 * Values for resultType. Because an int field starts at zero, an unset result type reads as
	 * RESULT_TYPE_SUCCESS.
	 */
	public static final int RESULT_TYPE_SUCCESS = 0;
	public static final int RESULT_TYPE_FAILURE = 1;
	public static final int RESULT_TYPE_LOGIC_FAILURE = 2;
	/**
	 * Only the name is required; sizes, duration and codes stay zero until set.
	 */
	public Monitor(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public long getReqSize() {
		return reqSize;
	}

	public void setReqSize(long reqSize) {
		this.reqSize = reqSize;
	}

	public long getRespSize() {
		return respSize;
	}

	public void setRespSize(long respSize) {
		this.respSize = respSize;
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public long getConsumeMilliseconds() {
		return consumeMilliseconds;
	}

	public void setConsumeMilliseconds(long consumeMilliseconds) {
		this.consumeMilliseconds = consumeMilliseconds;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

}

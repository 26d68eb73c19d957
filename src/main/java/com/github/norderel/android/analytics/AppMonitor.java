/*
 * A serializable record of one interface call, passed through Analytics.reportMonitor to every
 * plugin. It holds request and response sizes, a result type, elapsed milliseconds, a return code
 * and a sampling value. Only the interface name is set at construction. The numeric fields start
 * at 0, so resultType is RESULT_TYPE_SUCCESS until changed.
 */
package com.github.norderel.android.analytics;

import java.io.Serializable;

public class AppMonitor implements Serializable {
    /**
     * 成功
     */
    public static final int RESULT_TYPE_SUCCESS = 0;
    /**
     * 失败
     */
    public static final int RESULT_TYPE_FAILURE = 1;
    /**
     * 逻辑错误
     */
    public static final int RESULT_TYPE_LOGIC_FAILURE = 2;

    /**
     * 接口名称
     */
    private String interfaceName;
    /**
     * 请求数据的大小
     */
    private long reqSize;
    /**
     * 响应数据的大小
     */
    private long respSize;
    /**
     * 结果类型
     */
    private int resultType;

    /**
     * 操作耗时
     */
    private long consumeMilliseconds;

    /**
     * 返回码
     */
    private int returnCode;

    /**
     * 采样
     */
    private int sampling;


    public AppMonitor(String interfaceName) {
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

    /**
     * Any int is accepted. The three RESULT_TYPE constants are the values this class defines.
     */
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

    public int getSampling() {
        return sampling;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

}

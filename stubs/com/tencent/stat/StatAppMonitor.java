// Stand-in for Tencent MTA analytics' StatAppMonitor (com.tencent.stat, not on Maven Central).
package com.tencent.stat;

/**
 * One measured call of an interface: sizes, time taken and result.
 */
public class StatAppMonitor {

    private final String interfaceName;
    private long reqSize;
    private long respSize;
    private int resultType;
    private long millisecondsConsume;
    private int returnCode;
    private int sampling;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    /**
     * 0 success, 1 failure, 2 logic failure.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Report one call in this many.
     */
    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    @Override
    public String toString() {
        return interfaceName + " req=" + reqSize + " resp=" + respSize + " result=" + resultType + " "
                + millisecondsConsume + "ms code=" + returnCode + " sampling=" + sampling;
    }
}

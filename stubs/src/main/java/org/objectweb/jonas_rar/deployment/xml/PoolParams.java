/*
 * Stand-in for the application server's descriptor class: the pool-params element of a
 * connection definition.
 */
package org.objectweb.jonas_rar.deployment.xml;

/**
 * The connection pool settings of a connection definition. Every value is kept as its text.
 */
public class PoolParams {

    private String poolInit = null;

    private String poolMin = null;

    private String poolMax = null;

    private String poolMaxAge = null;

    private String poolMaxAgeMinutes = null;

    private String pstmtMax = null;

    private String poolMaxOpentime = null;

    private String poolMaxWaiters = null;

    private String poolMaxWaittime = null;

    private String poolSamplingPeriod = null;

    public String getPoolInit() {
        return poolInit;
    }

    public void setPoolInit(String poolInit) {
        this.poolInit = poolInit;
    }

    public String getPoolMin() {
        return poolMin;
    }

    public void setPoolMin(String poolMin) {
        this.poolMin = poolMin;
    }

    public String getPoolMax() {
        return poolMax;
    }

    public void setPoolMax(String poolMax) {
        this.poolMax = poolMax;
    }

    public String getPoolMaxAge() {
        return poolMaxAge;
    }

    public void setPoolMaxAge(String poolMaxAge) {
        this.poolMaxAge = poolMaxAge;
    }

    public String getPoolMaxAgeMinutes() {
        return poolMaxAgeMinutes;
    }

    public void setPoolMaxAgeMinutes(String poolMaxAgeMinutes) {
        this.poolMaxAgeMinutes = poolMaxAgeMinutes;
    }

    public String getPstmtMax() {
        return pstmtMax;
    }

    public void setPstmtMax(String pstmtMax) {
        this.pstmtMax = pstmtMax;
    }

    public String getPoolMaxOpentime() {
        return poolMaxOpentime;
    }

    public void setPoolMaxOpentime(String poolMaxOpentime) {
        this.poolMaxOpentime = poolMaxOpentime;
    }

    public String getPoolMaxWaiters() {
        return poolMaxWaiters;
    }

    public void setPoolMaxWaiters(String poolMaxWaiters) {
        this.poolMaxWaiters = poolMaxWaiters;
    }

    public String getPoolMaxWaittime() {
        return poolMaxWaittime;
    }

    public void setPoolMaxWaittime(String poolMaxWaittime) {
        this.poolMaxWaittime = poolMaxWaittime;
    }

    public String getPoolSamplingPeriod() {
        return poolSamplingPeriod;
    }

    public void setPoolSamplingPeriod(String poolSamplingPeriod) {
        this.poolSamplingPeriod = poolSamplingPeriod;
    }
}

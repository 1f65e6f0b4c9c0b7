/*
 * Holds the counts and name strings for two groups of evaluators, a wait group and a parent group,
 * plus an isSelfEvaluate flag. Every field is set and read through plain accessors with no null
 * mapping. toString prints the eight group fields.
 */
package com.dalvoto.manage.model.bean.hr.performance;

/**
 * @ClassName EvaluateRate
 * //绩效 -评价
 */
public class EvaluateRate {
    /**
     * Paired with waitNumTotal; nothing checks that waitNum stays within waitNumTotal.
     */
    private int waitNum;
    private int waitNumTotal;
    /**
     * The name and no-name strings for each group are stored as given; they are not split or
     * counted against the numbers.
     */
    private String waitNameStr;
    private String noWaitNameStr;
    /**
     * Same pattern as the wait group: a count, a total and two name strings.
     */
    private int parentNum;
    private int parentNumTotal;
    private String parentNameStr;
    private String noParentNameStr;
    /**
     * Kept as a String, not a boolean; no values are checked.
     */
    private String isSelfEvaluate;

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public int getWaitNumTotal() {
        return waitNumTotal;
    }

    public void setWaitNumTotal(int waitNumTotal) {
        this.waitNumTotal = waitNumTotal;
    }

    /**
     * Unlike the welfare beans, these String getters return null when unset.
     */
    public String getWaitNameStr() {
        return waitNameStr;
    }

    public void setWaitNameStr(String waitNameStr) {
        this.waitNameStr = waitNameStr;
    }

    public String getNoWaitNameStr() {
        return noWaitNameStr;
    }

    public void setNoWaitNameStr(String noWaitNameStr) {
        this.noWaitNameStr = noWaitNameStr;
    }

    public int getParentNum() {
        return parentNum;
    }

    public void setParentNum(int parentNum) {
        this.parentNum = parentNum;
    }

    public int getParentNumTotal() {
        return parentNumTotal;
    }

    public void setParentNumTotal(int parentNumTotal) {
        this.parentNumTotal = parentNumTotal;
    }

    public String getParentNameStr() {
        return parentNameStr;
    }

    public void setParentNameStr(String parentNameStr) {
        this.parentNameStr = parentNameStr;
    }

    public String getNoParentNameStr() {
        return noParentNameStr;
    }

    public void setNoParentNameStr(String noParentNameStr) {
        this.noParentNameStr = noParentNameStr;
    }

    public String getIsSelfEvaluate() {
        return isSelfEvaluate;
    }

    public void setIsSelfEvaluate(String isSelfEvaluate) {
        this.isSelfEvaluate = isSelfEvaluate;
    }

    /**
     * Lists eight fields and leaves out isSelfEvaluate. String fields appear in single quotes and
     * print as null when unset; for example, waitNum 3 and waitNumTotal 5 begin the output as
     * EvaluateRate{waitNum=3, waitNumTotal=5, ...
     */
    @Override
    public String toString() {
        return "EvaluateRate{" +
                "waitNum=" + waitNum +
                ", waitNumTotal=" + waitNumTotal +
                ", waitNameStr='" + waitNameStr + '\'' +
                ", noWaitNameStr='" + noWaitNameStr + '\'' +
                ", parentNum=" + parentNum +
                ", parentNumTotal=" + parentNumTotal +
                ", parentNameStr='" + parentNameStr + '\'' +
                ", noParentNameStr='" + noParentNameStr + '\'' +
                '}';
    }
}

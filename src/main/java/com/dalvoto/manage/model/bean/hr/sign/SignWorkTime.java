/*
 * Holds one attendance time record for a work date: linked IDs, work and sign types, apply form,
 * workflow and state, the actual sign time and address, a set of flags and attached files. Every
 * field is read-only and every value except fileList is a string, so flags and times must be
 * compared or parsed by the caller.
 */
package com.dalvoto.manage.model.bean.hr.sign;

import com.dalvoto.manage.model.bean.FileMsg;
import java.util.List;

public class SignWorkTime {

    /**
     * Three ID strings that link this record to other records; this class does not check them.
     */
    private String agID;
    private String shID;
    private String dsID;
    private String workType;
    /**
     * Sign and work types are free strings, not enums, so any new value passes through unchecked.
     */
    private String signType;
    private String workDate;
    private String applyFormID;
    private String workFlowID;
    private String applyState;
    private String isCheck;
    private String shName;
    /**
     * A string, so parse it before any time arithmetic.
     */
    private String intervalTime;
    /**
     * Flag stored as text; a time on the following day needs this flag read together with signTime
     * to place it on the right date.
     */
    private String isNextDay;
    private String signTime;
    private String signAddr;
    /**
     * These flags are strings, so truth tests must compare the exact text rather than use a
     * boolean check.
     */
    private String isGoOut;
    private String dataSource;
    private String isWifi;
    private String isEarlyOrLate;
    /**
     * Files attached to this record; null unless filled from outside.
     */
    private List<FileMsg> fileList;

    public String getAgID() {
        return agID;
    }

    public String getShID() {
        return shID;
    }

    public String getDsID() {
        return dsID;
    }

    public String getWorkType() {
        return workType;
    }

    public String getSignType() {
        return signType;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getApplyFormID() {
        return applyFormID;
    }

    public String getWorkFlowID() {
        return workFlowID;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getShName() {
        return shName;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public String getIsNextDay() {
        return isNextDay;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignAddr() {
        return signAddr;
    }

    public String getIsGoOut() {
        return isGoOut;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getIsWifi() {
        return isWifi;
    }

    public String getIsEarlyOrLate() {
        return isEarlyOrLate;
    }

    public List<FileMsg> getFileList() {
        return fileList;
    }
}

/*
 * Holds the shared header strings plus sealTypeName, sealType, fileName, fileCount, reason and
 * pictruePath. It has getters only, so fields stay null unless they are set reflectively.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_Seal {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String sealTypeName;
    private String fileName;
    /**
     * A count kept as text; callers that compute with it must parse it and handle null or
     * non-numeric values.
     */
    private String fileCount;
    private String reason;
    private String pictruePath;
    /**
     * Held apart from sealTypeName; nothing here keeps the two in step.
     */
    private String sealType;

    public String getAttachId() {
        return attachId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getSealTypeName() {
        return sealTypeName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileCount() {
        return fileCount;
    }

    public String getReason() {
        return reason;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getSealType() {
        return sealType;
    }
}

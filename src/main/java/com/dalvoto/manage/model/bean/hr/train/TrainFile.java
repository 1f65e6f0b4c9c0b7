/*
 * Carries one training file's descriptive fields and totals, plus list_tfd, the per-employee
 * TrainFileDetial rows behind those totals. Counts, sizes, play times and the file-level zTimeLen
 * are all Strings, so comparing or summing them needs parsing first. Because the class is
 * Serializable and TrainFileDetial is too, a TrainFile can travel whole, rows included, as an
 * Intent or Bundle extra. There are getters only.
 */
package com.dalvoto.manage.model.bean.hr.train;

import java.io.Serializable;
import java.util.List;

/**
 * A training file (a video or a document) with its figures: how often and how long it was viewed, and by whom (list_tfd).
 */
public class TrainFile implements Serializable {

    private String id;
    private String fileName;
    private String fileOldName;
    private String fileCategory;
    private String fileCategoryName;
    private String fileTypeName;
    private String filePath;
    private String filePlayTime;
    private String fileSize;
    private String fileSuffix;
    private String fileIntroduction;
    private String fileCount;
    private String zTimeLen;
    /**
     * Null unless filled from outside, since nothing in this class assigns it, so readers must
     * allow for a missing row list.
     */
    private List<TrainFileDetial> list_tfd;

    public String getid() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileOldName() {
        return fileOldName;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public String getFileCategoryName() {
        return fileCategoryName;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilePlayTime() {
        return filePlayTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFileIntroduction() {
        return fileIntroduction;
    }

    public String getFileCount() {
        return fileCount;
    }

    public String getZTimeLen() {
        return zTimeLen;
    }

    public List<TrainFileDetial> getList_tfd() {
        return list_tfd;
    }
}

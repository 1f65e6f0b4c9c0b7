/*
 * Holds the filelist of FileMsg entries and has no setters.
 */
package com.dalvoto.manage.model.bean;

import java.util.List;

public class FIleMsgBean {

    private List<FileMsg> filelist;

    public List<FileMsg> getFilelist() {
        return filelist;
    }
}

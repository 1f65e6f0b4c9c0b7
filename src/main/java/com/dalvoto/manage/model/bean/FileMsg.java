/*
 * A file's path, name, extension name and id, with getters only; being Serializable, it can be
 * stored with BaseApplication.saveObject.
 */
package com.dalvoto.manage.model.bean;

import java.io.Serializable;

public class FileMsg implements Serializable {

    private String filePath;
    private String fileName;
    private String fileExtensionName;
    private String id;

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtensionName() {
        return fileExtensionName;
    }

    public String getId() {
        return id;
    }
}

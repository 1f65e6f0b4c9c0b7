// Stand-in for TakePhoto's model.TImage (com.jph.takephoto), which no registry serves: a picked or
// taken image, handed between screens in an Intent's "images" list.
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The image file's path. */
    public String getOriginalPath() {
        return originalPath;
    }
}

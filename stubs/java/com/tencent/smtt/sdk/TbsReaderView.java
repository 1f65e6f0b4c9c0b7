/*
 * Stand-in for the document reader view of the X5 browser kit (a document renderer, not rebuilt). The
 * served jar refuses to work outside its own browser core ("Current SDK not support TbsReaderView"), so
 * this plain view takes its place: it accepts the common document types and shows the opened file's
 * name and size.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends TextView {

    /** What the reader reports back to its host. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Whether a file of this type (its extension) can be shown. */
    public boolean preOpen(String fileType, boolean download) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        setText(file.getName() + "\n" + file.length() + " B");
    }

    public void onStop() {
    }
}

/*
 * Keeps one static application Context; init stores it and creates the Constants.FILE_DIR folder
 * under its files directory, and getInstance returns null until init runs.
 */
package com.evrera.pay.code;

import android.content.Context;

import java.io.File;

public class UmfContext {
    private static Context appContext;

    public static Context getInstance() {
        return appContext;
    }

    public static void init(Context context) {
        appContext = context;
        File dir = new File(appContext.getFilesDir() + File.separator + Constants.FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

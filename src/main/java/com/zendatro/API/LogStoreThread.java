/*
 * Writes one message string to requestLogs.txt in a log folder on external storage, on its own
 * thread. The caller sets the text with setLogMsg before start(). run then creates the folder if
 * it is missing and opens the file without append, so each run replaces what the file held before.
 */
package com.zendatro.API;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogStoreThread extends Thread {
    private String message;
    @Override
    public void run() {
        super.run();
        // getExternalStorageDirectory returns a File, and string concatenation turns it into its
        // path.
        String filePath=Environment.getExternalStorageDirectory()+"/BangBangBear/log/";
        File dir0 = new File(filePath);
        if(!dir0.exists()){
            dir0.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(dir0,"requestLogs.txt"));
            // message must be set before the thread starts, since a null message throws here
            // outside the caught exceptions. getBytes uses the platform default charset.
            byte[] bytes = message.getBytes();
            fileOutputStream.write(bytes,0,bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fileOutputStream!=null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLogMsg(String msg){
        this.message=msg;
    }
}

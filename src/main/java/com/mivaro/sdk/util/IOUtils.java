/*
 * Provides file helpers bound to one application Context held in a lazily created singleton. init
 * must be called before get, which otherwise returns null, and later init calls keep the first
 * Context. The copy methods create missing target folders and files, then stream bytes through a
 * 1024-byte buffer.
 */
package com.mivaro.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    private Context context;

    //region SingleTone
    private static IOUtils ourInstance;

    private IOUtils(Context context){
        this.context = context;
    }

    public static void init(Context context){
        if (ourInstance == null) {
            ourInstance = new IOUtils(context);
        }
    }
    public static IOUtils get() {
        return ourInstance;
    }
    //endregion SingleTone

    private IOUtils() {}

    public String getFolderApp() {
        // If external storage is unavailable, getExternalFilesDir returns null and the
        // concatenation gives the text "null" followed by the separator.
        return context.getExternalFilesDir(null) + File.separator;
    }

    /**
     * Returns everything after the last '/', e.g. "a/b/c.mp4" gives "c.mp4"; with no '/',
     * lastIndexOf is -1 and the whole string comes back.
     */
    public String getFileNamefromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    public boolean isFileExist(String path) throws IOException {
        File file = new File(path);
        return isFileExist(file);
    }

    public boolean isFileExist(File file) throws IOException {
        return file.exists();
    }

    /**
     * Returns true whenever it does not throw; a File with no parent path makes getParentFile()
     * null and throws NullPointerException.
     */
    public boolean checkExistingOrCreatingFile(File file) throws IOException {
        if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if(!file.exists()) {
            file.createNewFile();
        }
        return true;
    }

    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        if(inputStream == null || outputStream == null)
            throw new IllegalArgumentException("Stream can not be null");
        int bytespulled = 0;
        byte[] buffer = new byte[1024];
        // The loop stops when read returns -1 at end of stream; the caller owns closing both
        // streams.
        while((bytespulled = inputStream.read(buffer))>0){
            outputStream.write(buffer,0,bytespulled);
        }
    }

    public boolean copyFile(String pathSource, String pathTarget) throws IOException {
        File fileSource = new File(pathSource);
        File fileTarget = new File(pathTarget);

        // A missing source returns false without touching the target.
        if(!fileSource.exists()) return false;

        // Creates the target's folders before FileOutputStream opens it, and opening it replaces
        // any existing content.
        checkExistingOrCreatingFile(fileTarget);

        return copyFile(fileSource, fileTarget);
    }

    /**
     * Any Throwable from opening or copying becomes false, but an IOException from close in the
     * finally block still propagates to the caller.
     */
    public boolean copyFile(File fileSource, File fileTarget) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        boolean result = true;
        try{
            in = new FileInputStream(fileSource);
            out = new FileOutputStream(fileTarget);
            copyStream(in,out);

        }catch (Throwable throwable){
            result = false;
        } finally {
            // streams stay null when opening them failed
            if (in != null) in.close();
            if (out != null) out.close();
        }
        return result;
    }

    public String getFileExtention(String url){
        if (url == null) {
            return "";
        }
        // Returns the text after the last dot, e.g. "clip.MP4" gives "MP4"; with no dot, the whole
        // string comes back.
        return url.substring(url.lastIndexOf(".") + 1);
    }
}

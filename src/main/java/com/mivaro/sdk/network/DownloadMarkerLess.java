package com.mivaro.sdk.network;

import android.net.Uri;
import android.util.Pair;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * DownloadMarkerLess class
 * Provide methods for downloading file from server and save one to cache.
 */

public class DownloadMarkerLess {

    private static final String TAG = DownloadMarkerLess.class.getSimpleName();

    private static final DownloadMarkerLess ourInstance = new DownloadMarkerLess();

    public static DownloadMarkerLess get() {
        return ourInstance;
    }

    private DownloadMarkerLess() {
    }

    /**
     * Download  file from server and save to cache.
     *
     * @param url the file path to download
     * @return whether the file was downloaded now, and the path to saved file (empty if not available)
     **/
    public Pair<Boolean, String> downloadFile(String url) throws IOException {
        LogSdk.v(TAG, "downloading " + url);
        IOUtils ioUtils = IOUtils.get();
        String nameDir = ioUtils.getFolderApp();
        String fileName = ioUtils.getFileNamefromUrl(url).replace("%", "");
        String dest = nameDir + fileName;
        File file = new File(dest);
        return downloadFileIfNeed(url, file);
    }

    private Pair<Boolean, String> downloadFileIfNeed(String url, File file) throws IOException {
        Pair<Boolean, String> result;
        // Any non-empty file counts as cached; its contents are never compared with the server.
        long fileSize = file.length();

        if (fileSize > 0) {
            LogSdk.d(TAG, "result - {false, " + file.getAbsolutePath() + "}");
            result = new Pair<>(false, file.getAbsolutePath());
        } else {
            if (ConnectionUtils.get().isInternetAvailable()) {
                LogSdk.d(TAG, "internet is available");
                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = httpClient.newCall(request);
                // Uses a new client without the shared timeouts and blocks; an error status or
                // the body length decides failure.
                Response response = call.execute();
                ResponseBody body = response.body();
                long internetFileSize = body.contentLength();

                LogSdk.d(TAG, "fileSize=" + fileSize + ", internetFileSize=" + internetFileSize);

                // contentLength is -1 when unknown, so a response without a length also yields an
                // empty path.
                if (!response.isSuccessful() || internetFileSize < 1) {
                    LogSdk.d(TAG, "file not found");
                    response.close();
                    return new Pair<>(false, "");
                }

                // The body goes to a temp file first, so an exception while streaming leaves the
                // cache path unwritten.
                File tempFile = File.createTempFile(Uri.parse(url).getLastPathSegment(), "prefix");
                try {
                    try (InputStream from = body.byteStream(); OutputStream to = new FileOutputStream(tempFile)) {
                        IOUtils.get().copyStream(from, to);
                    }
                    IOUtils.get().copyFile(tempFile, file);
                } finally {
                    tempFile.delete();
                }
                LogSdk.d(TAG, "result - {true, " + file.getAbsolutePath() + "}");
                result = new Pair<>(true, file.getAbsolutePath());
            } else {
                LogSdk.d(TAG, "result  - {false, filepath is empty}");
                result = new Pair<>(false, "");
            }
        }

        return result;
    }

    /**
     * Download file from server to Temp directory.
     * Not save the file to cache.
     *
     * @param url the path of file to download;
     * @return the downloaded file;
     * @throws IOException throw if exception when downloading.
     *                     <p>
     *                     File downloads always.
     */
    public String downloadFileToTemp(String url) throws IOException {
        LogSdk.v(TAG, "downloading " + url);
        File tempFile = File.createTempFile("sefix", "prefix");
        Pair<Boolean, String> file = downloadFileIfNeed(url, tempFile);
        return file.second;
    }

    /**
     * Creates an empty file in the cache folder for the video instead of downloading it.
     *
     * @param url the url of video;
     * @return whether the file was created now, and the path to the fake video file;
     * @throws IOException throw if the file cannot be created
     */
    public Pair<Boolean, String> fakeDownloadVideoForMarkerBased(String url) throws IOException {
        Boolean fileStatus;
        LogSdk.v(TAG, "downloading " + url);

        IOUtils iUtils = IOUtils.get();
        String nameDir = iUtils.getFolderApp();
        String file_name = iUtils.getFileNamefromUrl(url).replace("%", "");
        String dest = nameDir + file_name;
        File file = new File(dest);

        if (!file.exists()) {
            file.createNewFile();
            fileStatus = true;
        } else {
            fileStatus = false;
        }

        return new Pair<>(fileStatus, file.getAbsolutePath());
    }
}

/*
 * Recursively copies a folder from the APK assets to a file-system path and returns whether every
 * copy succeeded.
 */
package com.mivaro.sdk.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsHelper {
    /**
     * Entries whose name contains a dot are tried as files first and, if that fails, copied as
     * folders; names without a dot always go straight to the folder branch. The result is ANDed
     * across children, so one failure makes it false while the other entries are still copied. An
     * exception while listing returns false at once.
     */
    public boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            // The target folder is created before the children are handled, so each copyAsset
            // finds its parent directory.
            new File(toPath).mkdirs();
            boolean res = true;
            for (String file : files) {
                if (file.contains(".")) {
                    if (!copyAsset(assetManager,
                            fromAssetPath + "/" + file,
                            toPath + "/" + file)) {
                        res &= copyAssetFolder(assetManager,
                                fromAssetPath + "/" + file,
                                toPath + "/" + file);
                    }
                } else {
                    res &= copyAssetFolder(assetManager,
                            fromAssetPath + "/" + file,
                            toPath + "/" + file);
                }
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the asset before creating any file, so a name that is really a folder fails early; any
     * exception returns false, which the caller takes as "treat as folder".
     */
    private boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {
        try (InputStream in = assetManager.open(fromAssetPath)) {
            new File(toPath).createNewFile();
            try (OutputStream out = new FileOutputStream(toPath)) {
                copyFile(in, out);
                out.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

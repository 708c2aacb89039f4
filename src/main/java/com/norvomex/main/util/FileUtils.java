/*
 * Groups file helpers of two kinds. Some work on paths under the SD root, which come from
 * AppConst.SDPATH and are set up on first use. Others read and write Java object files in the
 * app's private files directory. Most failures are logged or turned into null instead of being
 * thrown, so callers must check the results.
 */
package com.norvomex.main.util;

import android.content.Context;

import com.norvomex.main.AppConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写：相对路径以 AppConst.SDPATH 为根；对象文件保存在应用私有目录 files/ 下，以 key 为文件名
 */
public class FileUtils {

    /**
     * A lazy singleton; getInstance is synchronized, so concurrent first calls still create only
     * one object.
     */
    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Initializes the base path on first use, so callers never see SDPATH as null here.
     */
    private static String root() {
        if (AppConst.SDPATH == null) {
            AppConst.initBasePath();
        }
        return AppConst.SDPATH;
    }

    /** 建立 SD 根目录（含 .nomedia）、下载目录与用户目录 */
    public static void makeRootPath() {
        // Called only for its side effect of setting up the AppConst paths before they are read.
        root();
        for (String dir : new String[]{AppConst.SD, AppConst.SD_DOWNLOAD_PATH, AppConst.USER_FILES_FOLDER}) {
            new File(dir).mkdirs();
        }
        try {
            // createNewFile returns false without an error when the marker already exists, so
            // repeated calls are harmless.
            new File(AppConst.SD, AppConst.HIDEFILE).createNewFile();
        } catch (Exception e) {
            LogUtil.e("FileUtils", "makeRootPath " + e.getMessage());
        }
    }

    public File getFile(String name) {
        // Uses plain concatenation, so either SDPATH or name must supply the separator between
        // them.
        return new File(root() + name);
    }

    public boolean isExist(String path) {
        return getFile(path).exists();
    }

    /** 把输入流写到 SDPATH + path + fileName，成功返回该文件，失败为 null */
    public File writeToSDPATHFromInput(String path, String fileName, InputStream input, long length) {
        // The stream is read to its end but not closed here; the caller owns it.
        File file = getFile(path + fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            LogUtil.e("FileUtils", "writeToSDPATHFromInput " + e.getMessage());
            // Deletes the partial file, so a failed copy leaves nothing behind under that name.
            file.delete();
            return null;
        }
    }

    /** 宝贝信息文本写入 path（绝对路径） */
    public static void saveBabyInfo(String path, String content) {
        try {
            new File(path).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LogUtil.e("FileUtils", "saveBabyInfo " + e.getMessage());
        }
    }

    /** 读取 path（绝对路径）的文本，文件不存在为 null */
    public static String getString(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length when the file is opened; if the file
            // shrinks during the read, reading ends early and the result keeps only the bytes
            // read.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(String key, Object obj, Context context) {
        // Overwrites any earlier object under the same key; the object graph must be Serializable,
        // and otherwise the error is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            LogUtil.e("FileUtils", "saveObject " + e.getMessage());
        }
    }

    public static Object getObject(String key, Context context) {
        File file = new File(context.getFilesDir(), key);
        // A missing file, a corrupt stream and an unknown class all return null, so a null result
        // cannot tell them apart.
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}

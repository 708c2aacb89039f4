/*
 * Scans the user-files folder for names of the form type_id_ctime_playtime and sorts each file
 * into one of two groups. Temporary, dump and expired files go to deletion, which runs on a
 * background thread. The rest have upload parameters built and are recorded as uploading. One
 * lazily created instance holds the two path lists across scans, so a path already recorded in
 * either list is not handled again.
 */
package com.norvomex.main.task;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileUploadTask {

    private static final String DUMP_FIX = "_dump";
    
    /**
     * Absolute paths recorded by scanAndUpload; checkIsUploading makes later scans skip them.
     */
    private ArrayList<String> uploadingList;
    /**
     * Absolute paths already queued for deletion, so a file still on disk is not queued twice
     * across scans.
     */
    private ArrayList<String> deletingList;
    
    private static FileUploadTask instance;
    
    private FileUploadTask() {
        uploadingList = new ArrayList<String>();
        deletingList  = new ArrayList<String>();
    }
    
    public static FileUploadTask getInstance() {
        if(instance == null) {
            instance = new FileUploadTask();
        }
        return instance;
    }
    
    public void scanAndUpload() {
        File f = new File(AppConst.USER_FILES_FOLDER);
        // A missing folder is created and the scan ends, since there is nothing to process yet.
        if(!f.exists()) {
            f.mkdir();
            return;
        }
        
        // The age limit in seconds: for example, 7 days gives 7 * 24 * 3600 = 604800.
        int outdateSec = BaseApplication.INSTANCE.getStorageOutdateDay() * 24 * 3600;
        
        ArrayList<String> deleteList = new ArrayList<String>();
        File[] userFiles = f.listFiles();
        if(userFiles == null) {
        	return;
        }
        
        for(int i = 0; i < userFiles.length; i++) {
            File userFile = userFiles[i];
            String name = userFile.getName();
            // For example, "a_12_500_30" splits into type "a", id "12", ctime "500" and play time
            // "30"; extra segments are ignored.
            String[] nameData = name.split("_");
            
            //文件名不足四段的跳过
            if(nameData.length < 4) {
                continue;
            }
            
            if(checkIsUploading(userFile.getAbsolutePath())) {
                continue;
            }
            
            int type = 0;
            int id = 1;
            int ctime = 2;
            int con_ptime = 3;
            
            final String conType = nameData[type];
            final String conId = nameData[id];
            final String strCtime = nameData[ctime];
            final int nCtime = tryGetInt(strCtime);
            final String strConPlayTime = nameData[con_ptime];
            // Math.abs treats timestamps in the future like past ones. A ctime that does not parse
            // becomes 0 through tryGetInt, so such a file counts as expired unless the limit is
            // longer than the current epoch time.
            boolean isOutTime = Math.abs(nCtime - System.currentTimeMillis() / 1000) > outdateSec;
            // A name matches if "_tmp" or "_dump" appears anywhere in it, not only as a suffix.
            if(name.indexOf("_tmp") > -1 || name.indexOf(DUMP_FIX) > -1 || isOutTime) {
            	if(!checkIsDeleting(userFile.getAbsolutePath())) {
            		deleteList.add(userFile.getAbsolutePath());
            		deletingList.add(userFile.getAbsolutePath());
            	}
            	continue;
            }
            
            HashMap<String, String> params = new HashMap<String, String>();
            String userid = String.valueOf(Settings.uid);
            String udid = Utils.getAndroidId(BaseApplication.INSTANCE);
            String deviceid = Utils.getDeviceId(BaseApplication.INSTANCE);
            String device = BaseApplication.INSTANCE.mSettings.device;
            String version = AppConst.CURRENT_VERSION;
            params.put("uid", userid);
            params.put("udid", udid);
            params.put("deviceid", deviceid);
            params.put("device", device);
            params.put("version", version);
            params.put("contype", conType);
            params.put("conid", conId);
            params.put("ctime", strCtime);
            params.put("conptime", strConPlayTime);
            uploadingList.add(userFile.getAbsolutePath());
        }

        //在子线程删除
        if(deleteList.size() > 0) {
            new Thread(new OnDeleteFileRunnable(deleteList)).start();
        }
    }
    
    private int tryGetInt(String nCtime) {
        // Returns 0 when the text is not a valid int, which the caller treats as a very old
        // timestamp.
        int ctime = 0;
        try {
            ctime = Integer.parseInt(nCtime);
        } catch (NumberFormatException e) {
        }
        return ctime;
    }

    private ArrayList<String> getDirSubList(File userFile) {
        ArrayList<String> list = new ArrayList<String>();
        File[] dirList = userFile.listFiles();
        // Returns null, not an empty list, when the path is not a readable directory.
        if(dirList == null) {
        	return null;
        }
        for(int i = 0; i < dirList.length; i++) {
            if(dirList[i].getName().indexOf(".amr") > -1) {
                list.add(dirList[i].getAbsolutePath());
            }
        }
        return list;
    }
    
    private boolean checkIsUploading(String name) {
        for(int i = 0; i < uploadingList.size(); i++) {
            String str = uploadingList.get(i);
            if(name.equals(str)) {
                return true;
            }
        }
        return false;
    }
    
    private boolean checkIsDeleting(String path) {
        for(int i = 0; i < deletingList.size(); i++) {
            String s = deletingList.get(i);
            if(path.equals(s)) {
                return true;
            }
        }
        return false;
    }
    
    private class OnDeleteFileRunnable implements Runnable {

        private ArrayList<String> filePathList;
        
        public OnDeleteFileRunnable(ArrayList<String> list) {
            filePathList = list;
        }
        
        public OnDeleteFileRunnable(String path) {
            filePathList = new ArrayList<String>();
            filePathList.add(path);
        }
        @Override
        public void run() {
            for(int i = 0; i < filePathList.size(); i++) {
                File file = new File(filePathList.get(i));
                // The rename adds "_dump" to the name, so if clearing leaves the file behind, the
                // next scan matches DUMP_FIX and queues it again.
                String newFilePath = filePathList.get(i) + DUMP_FIX;
                
                if(file.exists()) {
                    file.renameTo(new File(newFilePath));
                }
                
                Utils.clear(new File(newFilePath));
            }
        }
        
    }
}

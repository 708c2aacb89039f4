/*
 * Models a content item of type 5 whose files sit under a folder built from the "57" segment and
 * the item id. That folder is on the SD root when isSdcard() is true, and relative otherwise. The
 * folder path is shared by the presence check, the file-count check and the last-use time stored
 * by the application.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.Utils;

import java.io.File;

public class Xuetang extends ContentVo {

    public Xuetang() {
        // The type value becomes the first half of the "5_<id>" cache key used in isFileGood2.
        type = 5;
    }

    @Override
    public boolean isFileExist() {
        // Items not on the SD card are reported as present without any check.
        if (!isSdcard())
            return true;
        else
            return BaseApplication.INSTANCE.haveXuetangSdcard(getId());
    }

    @Override
    public String getFolder() {
        // For example, an item with id "3" gives AppConst.SD + "57/3" when on the SD card and
        // "57/3" when not.
        return isSdcard() ? AppConst.SD + "57" + File.separator + getId() : "57" + File.separator + getId();
    }

    @Override
    public int getOldFileNum() {
        // MAX_VALUE is kept when the id is not numeric or falls outside the table. A negative id
        // throws an index exception, which is caught, so it also gets MAX_VALUE.
        int ret = Integer.MAX_VALUE;

        try {
            int i = Integer.parseInt(getId());
            if (i < oldXuetangFileNums.length) {
                ret =  oldXuetangFileNums[i];
            }
        } catch (Exception e) {

        }
        return ret;
    }

    @Override
    public String getCompitableLogo() {
        return "compatiblelogo/" + "57_" + getId() + ".png";
    }

    public boolean isFileGood2() {
        // A cached 0 means the folder has not been counted yet, and the count is stored the first
        // time. A cached -1 skips the check and reports good.
        String key = type + "_" + getId();
        int count =  getCheckFileNum();

        boolean ret = true;
        if (!fileNumMap.containsKey(key)) {
            //get count of the files according to file directory
            if (count > Utils.countFilesTotal(getFolder())[0]) {
                ret = false;
            }
        } else {
            int filecnt = fileNumMap.get(key);

            if (filecnt == 0) {
                filecnt = (int) Utils.countFilesTotal(getFolder())[0];
                fileNumMap.put(key, filecnt);
            }

            if(filecnt == -1){
                return ret;
            }

            if (count > filecnt) {// lack files ,no need to run
                ret = false;
            }
        }
        return ret;
    }


    @Override
    public void setDefaultSortTime(boolean predefine) {
        // Ids "1" and "2" get the current time as last-use time, but only while none has been
        // recorded (0).
        if (("1".equals(id) || "2".equals(id))&& 0 == BaseApplication.INSTANCE.getContentLastUseTime(getFolder())) {
            BaseApplication.INSTANCE.setContentLastUseTime(getFolder(), System.currentTimeMillis(), false);
        }
        super.setDefaultSortTime(predefine);
    }

}

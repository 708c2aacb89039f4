/*
 * ContentVo subtype for TYPE_TANGSHI bundles, kept in folder 44/id, with the path absolute under
 * AppConst.SD for sd-card content. Its legacy file counts come from oldTangshiFileNums, and its
 * compatibility logo is compatiblelogo/44_id.png.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * 唐诗
 */
public class Tangshi extends ContentVo {
    public Tangshi() {
        type = TYPE_TANGSHI;
    }

    @Override
    public boolean isFileExist() {
        if (!isSdcard()) {
            return true;
        } else {
            return BaseApplication.INSTANCE.haveTangshiSdcard(this.getId());
        }
    }

    @Override
    public String getFolder() {
        if (isSdcard()) {
            return AppConst.SD + "44" + File.separator + getId();
        } else {
            return "44" + File.separator + getId();
        }
    }

    @Override
    public int getOldFileNum() {
        try {
            // For example, id 3 gives -1, so isFileGood passes it against any recorded count of -1
            // or more. Ids of 19 and up, or non-numeric ids, give Integer.MAX_VALUE.
            int oldtangshi = Integer.parseInt(this.getId());
            if(oldtangshi >= oldTangshiFileNums.length) return Integer.MAX_VALUE;
            return oldTangshiFileNums[oldtangshi];
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public String getCompitableLogo() {
        return "compatiblelogo/44_" + getId() + ".png";
    }

}

/*
 * ContentVo subtype for TYPE_GEWU bundles, kept in folder 43/id, under AppConst.SD for sd-card
 * content. Its legacy file counts come from oldGewuFileNums, and id 0 is exempt from the
 * file-count check.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * 歌舞
 */
public class Gewu extends ContentVo {

    public Gewu() {
        type = TYPE_GEWU;
    }

    @Override
    public boolean isFileExist() {
        if(!isSdcard()){
            return true;
        } else {
            return BaseApplication.INSTANCE.haveGewuSdcard(this.getId());
        }
    }

    @Override
    public String getFolder() {
        if (isSdcard()) {
            return AppConst.SD + "43" + File.separator + getId();
        } else {
            return "43" + File.separator + getId();
        }
    }

    @Override
    public int getOldFileNum() {
        // Non-numeric ids and ids at or beyond the 24-entry table give Integer.MAX_VALUE. For
        // example, id 30 does, and it then fails isFileGood unless the recorded count is -1 or
        // Integer.MAX_VALUE.
        try {
            int oldgewu = Integer.parseInt(this.getId());
            if(oldgewu >= oldGewuFileNums.length) return Integer.MAX_VALUE;
            return oldGewuFileNums[oldgewu];
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isFileGood(){
        // id 为 0 的课程不检查
        if (this.getId().equals("0")) {
            return true;
        }
        return super.isFileGood();
    }

    @Override
    public String getCompitableLogo() {
        return "compatiblelogo/43_" + getId() + ".png";
    }

}

/*
 * ContentVo subtype for TYPE_GUSHI bundles. Ids above 100 live under folder 55/id and smaller ones
 * under 45/id, with AppConst.SD prepended for sd-card content. The same split chooses the
 * compatibility logo name.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * 故事
 */
public class Gushi extends ContentVo {
    public Gushi() {
        type = TYPE_GUSHI;
    }

    @Override
    public boolean isFileExist() {
        if (!isSdcard()) {
            return true;
        } else {
            return BaseApplication.INSTANCE.haveGushiSdcard(this.getId());
        }
    }

    @Override
    public String getFolder() {
        String pFolder = "";
        // The id must be numeric here, because parseInt throws NumberFormatException otherwise.
        // getOldFileNum catches that exception, but this method does not.
        if ((Integer.parseInt(this.getId()) > 100))
        {
            pFolder = "55" + File.separator + getId();
        } else {
            pFolder = "45" + File.separator + getId();
        }
        if (isSdcard()) {
            return AppConst.SD + pFolder;
        } else {
            return pFolder;
        }
    }

    @Override
    public int getOldFileNum() {
        try {
            int oldgushi = Integer.parseInt(this.getId());
            // 老格式为45_XXX,新格式55_XXX,统一成老格式计数
            if (oldgushi > 100)
                oldgushi -= 100;
            // For example, id 105 maps to index 5, which holds 236. Ids 101 to 104 map to -1
            // entries, and any remaining index of 20 or more gives Integer.MAX_VALUE.
            if(oldgushi >= oldGushiFileNums.length) return Integer.MAX_VALUE;
            return oldGushiFileNums[oldgushi];
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public String getCompitableLogo() {
        // The same above-100 split as getFolder is used here, and it likewise throws on a
        // non-numeric id.
        if ((Integer.parseInt(this.getId()) > 100)) {
            return "compatiblelogo/55_" + getId() + ".png";
        } else {
            return "compatiblelogo/45_" + getId() + ".png";
        }
    }

}

/*
 * Content item of type 4 whose files sit under folder 56, below AppConst.SD or as a relative path
 * when not on the sdcard. Its id is parsed as an index into oldPlayBoxNums; non-numeric or
 * out-of-range ids give Integer.MAX_VALUE.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

public class Baoxiang extends ContentVo {

	public Baoxiang() {
		super();
		type = 4;
	}

	@Override
	public boolean isFileExist() {
		// Items not on the sdcard count as present without any check.
		if (!isSdcard()) {
			return true;
		}

		return BaseApplication.INSTANCE.haveBaoxiangSdcard(this.getId());
	}

	@Override
	public int getOldFileNum() {
		try {

			int boxId = Integer.parseInt(getId());

			if (boxId >= oldPlayBoxNums.length) {
				return Integer.MAX_VALUE;
			}

			return oldPlayBoxNums[boxId];
		} catch (Exception e) {
		}
		return Integer.MAX_VALUE;

	}

	@Override
	public String getFolder() {
		if (isSdcard()) {
			return AppConst.SD + "56" + File.separator + getId();
		} else {
			return "56" + File.separator + getId();
		}
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/56_" + getId() + ".png";
	}

}

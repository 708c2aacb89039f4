/*
 * Extracts a zip archive entry by entry into a destination directory, reporting progress to an
 * optional callback and returning false on an I/O error or when needKill is set. A delayed timeout
 * message is posted to the UI handler first and removed only when the entry loop finishes
 * normally. Entries whose canonical path falls outside the destination are skipped.
 */
package com.norvomex.main.util;

import com.norvomex.main.AppConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExtractZipUtils {

	private static final String TAG = "ExtractZipUtils";
    public boolean needKill = false;
    
	public interface UnzipProgressCallBack{
		public void setProgress(int max, int progress);
	}
	
	public boolean ectract(String zipFile, String descDir, UnzipProgressCallBack call) {
		boolean flag = true;
		
		// timeout message, removed once extraction has finished
		AppConst.getUIHandler().sendEmptyMessageDelayed(AppConst.MSG_UNZIP_TIMEOUT, 120000);

		FileInputStream fis = null;
		ZipInputStream zipis = null;
		BufferedInputStream bis = null;

		try {
				fis = new FileInputStream(zipFile);

				// The archive's file size serves as the initial progress maximum, since progress
				// sums compressed entry sizes.
				int allbytes = fis.available();
				LogUtil.e(TAG, "fins ok");
				bis = new BufferedInputStream(fis);
				LogUtil.e(TAG, "bufferins ok");
				zipis = new ZipInputStream(bis);
				LogUtil.e(TAG, "zins ok");
				ZipEntry entry = null;
				int bytes = 0;
				File baseDir = new File(descDir.length() == 0 ? "." : descDir);

				byte[] buffer = new byte[4096];
				int len = 0;
				while (true) {
					if ((entry = zipis.getNextEntry()) == null)
						break;
					// Checked between entries, so a file being written is always finished before
					// the stop takes effect.
					if(needKill){
						return false;
					}
					int bufferLen = (int)entry.getCompressedSize();

					// descDir is concatenated directly, so without a trailing separator an entry
					// "a.txt" under "out" becomes "outa.txt", fails the inside check and is
					// skipped.
					File file = new File(descDir + entry.getName());
					if (!isInsideDir(baseDir, file)) {
						LogUtil.e(TAG, "skip entry " + entry.getName());
						zipis.closeEntry();
						continue;
					}

					File parent = new File(file.getAbsoluteFile().getParentFile().getPath());

					if (!entry.isDirectory()) {
						if (!parent.exists())
							parent.mkdirs();
						FileOutputStream os = new FileOutputStream(file);

						try {
							// read files to buffer, then write to new files
							while ((len = zipis.read(buffer)) != -1) {
								os.write(buffer, 0, len);
							}
							zipis.closeEntry();
						} finally {
							// close streams
							os.close();
						}
					} else {
						if (!file.exists()) {
							file.mkdirs();
							zipis.closeEntry();
						}
					}

					bytes += bufferLen;
					if (call != null){
						//set a reasonable size
						if(bytes > allbytes || allbytes <=0){
							allbytes = (int) (bytes*1.5);
						}
						call.setProgress(allbytes,bytes);
					}
				}

				if (call != null) {
					// A fixed 100 of 100 marks completion whatever scale was used above.
					call.setProgress(100, 100);
				}
				
				AppConst.getUIHandler().removeMessages(AppConst.MSG_UNZIP_TIMEOUT);
				
				LogUtil.e(TAG, "bRet ok");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtil.e(TAG, "FileNotFoundException error");
			flag = false;
		} catch (IOException ex) {
			ex.printStackTrace();
			LogUtil.e(TAG, "IOException error");
			flag = false;
		}finally{
			try {
				if(zipis != null){
					zipis.closeEntry();
					zipis.close();
				}
				if(bis != null){
					bis.close();
				}
				if(fis != null){
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.e(TAG, "close error");
			}
		}
		return flag;
	}

	private static boolean isInsideDir(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator stops a sibling like "/data/out2" matching base "/data/out" by
		// prefix alone.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

}

/*
 * Static entry points that each build a version-update, simple-prompt or download-file dialog from
 * a context and a DialogAdapter. Each shows the dialog immediately, so callers keep no reference
 * to it.
 */
package com.norvomex.main.dialog;

import android.content.Context;

public class DialogFactory {


	public static void showVersionUpdateDialog(Context ctx, DialogAdapter adapter) {
		new VersionUpdateDialog(ctx, adapter).show();
	}

	public static void showSimplePromptDialog(Context ctx, DialogAdapter adapter) {
		new SimplePromptDialog(ctx, adapter).show();
	}

	public static void showDownloadfileDialog(Context ctx, DialogAdapter adapter) {
		new DownloadFileDialog(ctx, adapter).show();
	}

	public static void showUnreceiveSmsDialog(Context ctx, DialogAdapter adapter) {
	}

	public static void showGuideLoginDialog(Context ctx, DialogAdapter adapter) {
	}
}

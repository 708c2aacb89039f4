/*
 * Static string constants that hold the app key, master secret, channel name and message secret
 * for a push service, plus an ID/key or key/secret pair for each of three vendor push channels.
 * The class has no state or logic.
 */
package com.norvomex.main.constant;

public class UMPushConstants {

		public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";
		public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
		public static final String CHANNEL = "Umeng";

		// 小米推送配置
		public static final String MI_ID = "YOUR_MI_APP_ID";
		public static final String MI_KEY = "YOUR_MI_APP_KEY";

		// 魅族推送配置
		public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
		public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";

		// OPPO推送配置
		public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
		public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

		public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}

/*
 * Registers an activity monitor on the process's Instrumentation, obtained by reflection from the
 * current ActivityThread. When Settings.factory is "xiaotiancai", the monitor adds NEW_TASK and
 * CLEAR_TASK flags to VIEW intents as they start. Any reflection failure is only logged, leaving
 * starts untouched.
 */
package com.norvomex.main.util;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.norvomex.main.Settings;

import java.lang.reflect.Method;

public class IntentFilterHelper {

	public static void blockIllegalIntent() {
		try {
			Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
			Method method = ActivityThread.getDeclaredMethod("currentActivityThread");
			// currentActivityThread is static, so the object passed to invoke is ignored.
			Object currentActivityThread = method.invoke(ActivityThread);// get the ActivityThread instance
			Method tMethod = ActivityThread.getDeclaredMethod("getInstrumentation");
			Instrumentation tInstrumentation = (Instrumentation) tMethod.invoke(currentActivityThread);
			tInstrumentation.addMonitor(new MyActivityMonitor());
			Log.e("try tInstrumentation ", "tInstrumentation " + tInstrumentation);
		} catch (Exception e) {
			Log.e("XBL_BASE", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
	}
   public  static class MyActivityMonitor extends Instrumentation.ActivityMonitor {  
    	  
        @SuppressWarnings("deprecation")
		public MyActivityMonitor(IntentFilter filter, Instrumentation.ActivityResult result,  
                boolean block) {  
            super(filter, result, block);  
        }  
  
        @SuppressWarnings("deprecation")
		public MyActivityMonitor(String cls, Instrumentation.ActivityResult result, boolean block) {  
            super(cls, result, block);  
        }  
  
        public MyActivityMonitor() {  
            super();  
        }  
  
        @Override  
        public Instrumentation.ActivityResult onStartActivity(Intent intent) {  
            // Calling equalsIgnoreCase on the literals means a null factory or a null action
            // simply fails the test.
            if ("xiaotiancai".equalsIgnoreCase(Settings.factory) && "android.intent.action.VIEW".equalsIgnoreCase(intent.getAction())) {
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    		}
            // Other intents pass through unchanged to the base monitor's handling.
            return super.onStartActivity(intent);
        }  
    }  
}

/*
 * Splash screen that, on first launch, opens PrivacyActivity with a bundled asset page and records
 * that the notice was shown, then waits for a tap. A tap on either the start button or the
 * background layout opens Norvomex and closes this screen three seconds later.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.PrivacyActivity;
import com.norvomex.main.Norvomex;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class GlidenormalNewActivity extends AutoLayoutActivity {
	private RelativeLayout mrl;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_glide_normal_new);
		initView();
		checkPrivacy();
	}
	private void checkPrivacy() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The flag is set right after PrivacyActivity is started, whatever the user does
				// there, so the page is shown only once.
				if (!BaseApplication.INSTANCE.isTellPrivacy()) {
					Intent intent = new Intent(GlidenormalNewActivity.this, PrivacyActivity.class);
					intent.putExtra("weburl", "file:///android_asset/protocol.xbldhw.html");
					startActivity(intent);
					BaseApplication.INSTANCE.setIsTellPrivacy(true);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void initView(){
		mrl = (RelativeLayout) findViewById(R.id.splash_rel);
		button = (Button) findViewById(R.id.splash_start_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				start();
			}
		});


		mrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				start();
			}
		});
	}
	private void start(){
		startActivity(new Intent(GlidenormalNewActivity.this, Norvomex.class));
		// finish() is posted on the layout with a 3000 ms delay, so this activity stays in the
		// back stack behind Norvomex for that time.
		mrl.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 3000);
	}
}

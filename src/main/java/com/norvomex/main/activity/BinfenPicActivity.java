/*
 * Shows one picture, loaded with Glide from the link in the intent extra keyed by URL. The close
 * button finishes the screen, and Baidu page statistics are reported on resume and pause.
 */
package com.norvomex.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dorronex.xbldhw.R;

/**
 * Picture page of the activities grid (ActGiffFragment, type 3): shows the picture at the link
 * given under URL; the close button leaves.
 */
public class BinfenPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the intent extra key for the picture link, not a link itself.
     */
    public static String URL = "url";

    @BindView(R.id.image_id)
    ImageView mPic;
    @BindView(R.id.exit_id)
    ImageView mExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binfen_pic);
        // Fills mPic and mExit. The listener and the Glide call below need this to run first,
        // since both fields are null until bind.
        ButterKnife.bind(this);
        mExit.setOnClickListener(this);
        Glide.with(this).load(getIntent().getStringExtra(URL)).into(mPic);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit_id) {
            finish();
        }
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
}

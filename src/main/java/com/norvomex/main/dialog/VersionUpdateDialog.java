/*
 * Builds an update prompt on top of AbstractDialog and fills its content from DialogAdapter keys
 * each time it is shown. After the base class shows the view, show sizes the content box and
 * button row from AppConst.SCREEN_WIDTH and sets texts from literal strings or string resource
 * ids. It then wires the buttons: the left button and the transparent views above and below the
 * buttons use closeListener, and the right button calls onRightClick and then dismisses. The
 * "hideOneButton" flag reduces the dialog to the left button.
 */
package com.norvomex.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

public class VersionUpdateDialog extends AbstractDialog {

	public VersionUpdateDialog(Context context, DialogAdapter dialogAdapter) {
		super(context, R.layout.versionupdate);
		if (dialogAdapter != null) {
			setDialogAdapter(dialogAdapter);
		}
	}

	@Override
	protected void show() {
		// The base show runs before the views below are looked up through viewHolder and changed.
		super.show();
		ViewGroup.LayoutParams rlLp = viewHolder
				.findViewById(R.id.rl_dialog_content).getLayoutParams();
		ViewGroup.LayoutParams llLp = viewHolder
				.findViewById(R.id.ll_buttons).getLayoutParams();

		TextView tvPrompt = (TextView) viewHolder
				.findViewById(R.id.tv_prompt_title);
		TextView tvInfo = (TextView) viewHolder
				.findViewById(R.id.tv_prompt_info);

		// Both spacer views are cleared to transparent and share closeListener with the left
		// button, so taps on them are handled like a left click.
		View viewTop = (View) viewHolder.findViewById(R.id.view_above_button);
		viewTop.setBackgroundColor(Color.TRANSPARENT);
		View viewBot = (View) viewHolder.findViewById(R.id.view_below_button);
		viewBot.setBackgroundColor(Color.TRANSPARENT);

		viewTop.setOnClickListener(closeListener);
		viewBot.setOnClickListener(closeListener);

		TextView tvLeftButton = (TextView) viewHolder
				.findViewById(R.id.tv_left_button);
		TextView tvRightButton = (TextView) viewHolder
				.findViewById(R.id.tv_right_button);

		// Text sizes are raw pixels in multiples of Utils.px(): 10 for the buttons and info text,
		// 11 for the title.
		tvLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.px() * 10);

		// When "hideOneButton" is true, the right button is GONE and the left one takes the
		// rect_blbr_corner background; the right button's size, text and color are then left
		// unset.
		if (dialogAdapter.getBoolean("hideOneButton")) {
			tvRightButton.setVisibility(View.GONE);
			tvLeftButton.setBackgroundResource(R.drawable.rect_blbr_corner);
		} else {
			tvRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Utils.px() * 10);
			// A literal "rightCommand" string takes precedence over the resource id stored under
			// "rightCommandRid"; the left button and prompt below follow the same rule.
			if (dialogAdapter.containsKey("rightCommand")) {
				tvRightButton.setText(dialogAdapter
						.getString("rightCommand"));
			} else {
				tvRightButton.setText(mContext.getString(dialogAdapter
						.getInt("rightCommandRid")));
			}

			if (dialogAdapter.containsKey("rightColor")) {
				tvRightButton.setTextColor(dialogAdapter.getInt("rightColor"));
			}

			tvRightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialogAdapter != null) {
						dialogAdapter.onRightClick();
					}
					dismiss();
				}
			});
		}
		// Example: a SCREEN_WIDTH of 1080 gives a box width of 896 (1080 × 0.83 = 896.4,
		// truncated), a box height of 770 (896 × 0.86 = 770.56) and a button row height of 140
		// (1080 × 0.13 = 140.4).
		rlLp.width = (int) (AppConst.SCREEN_WIDTH * 0.83f);
		rlLp.height = (int) (rlLp.width * 0.86f);

		llLp.height = (int) (AppConst.SCREEN_WIDTH * 0.13);

		if (dialogAdapter.containsKey("leftColor")) {
			tvLeftButton.setTextColor(dialogAdapter.getInt("leftColor"));
		}

		if (dialogAdapter.containsKey("leftCommand")) {
			tvLeftButton
					.setText(dialogAdapter.getString("leftCommand"));
		} else {
			tvLeftButton.setText(mContext.getString(dialogAdapter
					.getInt("leftCommandRid")));
		}
		if (dialogAdapter.containsKey("prompt")) {
			tvInfo.setText(dialogAdapter.getString("prompt"));
		} else {
			tvInfo.setText(mContext.getString(dialogAdapter.getInt("promptRId")));
		}
		// The title always comes from R.string.updatetips, whatever the adapter holds.
		tvPrompt.setText(mContext.getString(R.string.updatetips));
		tvPrompt.setVisibility(View.VISIBLE);
		tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.px() * 11);
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.px() * 10);
		tvPrompt.getPaint().setFakeBoldText(true);
		tvLeftButton.setOnClickListener(closeListener);
		// This listener is attached on every show, also when the right button is hidden, and it
		// replaces the one set in the else branch above; both call onRightClick and then dismiss.
		tvRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogAdapter != null) {
					dialogAdapter.onRightClick();
				}
				dismiss();
			}
		});
	}

}

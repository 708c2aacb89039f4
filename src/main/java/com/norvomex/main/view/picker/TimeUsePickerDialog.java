/*
 * Shows a bottom dialog with two non-cyclic LoopView wheels for hours 00 to 23 and minutes 00 to
 * 59, titled as a usage-duration choice with the hour label hidden. Builder.create inflates the
 * layout, configures wheels, buttons and window, then gives the dialog the same Params object it
 * holds, so later changes through the Builder reach the dialog too. Finish dismisses the dialog
 * and reports {hour, minute}; cancel only dismisses.
 */
package com.norvomex.main.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.util.Arrays;
import java.util.List;

public class TimeUsePickerDialog extends Dialog {

	private Params params;

	public TimeUsePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Takes wheel indexes, which match the shown numbers as the lists start at 0, so (1, 45)
	 * selects 01:45; params is null unless the dialog came from Builder.create.
	 */
	public final void setCurrDateValues(int hour, int min) {
		this.params.loopHour.setCurrentItem(hour);
		this.params.loopMin.setCurrentItem(min);
		setParams(params);
	}

	private void setParams(Params params) {
		this.params = params;
	}

	public interface OnTimeSelectedListener {
		void onTimeSelected(int[] dates);
	}

	private static final class Params {
		private boolean shadow = true;
		private boolean canCancel = true;
		private LoopView loopHour;
		private LoopView loopMin;
		private OnTimeSelectedListener callback;
	}

	public static class Builder {
		private final Context context;
		private final Params params;

		public Builder(Context context) {
			this.context = context;
			this.params = new Params();

		}

		/**
		 * 获取当前选中的小时和分钟
		 * 
		 * @return int[]
		 */
		private final int[] getCurrDateValues() {
			// Parses the current padded labels, so "00" and "30" yield {0, 30}.
			return new int[] { Integer.parseInt(params.loopHour.getCurrentItemValue()), Integer.parseInt(params.loopMin.getCurrentItemValue()) };
		}

		public TimeUsePickerDialog create() {

			final TimeUsePickerDialog dialog = new TimeUsePickerDialog(this.context, R.style.Theme_Light_NoTitle_Dialog);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View contentView = inflater.inflate(R.layout.layout_picker_use_time, null);

			final LoopView loopHour = (LoopView) contentView.findViewById(R.id.loop_hour);
			loopHour.setCyclic(false);
			loopHour.setArrayList(buildNumberList(0, 24));
			// Index 12 is "12" and index 30 below is "30", giving an initial 12:30.
			loopHour.setCurrentItem(12);

			final LoopView loopMin = (LoopView) contentView.findViewById(R.id.loop_min);
			loopMin.setCyclic(false);
			loopMin.setArrayList(buildNumberList(0, 60));
			loopMin.setCurrentItem(30);

			TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
			// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes scale with Utils.px() in pixels.
			cancel.setTextSize(0, 15 * Utils.px());
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			TextView title = (TextView) contentView.findViewById(R.id.tv_title);
			title.setTextSize(0, 15 * Utils.px());
			title.setText("使用时长选择");

			TextView finish = (TextView) contentView.findViewById(R.id.tx_finish);
			finish.setTextSize(0, 15 * Utils.px());
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Runs after dismiss and needs setOnTimeSelectedListener to have been called,
					// or the null callback throws a NullPointerException.
					params.callback.onTimeSelected(getCurrDateValues());
				}
			});

			TextView hour = (TextView) contentView.findViewById(R.id.tv_hour);
			hour.setTextSize(0, 15 * Utils.px());
			// Only the tv_hour label is removed from layout; tv_min stays visible.
			hour.setVisibility(View.GONE);

			TextView min = (TextView) contentView.findViewById(R.id.tv_min);
			min.setTextSize(0, 15 * Utils.px());

			FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) contentView.findViewById(R.id.view_line1).getLayoutParams();
			// The cast covers the sum before the int division: px 3.0 gives (int) 37 / 2 = 18.
			lineParams.bottomMargin = (int) (10 + 9 * Utils.px()) / 2;

			lineParams = (FrameLayout.LayoutParams) contentView.findViewById(R.id.view_line2).getLayoutParams();
			lineParams.topMargin = (int) (10 + 9 * Utils.px()) / 2;

			Window window = dialog.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.Animation_Bottom_Rising);

			dialog.setContentView(contentView);
			dialog.setCanceledOnTouchOutside(params.canCancel);
			dialog.setCancelable(params.canCancel);

			// The wheels enter Params only here, so setCurrDateValues and getCurrDateValues can
			// reach them once create has returned.
			params.loopHour = loopHour;
			params.loopMin = loopMin;

			dialog.setParams(params);

			return dialog;
		}

		public Builder setOnTimeSelectedListener(OnTimeSelectedListener callback) {
			this.params.callback = callback;
			return this;
		}

		/**
		 * Fills a fixed-size list with length strings from start on, padding values below 10: (0,
		 * 2) gives "00", "01".
		 */
		private static List<String> buildNumberList(final int start, final int length) {
			final String[] numbers = new String[length];
			for (int i = start; i < start + length; i++) {
				numbers[i - start] = (i < 10 ? "0" : "") + i;
			}
			return Arrays.asList(numbers);
		}
	}

}

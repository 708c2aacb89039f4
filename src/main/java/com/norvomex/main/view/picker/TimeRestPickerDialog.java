/*
 * Shows a bottom dialog with two non-cyclic LoopView wheels for hours 00 to 23 and minutes 00 to
 * 59, titled as a rest-duration choice. Builder.create inflates the layout, sets up the wheels,
 * buttons and window, then hands its Params object to the dialog, so both share the same wheels
 * and listener. Finish dismisses the dialog and reports {hour, minute} to the listener; cancel
 * only dismisses.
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

public class TimeRestPickerDialog extends Dialog {

	private Params params;

	public TimeRestPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Hour and min are wheel indexes, which equal the shown values because both lists start at 0,
	 * so (7, 5) shows 07:05; the dialog must come from Builder.create, as otherwise params is
	 * null.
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
		 */
		private final int[] getCurrDateValues() {
			// Parses the zero-padded wheel labels back to numbers, so "07" and "05" give {7, 5}.
			return new int[] { Integer.parseInt(params.loopHour.getCurrentItemValue()), Integer.parseInt(params.loopMin.getCurrentItemValue()) };
		}

		public TimeRestPickerDialog create() {

			final TimeRestPickerDialog dialog = new TimeRestPickerDialog(this.context, R.style.Theme_Light_NoTitle_Dialog);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View contentView = inflater.inflate(R.layout.layout_picker_use_time, null);

			final LoopView loopHour = (LoopView) contentView.findViewById(R.id.loop_hour);
			loopHour.setCyclic(false);
			loopHour.setArrayList(buildNumberList(0, 24));
			// Index 12 of the 00 to 23 list is "12", and index 30 below is "30", so the wheels
			// open at 12:30.
			loopHour.setCurrentItem(12);

			final LoopView loopMin = (LoopView) contentView.findViewById(R.id.loop_min);
			loopMin.setCyclic(false);
			loopMin.setArrayList(buildNumberList(0, 60));
			loopMin.setCurrentItem(30);

			TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
			// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is 15 times Utils.px()
			// pixels.
			cancel.setTextSize(0, 15 * Utils.px());
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			TextView title = (TextView) contentView.findViewById(R.id.tv_title);
			title.setTextSize(0, 15 * Utils.px());
			title.setText("休息时长选择");

			TextView finish = (TextView) contentView.findViewById(R.id.tx_finish);
			finish.setTextSize(0, 15 * Utils.px());
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Reads the wheels after dismissing and throws a NullPointerException if no
					// listener was set, so setOnTimeSelectedListener must be called before the
					// user taps finish.
					params.callback.onTimeSelected(getCurrDateValues());
				}
			});

			TextView hour = (TextView) contentView.findViewById(R.id.tv_hour);
			hour.setTextSize(0, 15 * Utils.px());
			hour.setVisibility(View.GONE);

			TextView min = (TextView) contentView.findViewById(R.id.tv_min);
			min.setTextSize(0, 15 * Utils.px());

			FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) contentView.findViewById(R.id.view_line1).getLayoutParams();
			// The cast binds before the division, so (int)(10 + 9 * px) is halved as an int: with
			// px 2.0 it gives 28 / 2 = 14.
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
		 * Returns a fixed-size list of length strings counting up from start, with values below 10
		 * padded to two digits: (0, 3) gives "00", "01", "02".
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

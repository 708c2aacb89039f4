/*
 * Shows a bottom dialog with two non-cyclic LoopView wheels for hours 00 to 23 and minutes 00 to
 * 59, using its own picker layout and leaving the title text as the layout sets it. Builder.create
 * builds the views and window and then passes its Params to the dialog, so both hold the same
 * wheels and listener. Tapping finish dismisses the dialog and sends {hour, minute} to the
 * listener; cancel just dismisses.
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

public class TimeSleepPickerDialog extends Dialog {

	private Params params;

	public TimeSleepPickerDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Arguments are wheel indexes, equal to the shown values since the lists start at 0; works
	 * only on a dialog built by Builder.create, the one place params is filled.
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
		void onTimeSelected(int[] times);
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

		private final int[] getCurrDateValues() {
			// Turns the selected two-digit labels into ints, for example "23" and "09" become {23,
			// 9}.
			return new int[] { Integer.parseInt(params.loopHour.getCurrentItemValue()), Integer.parseInt(params.loopMin.getCurrentItemValue()) };
		}

		public TimeSleepPickerDialog create() {

			final TimeSleepPickerDialog dialog = new TimeSleepPickerDialog(this.context, R.style.Theme_Light_NoTitle_Dialog);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View contentView = inflater.inflate(R.layout.layout_picker_time, null);

			final LoopView loopHour = (LoopView) contentView.findViewById(R.id.loop_hour);
			loopHour.setCyclic(false);
			loopHour.setArrayList(buildNumberList(0, 24));
			// Wheels open at 12:30, because index 12 holds "12" and index 30 below holds "30".
			loopHour.setCurrentItem(12);

			final LoopView loopMin = (LoopView) contentView.findViewById(R.id.loop_min);
			loopMin.setCyclic(false);
			loopMin.setArrayList(buildNumberList(0, 60));
			loopMin.setCurrentItem(30);

			TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
			// Unit 0 means raw pixels (TypedValue.COMPLEX_UNIT_PX), scaled here by Utils.px().
			cancel.setTextSize(0, 15 * Utils.px());
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			TextView title = (TextView) contentView.findViewById(R.id.tv_title);
			title.setTextSize(0, 15 * Utils.px());

			TextView finish = (TextView) contentView.findViewById(R.id.tx_finish);
			finish.setTextSize(0, 15 * Utils.px());
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The callback fires after dismiss; with no listener set this throws a
					// NullPointerException, so set one before the dialog is shown.
					params.callback.onTimeSelected(getCurrDateValues());
				}
			});

			TextView hour = (TextView) contentView.findViewById(R.id.tv_hour);
			// The tv_hour and tv_min labels stay visible and use 20 rather than 15 times
			// Utils.px().
			hour.setTextSize(0, 20 * Utils.px());

			TextView min = (TextView) contentView.findViewById(R.id.tv_min);
			min.setTextSize(0, 20 * Utils.px());

			FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) contentView.findViewById(R.id.view_line1).getLayoutParams();
			// The int cast applies to the sum before halving: px 2.0 gives (int) 28 / 2 = 14.
			lineParams.bottomMargin = (int) (10 + 9 * Utils.px()) / 2;

			lineParams = (FrameLayout.LayoutParams) contentView.findViewById(R.id.view_line2).getLayoutParams();
			lineParams.topMargin = (int) (10 + 9 * Utils.px()) / 2;

			Window window = dialog.getWindow();
			// Zero decor padding plus full width and bottom gravity make the dialog sit flush
			// along the bottom edge.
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
		 * Builds length zero-padded strings from start upward; (8, 3) gives "08", "09", "10".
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

/*
 * Builds a single-prompt dialog on the AbstractDialog base, filling the prompt and one or two
 * buttons from keys in the dialog adapter and sizing the content box from AppConst.SCREEN_WIDTH.
 * Unlike the download dialog, it has no title and uses 10-unit button text. The closeEnabled key
 * decides whether the areas above and below the buttons close it, and the promptSize and fontBold
 * keys are optional overrides. Each button calls its adapter callback and then dismisses.
 */
package com.norvomex.main.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

public class SimplePromptDialog extends AbstractDialog
{

    public SimplePromptDialog(Context context, DialogAdapter adapter)
    {
        super(context, R.layout.dialog_common_layout);
        if (null != adapter)
        {
            this.setDialogAdapter(adapter);
        }
    }

    @Override
    protected void show()
    {
        super.show();

        ViewGroup.LayoutParams lp = viewHolder.findViewById(R.id.rl_dialog_content).getLayoutParams();
        View ll_buttons = viewHolder.findViewById(R.id.ll_buttons);
        TextView prompt = (TextView) viewHolder.findViewById(R.id.tv_prompt_info);
        //上面的按钮区
        View above = viewHolder.findViewById(R.id.view_above_button);
        above.setBackgroundColor(0);

        //下面的按钮区
        View below = viewHolder.findViewById(R.id.view_below_button);
        below.setBackgroundColor(0);

        //设置按钮区域点击的时候会关闭窗口
        if (dialogAdapter.getBoolean("closeEnabled"))
        {
            above.setOnClickListener(closeListener);
            below.setOnClickListener(closeListener);
        }

        //初始化按钮
        TextView left = (TextView) viewHolder.findViewById(R.id.tv_left_button);
        TextView right = (TextView) viewHolder.findViewById(R.id.tv_right_button);

        left.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * Utils.px());

        // One-button mode hides the right button and rounds both bottom corners of the left one.
        // The right listener is set only in the two-button branch.
        if (dialogAdapter.getBoolean("hideOneButton"))
        {
            right.setVisibility(View.GONE);
            left.setBackgroundResource(R.drawable.rect_blbr_corner);
        }
        else
        {
            right.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * Utils.px());

            if (dialogAdapter.containsKey("rightCommand"))
            {
                right.setText(dialogAdapter.getString("rightCommand"));
            }
            else
            {
                // Falls back to a rightCommandRid string resource. The same pattern holds for
                // leftCommandRid and promptRId below, so one key of each pair must be present.
                right.setText(mContext.getString(dialogAdapter.getInt("rightCommandRid")));
            }

            if (dialogAdapter.containsKey("rightColor"))
            {
                right.setTextColor(dialogAdapter.getInt("rightColor"));
            }

            right.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (null != dialogAdapter)
                        dialogAdapter.onRightClick();
                    dismiss();
                }
            });
        }
        ViewGroup.LayoutParams buttonParams = ll_buttons.getLayoutParams();
        // For a screen width of 1080 px the box is 864 wide and 449 high (864 × 0.52 = 449.28,
        // truncated), and the button row is 140 high (1080 × 0.13 = 140.4).
        lp.width = (int) (AppConst.SCREEN_WIDTH * 0.8f);

        lp.height = (int) (lp.width * 0.52f);

        buttonParams.height = (int) (AppConst.SCREEN_WIDTH * 0.13);

        if (dialogAdapter.containsKey("leftColor"))
        {
            left.setTextColor(dialogAdapter.getInt("leftColor"));
        }

        if (dialogAdapter.containsKey("leftCommand"))
        {
            left.setText(dialogAdapter.getString("leftCommand"));
        }
        else
        {
            left.setText(mContext.getString(dialogAdapter.getInt("leftCommandRid")));
        }

        if (dialogAdapter.containsKey("prompt"))
        {
            prompt.setText(dialogAdapter.getString("prompt"));
        }
        else
        {
            prompt.setText(mContext.getString(dialogAdapter.getInt("promptRId")));
        }

        // Prompt text defaults to 10 units, scaled by Utils.px() like the buttons; a promptSize of
        // 12 gives 12 × Utils.px() pixels.
        int size = 10;

        if (dialogAdapter.containsKey("promptSize"))
        {
            size = dialogAdapter.getInt("promptSize");
        }

        prompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * Utils.px());

        // containsKey is checked first, so bold applies only when fontBold is stored as true. It
        // then covers the prompt and both buttons.
        if (dialogAdapter.containsKey("fontBold") && dialogAdapter.getBoolean("fontBold"))
        {
            prompt.getPaint().setFakeBoldText(true);

            left.getPaint().setFakeBoldText(true);
            right.getPaint().setFakeBoldText(true);
        }

        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != dialogAdapter)
                    dialogAdapter.onLeftClick();
                dismiss();
            }
        });
    }
}

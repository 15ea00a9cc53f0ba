/*
 * Shows a full-screen dialog with five star images and a submit button. Tapping a star stores a
 * rating from 1 to 5 and redraws the stars. On submit, a rating of 1–3 launches email and 4–5
 * opens the app detail page; both paths set the "is_comm" preference and close the dialog, while a
 * rating of 0 only shows a prompt. The star fields and clicks are wired by ButterKnife.bind in
 * onCreate through the companion binding class. setActivity must be called before submit can
 * launch anything.
 */
package com.ralrobex.playfun.gp.dy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.applock.PreferenceHelper;

public class CommDialog extends Dialog {
    ImageView ivStar1;
    ImageView ivStar2;
    ImageView ivStar3;
    ImageView ivStar4;
    ImageView ivStar5;
    /**
     * 0 means no star has been chosen yet; a star tap sets it to a value from 1 to 5.
     */
    private int rating = 0;
    /**
     * Remains null until setActivity is called; submit checks it before launching.
     */
    private Activity activity = null;

    public CommDialog(Context context) {
        super(context);
    }

    /**
     * Stars up to num show star_x and the rest show star_1; for example, num 3 lights stars 1–3
     * and leaves stars 4 and 5 unlit.
     */
    private void updateStars(int num) {
        rating = num;
        ivStar1.setImageResource((rating > 0) ? R.drawable.star_x : R.drawable.star_1);
        ivStar2.setImageResource((rating > 1) ? R.drawable.star_x : R.drawable.star_1);
        ivStar3.setImageResource((rating > 2) ? R.drawable.star_x : R.drawable.star_1);
        ivStar4.setImageResource((rating > 3) ? R.drawable.star_x : R.drawable.star_1);
        ivStar5.setImageResource((rating > 4) ? R.drawable.star_x : R.drawable.star_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm);
        // Must follow setContentView so that the views exist; this fills the ivStar fields and
        // attaches the click listeners that call onViewClicked.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_comm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f; // 透明度
        // Filling both dimensions makes the dialog cover the whole window over the bg_comm
        // background.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_star1:
                updateStars(1);
                break;
            case R.id.iv_star2:
                updateStars(2);
                break;
            case R.id.iv_star3:
                updateStars(3);
                break;
            case R.id.iv_star4:
                updateStars(4);
                break;
            case R.id.iv_star5:
                updateStars(5);
                break;
            case R.id.iv_rem:
            case R.id.tv_later:
                dismiss();
                break;
            case R.id.tv_submit:
                // Both launch helpers need an Activity, so without one the dialog reports the
                // failure and closes.
                if (activity == null) {
                    Toast.makeText(getContext(), R.string.fail_jump, Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                // Ratings are split at 4: for example, 2 goes to email and 5 goes to the app
                // detail page. Only these two paths record "is_comm"; a rating of 0 keeps the
                // dialog open.
                if (rating > 0 && rating < 4) {
                    CleanApp.launchEMAIL(activity);
                    PreferenceHelper.getInstance().putBoolean("is_comm", true);
                    dismiss();
                } else if (rating > 3) {
                    CleanApp.launchAppDetail(activity);
                    PreferenceHelper.getInstance().putBoolean("is_comm", true);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), R.string.please_score, Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

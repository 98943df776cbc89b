/*
 * Provides a shared tag-picker screen. Subclasses supply the title, whether picking is single or
 * multiple, the full tag list, the initially checked tags, and how to store the result. initView
 * sets the title, then initLabelView builds totalLabel, marks the tags whose names appear in the
 * checked list, and hands the list to a LabelListView whose click handler flips isCheck and
 * restyles the tapped chip. On done, the tags with isCheck set go to saveLabelLocal and the screen
 * closes; back closes without saving.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.widget.lable.entity.Lable;
import com.zaldevex.libbase.widget.lable.view.LabelListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLabelEditActivity extends PayneActivity {

    private ImageView ivDone;

    private ImageView ivBack;

    /**
     * Hex digits with no leading '#', assigned to each label's backgroudColor before the labels
     * are handed to the list view.
     */
    private static final String COMMON_COLOR = "DADADC";

    private static final String UNCHECK_COLOR = "#666666";

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_style_label;
    }

    @Override
    public void initView() {
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        // titleString runs before initLabelView, so a subclass can settle state such as isRadio
        // there before the click handler reads it.
        tvTitle.setText(titleString());

        initLabelView();
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                List<Lable> result = new ArrayList<>();
                // totalLabel holds the same Lable objects the list view was given, so isCheck
                // reflects every tap made since the screen opened.
                for (Lable lable : totalLabel) {
                    if (lable.isCheck) {
                        result.add(lable);
                    }
                }
                saveLabelLocal(result);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
             default:
                 break;
        }
    }

    /**
     * Set in initLabelView and read by the done handler and the chip click handler; the click
     * handler indexes this list and the view's TextView list with the same position.
     */
    private List<Lable> totalLabel ;

    /**
     * 初始化标签
     */
    private void initLabelView() {
        totalLabel = buildTotalLabels();
        // With no tags at all, the view is never given data and no click handler is attached.
        if (CommonUtils.isEmptyList(totalLabel)) {
            return;
        }

        List<Lable> checkedLabels = buildCheckedLabels();
        if (checkedLabels == null) return;

        // Skipped when nothing was checked, so backgroudColor then stays as the subclass built it.
        if (checkedLabels.size() != 0) {
            //判断是否选中
            for (Lable lable : totalLabel) {
                //初始化背景颜色
                lable.backgroudColor = COMMON_COLOR;
                for (Lable checked : checkedLabels) {
                    // Matching is by name: a checked entry named "Red" marks the tag named "Red",
                    // and break stops the inner search at the first match.
                    if (checked.name.equals(lable.name)) {
                        // 已经被选中
                        lable.isCheck = true;
                        break;
                    }
                }
            }
        }

        LabelListView labelListView = findViewById(R.id.llv_interest);
        labelListView.setData(totalLabel);
        labelListView.setOnClickListener((parent, position) -> {
            TextView childAt = labelListView.getTextViewList().get(position);

            // 单选
            if (isRadio()) {
                //判断是否已经被选中
                if (totalLabel.get(position).isCheck) {
                    // 已经被选中,点击取消
                    childAt.setBackgroundResource(R.drawable.shape_bg_gray_radius_17dp);
                    childAt.setTextColor(Color.parseColor(UNCHECK_COLOR));
                    totalLabel.get(position).isCheck = false;

                } else {
                    //之前未被选中，添加选中，并之前选中的去掉
                    for (int i = 0; i < totalLabel.size(); i++) {
                        TextView otherChild = labelListView.getTextViewList().get(i);
                        otherChild.setBackgroundResource(R.drawable.shape_bg_gray_radius_17dp);
                        otherChild.setTextColor(Color.parseColor(UNCHECK_COLOR));
                        totalLabel.get(i).isCheck = false;
                    }
                    childAt.setBackgroundResource(R.drawable.shape_bg_shadow_red_radius_17dp);
                    childAt.setTextColor(Color.WHITE);
                    totalLabel.get(position).isCheck = true;
                }

            }
            //多选
            else {
                //判断是否已经被选中
                if (totalLabel.get(position).isCheck) {
                    //添加未选中
                    childAt.setBackgroundResource(R.drawable.shape_bg_gray_radius_17dp);
                    childAt.setTextColor(Color.parseColor(UNCHECK_COLOR));
                    totalLabel.get(position).isCheck = false;

                } else {
                    //添加选中
                    childAt.setBackgroundResource(R.drawable.shape_bg_shadow_red_radius_17dp);
                    childAt.setTextColor(Color.WHITE);
                    totalLabel.get(position).isCheck = true;
                }
            }
        });
    }

    public abstract String titleString();

    public abstract boolean isRadio();

    public abstract List<Lable> buildTotalLabels();

    public abstract List<Lable> buildCheckedLabels();

    public abstract void saveLabelLocal(List<Lable> result);

}

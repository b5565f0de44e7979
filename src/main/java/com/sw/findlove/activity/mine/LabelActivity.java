/*
 * Lets the user pick labels from a set the server supplies, up to a maximum the server also
 * supplies, and saves the choice. Labels already chosen arrive as a comma-separated LABEL extra.
 * getLabel merges them with the full set to mark which are selected and hands the result to
 * FlowLayout. mineLabels and the string label are kept in step on every tap, and save sends label
 * without its leading comma; updateLabel then closes the screen.
 */
package com.sw.findlove.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.model.LabelBean;
import com.sw.findlove.model.LabelsBean;
import com.sw.findlove.presenter.LabelPresenter;
import com.sw.findlove.ui.LabelView;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.ToastUtil;
import com.sw.findlove.weight.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 标签
 */
public class LabelActivity extends BaseActivity<LabelPresenter> implements LabelView, View.OnClickListener {

    private ImageView backIv;
    private FlowLayout labelFl;
    private List<LabelsBean> labels = new ArrayList<>();
    /**
     * Labels chosen now, in the order they were chosen; the source for label and for the count
     * given to labelFl.
     */
    private List<String> mineLabels = new ArrayList<>();
    private TextView labelText;
    public static final String LABEL = "label";
    /**
     * Chosen labels each preceded by a comma, e.g. ["a","b"] gives ",a,b"; empty when none are
     * chosen.
     */
    private String label  = "";
    private TextView saveTv;
    int maxLabel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        bindView();
    }

    @Override
    protected LabelPresenter initPresenter() {
        return new LabelPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        saveTv = findViewById(R.id.save_tv);
        saveTv.setOnClickListener(this);

        labelFl = findViewById(R.id.label_fl);
        labelText = findViewById(R.id.label_text);

        getPresenter().getLabel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // substring(1) drops the leading comma before saving, so ",a,b" is sent as "a,b"; no label is sent as "".
                getPresenter().updateInfo(label.isEmpty() ? "" : label.substring(1));
                break;
        }
    }

    @Override
    public void getLabel(String data) {
        LabelBean labelBean = new Gson().fromJson(DesUtil.decrypt(data), LabelBean.class);
        //我已经选择的标签
        if (getIntent().getStringExtra(LABEL) != null && !getIntent().getStringExtra(LABEL).equals("")) {
            // An extra of "a,b" splits into ["a","b"]; the list and the layout are cleared before
            // refilling.
            String[] mineS = getIntent().getStringExtra(LABEL).split(",");
            mineLabels.clear();
            labelFl.clear();
            for (int i = 0; i < mineS.length; i++) {
                mineLabels.add(mineS[i]);
            }
        } else {
            mineLabels = new ArrayList<>();
        }

        label = "";
        for (int j = 0; j < mineLabels.size(); j++) {
            label = label + "," + mineLabels.get(j);
        }

        // Builds one LabelsBean per server label, with select 1 when it equals any chosen label
        // and 0 otherwise; a chosen label the server no longer offers stays in mineLabels but gets
        // no entry.
        for (int i = 0; i < labelBean.getLabel().size(); i++) {
            LabelsBean labelsBean = new LabelsBean();
            int isSelect = 0;
            for (int j = 0; j < mineLabels.size(); j++) {
                if (mineLabels.get(j).equals(labelBean.getLabel().get(i))) {
                    isSelect = 1;
                }
            }
            labelsBean.setLabel(labelBean.getLabel().get(i));
            labelsBean.setSelect(isSelect);
            labels.add(labelsBean);
        }

        maxLabel = labelBean.getMax_label();

        labelFl.setNeedSelect(true);

        labelText.setText("最多可选择" + maxLabel + "个标签");
        // Gives the layout the starting number of chosen labels, alongside maxLabel passed below.
        labelFl.setNums(mineLabels.size());

        labelFl.setFlowLayout1(labels, maxLabel, new FlowLayout.OnItemClickListener1() {
            @Override
            public void onItemClick(View view, String text, boolean select) {
                // A deselect removes the entries equal to the tapped text.
                if(!select){
                    for (int j = 0; j < mineLabels.size(); j++) {
                        if(mineLabels.get(j).equals(text)){
                            mineLabels.remove(j);
                        }
                    }
                }
                if (select) {
                    // With maxLabel 3 and three labels chosen, a fourth select returns here,
                    // leaving mineLabels, label and the count unchanged.
                    if(mineLabels.size() >= maxLabel){
                        return;
                    }
                    mineLabels.add(text);
                }

                // Rebuilds label from scratch, so it matches mineLabels after each add or remove.
                label = "";
                for (int j = 0; j < mineLabels.size(); j++) {
                    label = label + "," + mineLabels.get(j);
                }
                labelFl.setNums(mineLabels.size());
            }
        });
    }

    @Override
    public void updateLabel() {
        ToastUtil.getInstance().showShortToast("保存成功");
        finish();
    }
}

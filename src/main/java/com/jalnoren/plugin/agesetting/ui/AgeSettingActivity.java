/*
 * Full-screen age picker: a looping wheel offers "--" and ages 0 to 99. Confirming a real age
 * stores the birth year, currentYear - age, under AD_AGE_YEAR, which PluginAgeSetting reads back.
 * The display is reported on entry and the confirmation on OK. The back key is swallowed, so
 * confirming is the only exit this code offers.
 */
package com.jalnoren.plugin.agesetting.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.agesetting.R;
import com.jalnoren.plugin.agesetting.analysis.AgeSettingAnalysis;
import com.jalnoren.plugin.agesetting.widget.WheelListView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgeSettingActivity extends BaseActivity {

    private TextView mTvTitle;
    private RelativeLayout mLayOk;
    private WheelListView mRvAge;

    List<String> mList = new ArrayList<>();
    private String age;

    public static void toActivity(Activity activity) {
        Intent intent = new Intent(activity, AgeSettingActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void setScreenRotation() {

    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_age_setting, null);
    }

    @Override
    protected void initView() {
        //展示数据上报
        AgeSettingAnalysis.sendAgeShowDialog();

        // Index 0 is the "--" placeholder, followed by "0" to "99", 101 entries in all.
        mList.add("--");
        for (int i = 0; i < 100; i++) {
            mList.add(String.valueOf(i));
        }
        mTvTitle = (TextView) findView(R.id.tv_title);
        mLayOk = (RelativeLayout) findView(R.id.lay_ok);
        mRvAge = (WheelListView) findView(R.id.rv_age);
        mRvAge.setCanLoop(true);
        // Text size and row height scale with App.getPhoneConf().getUnitSize(), so they stay
        // proportional across screens.
        mRvAge.setTextSize((int) (App.getPhoneConf().getUnitSize() * 80));
        mRvAge.setItemHeight((int) (App.getPhoneConf().getUnitSize() * 500));
        mRvAge.setItems(mList);
        mRvAge.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // The OK background shows as disabled while "--" is selected. The click handler
                // repeats this check, so the button never saves a placeholder.
                age = item;
                if(TextUtils.equals("--",age)){
                    mLayOk.setBackgroundResource(R.drawable.bg_age_setting_ok_disable);
                } else { mLayOk.setBackgroundResource(R.drawable.bg_age_setting_ok);}
            }
        });
        mLayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // age stays null until the wheel reports a selection, so an early click does
                // nothing; choosing 20 saves currentYear - 20.
                if (!TextUtils.isEmpty(age) && !TextUtils.equals("--", age)) {
                    //确认年龄数据上报
                    AgeSettingAnalysis.sendAgeConfirm(age);
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    int ageYear = currentYear - Integer.parseInt(age);//保存出生年
                    LogUtil.inter("BIAP 当前年份：" + currentYear + " 选择年龄：" + age + " 保存年份：" + ageYear);

                    SpUtil.putInt("AD_AGE_YEAR", ageYear);
                    finish();
                }
            }
        });

        // Selecting index 0 is posted to the view's queue, so it runs after this setup and starts
        // the wheel on the placeholder.
        mRvAge.post(new Runnable() {
            @Override
            public void run() {
                mRvAge.setSelectedIndex(0);
            }
        });


    }

    /**
     * Left empty so the back key cannot dismiss the picker without an age.
     */
    @Override
    public void onBackPressed() {

    }


}

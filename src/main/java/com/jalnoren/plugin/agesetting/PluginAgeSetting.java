/*
 * Age-gate plugin: onCreate opens the age picker while no birth year is stored under AD_AGE_YEAR,
 * and isLowAge compares that stored year with the current calendar year.
 */
package com.jalnoren.plugin.agesetting;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.agesetting.ui.AgeSettingActivity;
import com.jalnoren.plugins.interfaces.IAgeSetting;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

import java.util.Calendar;

/**
 * @desc : 年龄设置插件，未保存年份时弹出年龄设置页
 */
public class PluginAgeSetting extends BasePlugin implements IAgeSetting {
    @Override
    public void onCreate() {
        if (SpUtil.getInt("AD_AGE_YEAR",0) == 0) {
            AgeSettingActivity.toActivity(App.get().curActivity);
        }
    }

    @Override
    public boolean isLowAge() {
        boolean isLowAge = true;
        try {
            int ageYear = SpUtil.getInt("AD_AGE_YEAR",0);//应用保存的年份
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);//当前年份
            // A stored year of currentYear - 12 gives 12 and counts as low age. An unset value of
            // 0 gives the full current year, which passes the 13 threshold.
            int age = currentYear - ageYear;//年份的差值就是年龄

            LogUtil.inter("BIAP 当前年份："+currentYear+" 保存年份："+ageYear+" 计算年龄："+age);

            if (age >= 13) {
                isLowAge = false;
            } else {
                isLowAge = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLowAge = true;
        }

        return isLowAge;
    }
}

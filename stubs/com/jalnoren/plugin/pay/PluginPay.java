// Stand-in for the Pay plugin (billing of another product): shows the plan and its price and
// answers unpaid; nothing here ever sets the user paid.
package com.jalnoren.plugin.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.utils.LogUtil;

public class PluginPay extends BasePlugin implements IPay {

    @Override
    public void toPay(String payPlansId, String payPlansPrice, String paySuccessTip) {
        Activity activity = App.get().curActivity;
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(payPlansId)
                    .setMessage("¥" + payPlansPrice)
                    .setPositiveButton("支付", (dialog, which) -> LogUtil.i("Pay", payPlansId + " unpaid"))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}

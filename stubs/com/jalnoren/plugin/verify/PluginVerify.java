// Stand-in for the Verify plugin (parent gate of another product): asks a sum of two random
// numbers and records whether the answer given was right.
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.LogUtil;

import java.util.Random;

/**
 * Asks the sum of two numbers from 10 to 49; passed is reset before each dialog and set true by a
 * confirmed matching answer.
 */
public class PluginVerify extends BasePlugin implements IVerify {

    private final Random random = new Random();
    public boolean passed;

    @Override
    public void showVerify(int kind, String place, String title, int orientation) {
        Activity activity = App.get().curActivity;
        if (activity == null) {
            return;
        }
        int a = 10 + random.nextInt(40);
        int b = 10 + random.nextInt(40);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        passed = false;
        new AlertDialog.Builder(activity)
                .setTitle(title == null || title.isEmpty() ? "家长验证" : title)
                .setMessage(a + " + " + b + " = ?")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    passed = String.valueOf(a + b).equals(input.getText().toString().trim());
                    LogUtil.i("Verify", "kind:" + kind + " place:" + place + " passed:" + passed);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

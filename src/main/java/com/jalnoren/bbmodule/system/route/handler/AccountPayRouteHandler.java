/*
 * Turns account and payment route actions into calls on the account, parent-center, logout and pay
 * plugins. For each request, handleAction calls the base class first and then switches on the
 * action string. Lookups report their data as a result object, and commands report a status code.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.PayPao;

/**
 * 账号与支付相关路由
 */
public class AccountPayRouteHandler extends RouteHandler {

    public AccountPayRouteHandler(String module) {
        super(module);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);
        // An action not listed here sets neither a code nor a result.
        switch (request.action) {
            case "getHeaderInfo":
                sendHeaderInfo();
                break;
            case "getUserInfo":
                sendUserInfo();
                break;
            case "showLogout":
                showLogoutDialog();
                break;
            case "showLogin":
                payToLogin();
                break;
            case "showPay":
                openPay();
                break;
        }
    }

    /**
     * 打开需要付费的弹框界面
     */
    private void openPay() {
        // All three values are required. If any one is empty, the handler reports a parameter
        // error and starts no payment.
        String payPlansId = getString("payPlansId");
        String payPlansPrice = getString("payPlansPrice");
        String paySuccessTip = getString("paySuccessTip");
        // 判断参数是否存在
        if (TextUtils.isEmpty(payPlansId) || TextUtils.isEmpty(payPlansPrice) || TextUtils.isEmpty(paySuccessTip)) {
            setCode(RouteCode.paramError());
            return;
        }
        PayPao.toPay(payPlansId, payPlansPrice, paySuccessTip);
        setCode(RouteCode.success());
    }

    /**
     * 头信息
     */
    private void sendHeaderInfo() {
        // Only the result object is filled here; no status code is set.
        setResultObject(AccountPao.getHeaderInfo());
    }

    /**
     * 用户信息
     */
    private void sendUserInfo() {
        setResultObject(AccountPao.getUserInfo());
    }

    /**
     * 跳转到登录页面
     */
    private void payToLogin() {
        // Always passes an empty string to payToLogin and reports success once the call returns.
        ParentCenterPao.payToLogin("");
        setCode(RouteCode.success());
    }

    /**
     * 登出页面
     */
    private void showLogoutDialog() {
        // text1 and text2 are not checked for emptiness, so the dialog opens and success is set
        // whatever they hold.
        AccountLogoutPao.showLogoutDialog(getString("text1"), getString("text2"));
        setCode(RouteCode.success());
    }

}

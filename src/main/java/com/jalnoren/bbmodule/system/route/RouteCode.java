package com.jalnoren.bbmodule.system.route;

/**
 * 描述：路由回传的结果码
 */
public class RouteCode {
    public final int code;
    public final String msg;

    private RouteCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static RouteCode success() {
        return new RouteCode(0, "success");
    }

    public static RouteCode fail() {
        return new RouteCode(1, "fail");
    }

    public static RouteCode error() {
        return new RouteCode(2, "error");
    }

    public static RouteCode paramError() {
        return new RouteCode(3, "paramError");
    }

    public static RouteCode missingParam() {
        return new RouteCode(4, "missingParam");
    }

    public static RouteCode invalidParam() {
        return new RouteCode(5, "invalidParam");
    }
}

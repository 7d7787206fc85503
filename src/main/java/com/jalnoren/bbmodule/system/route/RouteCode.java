/*
 * Wraps the numeric result code sent back with a route reply; each factory makes a new instance:
 * success 0, fail 1, error 2, param error 3, missing param 4, invalid param 5.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 描述：路由回传的结果码
 */
public class RouteCode {
    public final int code;

    private RouteCode(int code) {
        this.code = code;
    }

    public static RouteCode success() {
        return new RouteCode(0);
    }

    public static RouteCode fail() {
        return new RouteCode(1);
    }

    public static RouteCode error() {
        return new RouteCode(2);
    }

    public static RouteCode paramError() {
        return new RouteCode(3);
    }

    public static RouteCode missingParam() {
        return new RouteCode(4);
    }

    public static RouteCode invalidParam() {
        return new RouteCode(5);
    }
}

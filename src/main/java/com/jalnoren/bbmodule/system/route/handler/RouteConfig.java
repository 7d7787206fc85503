package com.jalnoren.bbmodule.system.route.handler;

/**
 * 描述：路由的全局设置
 */
public class RouteConfig {
    /** The caller's country code ("1", "2", "3", ...); null until the game sets it. */
    public static String countryCode;
}

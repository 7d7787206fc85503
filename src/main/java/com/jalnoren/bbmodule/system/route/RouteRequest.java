package com.jalnoren.bbmodule.system.route;

/**
 * 描述：游戏发来的一次路由请求（方法名和JSON参数）
 */
public class RouteRequest {
    /** The requested name; the dispatch-style routes read it as method, the action-style ones as action. */
    public final String method;
    public final String action;
    public final String params;

    public RouteRequest(String method, String params) {
        this.method = method;
        this.action = method;
        this.params = params;
    }
}

/*
 * Declares an exit analysis call with a type and three values, and the exit for the super app.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 退出模块接口（插件名 "Shutdown"）
 */
public interface IShutdown {
    void setExitGameAnalysis(int type, String value1, String value2, String value3);

    void exitGameForSuperApp();
}

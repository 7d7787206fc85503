package com.jalnoren.plugins.interfaces;

/**
 * Description : 年龄设置模块任务接口
 */
public interface IAgeSetting {
    // 是否为低年龄段
    boolean isLowAge();
}

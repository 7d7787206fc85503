/*
 * Declares the one call that opens the rest page with a time, a force flag and three strings.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 角色休息页模块接口（插件名 "CharacterRest"）
 */
public interface ICharacterRest {
    void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId);
}

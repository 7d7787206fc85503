/*
 * Declares the one call that gives the game its sound path.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 声音资源下载模块接口（插件名 "GoogleDownloadSound"）
 */
public interface IGoogleDownloadSound {
    String gameGetSoundPath();
}

package com.jalnoren.debug;

/**
 * 调试面板中的一页命令，按名称区分
 */
public class CommandPage {
    public final String name;

    /**
     * The name is final, so a page keeps the name it was built with.
     */
    public CommandPage(String name) {
        this.name = name;
    }
}

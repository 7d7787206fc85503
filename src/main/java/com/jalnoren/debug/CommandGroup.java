package com.jalnoren.debug;

/**
 * 调试面板中的一组命令，按名称区分
 */
public class CommandGroup {
    public final String name;

    /**
     * The name is set once here and cannot change afterwards.
     */
    public CommandGroup(String name) {
        this.name = name;
    }
}

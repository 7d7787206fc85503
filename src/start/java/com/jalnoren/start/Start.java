package com.jalnoren.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: boots the app under Robolectric (its Android host) and plays the game's part,
 * reading route requests from standard input (see GameStart).
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(GameStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

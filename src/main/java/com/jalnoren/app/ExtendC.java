package com.jalnoren.app;

/**
 * Extra stored switch keys.
 */
public class ExtendC {
    /** Keys of the self-media switches added after the first set. */
    public static class ExtendMediaSwitchStr {
        public static final String ACCOMPANY_STATE = "accompany_state";
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}

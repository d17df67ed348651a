package app.core.util.debug;

/**
 * Builds debug log lines.
 */
public class DebugLog {

    /**
     * Returns a new StringBuilder that starts with text, so values can be appended to it.
     */
    public static StringBuilder log(String text) {
        return new StringBuilder(text);
    }
}

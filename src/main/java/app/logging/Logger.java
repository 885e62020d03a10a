package app.logging;

/** Where DebugLogger sends its messages. */
public interface Logger {
    void log(String tag, String message);
}

package oracle.jdevimpl.compare;

import oracle.ide.config.Preferences;

/**
 * The compare options, read from the IDE preferences.
 */
public final class CompareOptions {
    public static final String IGNORE_WHITESPACE = "compare.ignoreWhitespace";
    public static final String MAXIMUM_TEXT_FILE_SIZE = "compare.maximumTextFileSize";

    /** Whitespace counts unless the preference says otherwise. */
    private static final boolean DEFAULT_IGNORE_WHITESPACE = false;
    /** In kilobytes; ordinary source files stay well under it. */
    private static final int DEFAULT_MAXIMUM_TEXT_FILE_SIZE = 1024;

    private final boolean _ignoreWhitespace;
    private final int _maximumTextFileSize;

    private CompareOptions(boolean ignoreWhitespace, int maximumTextFileSize) {
        _ignoreWhitespace = ignoreWhitespace;
        _maximumTextFileSize = maximumTextFileSize;
    }

    public static CompareOptions getInstance(Preferences preferences) {
        return new CompareOptions(
            Boolean.parseBoolean(preferences.getProperty(IGNORE_WHITESPACE,
                                                         String.valueOf(DEFAULT_IGNORE_WHITESPACE))),
            Integer.parseInt(preferences.getProperty(MAXIMUM_TEXT_FILE_SIZE,
                                                     String.valueOf(DEFAULT_MAXIMUM_TEXT_FILE_SIZE))));
    }

    public boolean getIgnoreWhitespace() {
        return _ignoreWhitespace;
    }

    /**
     * @return the maximum size of a compared text, in kilobytes
     */
    public int getMaximumTextFileSize() {
        return _maximumTextFileSize;
    }
}

package oracle.jdevimpl.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The English base bundle; the locale bundles beside it are found through it.
 */
public class CompareApiArb extends ListResourceBundle {
        public Object[][] getContents() {
            return contents;
        }

        static final Object[][] contents = {
            {"SOURCE_COMPARE_TITLE", "Source Compare"},
            {"DIRECTORY_COMPARE_TITLE", "Directory Compare"}
        };

        public static final String SOURCE_COMPARE_TITLE = "SOURCE_COMPARE_TITLE";
        public static final String DIRECTORY_COMPARE_TITLE = "DIRECTORY_COMPARE_TITLE";

        /**
         * @param key the key of the text
         * @return the text for the current locale
         */
        public static String get(String key) {
            return ResourceBundle.getBundle(CompareApiArb.class.getName()).getString(key);
        }
}

/*
 * Holds the Japanese texts for two title keys as a ListResourceBundle, which
 * ResourceBundle.getBundle finds through the _ja class name suffix.
 */
package oracle.jdevimpl.resource;

import java.util.ListResourceBundle;

public class CompareApiArb_ja extends ListResourceBundle {
        public Object[][] getContents() {
              return contents;
        }

        static final Object[][] contents = {
              {"SOURCE_COMPARE_TITLE", "\u30bd\u30fc\u30b9\u6bd4\u8f03"},
              {"DIRECTORY_COMPARE_TITLE", "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u6bd4\u8f03"}
        };
        
        /**
         * These constants equal the keys in contents, so callers can name entries without literal
         * strings.
         */
        public static final String SOURCE_COMPARE_TITLE = "SOURCE_COMPARE_TITLE";
        public static final String DIRECTORY_COMPARE_TITLE = "DIRECTORY_COMPARE_TITLE";      
}

/*
 * Korean variant of the same two-entry bundle, which getBundle selects for the ko locale.
 */
package oracle.jdevimpl.resource;

import java.util.ListResourceBundle;

public class CompareApiArb_ko extends ListResourceBundle {
        public Object[][] getContents() {
            return contents;
        }

        /**
         * Each row is a key and then its text; a null key or value throws NullPointerException
         * when the lookup table is first built.
         */
        static final Object[][] contents = {
            {"SOURCE_COMPARE_TITLE", "\uC18C\uC2A4 \uBE44\uAD50"}, 
            {"DIRECTORY_COMPARE_TITLE", "\uB514\uB809\uD1A0\uB9AC \uBE44\uAD50"}
        };
            
        public static final String SOURCE_COMPARE_TITLE = "SOURCE_COMPARE_TITLE";
        public static final String DIRECTORY_COMPARE_TITLE = "DIRECTORY_COMPARE_TITLE";
}

/*
 * Traditional Chinese entries, which getBundle chooses for the zh_TW locale.
 */
package oracle.jdevimpl.resource;

import java.util.ListResourceBundle;

public class CompareApiArb_zh_TW extends ListResourceBundle { 
        public Object[][] getContents() {
              return contents;
        }

        static final Object[][] contents = {
            {"SOURCE_COMPARE_TITLE", "\u4F86\u6E90\u6BD4\u8F03"},   
            {"DIRECTORY_COMPARE_TITLE", "\u76EE\u9304\u6BD4\u8F03"}
        };
	
	/**
	 * Each constant's value matches its own key string, so getString(SOURCE_COMPARE_TITLE) returns
	 * the first row's text.
	 */
	public static final String SOURCE_COMPARE_TITLE = "SOURCE_COMPARE_TITLE";  
	public static final String DIRECTORY_COMPARE_TITLE = "DIRECTORY_COMPARE_TITLE";
}

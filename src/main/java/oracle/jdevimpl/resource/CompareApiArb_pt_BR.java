/*
 * Brazilian Portuguese variant, picked by getBundle for the pt_BR locale; keys it lacks resolve
 * through its parent bundles.
 */
package oracle.jdevimpl.resource;

import java.util.ListResourceBundle;

public class CompareApiArb_pt_BR extends ListResourceBundle {
        /**
         * Returns the shared static array itself; ListResourceBundle copies its rows into a lookup
         * map once.
         */
        public Object[][] getContents() {
              return contents;
        }

        static final Object[][] contents = {
            {"SOURCE_COMPARE_TITLE", "Compara\u00E7\u00E3o de Origem"},
            {"DIRECTORY_COMPARE_TITLE", "Compara\u00E7\u00E3o do Diret\u00F3rio"}
        };
	
	public static final String SOURCE_COMPARE_TITLE = "SOURCE_COMPARE_TITLE";
	public static final String DIRECTORY_COMPARE_TITLE = "DIRECTORY_COMPARE_TITLE";
}

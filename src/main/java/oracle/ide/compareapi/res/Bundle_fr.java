/*
 * Holds French strings for four lookup keys; ListResourceBundle loads the key-value table through
 * getContents.
 */
package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;

public class Bundle_fr extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  /**
   * The UNSAVED_FILE text doubles its apostrophe because MessageFormat treats a single quote as
   * the start of a quoted section; formatting turns '' back into one quote.
   */
  public static final String UNSAVED_FILE="UNSAVED_FILE";
  public static final String FILE_ON_DISK="FILE_ON_DISK";

  // Localizable resources.
  static final Object[][] contents =
  {      
    {EXTENSION_NAME,            "API de comparaison" },
    {EXTENSION_OWNER,           "Oracle" },
    {UNSAVED_FILE,     "Tampon de l''\u00e9diteur - {0}" },
    {FILE_ON_DISK,         "Fichier sur disque - {0}" }
  };
}

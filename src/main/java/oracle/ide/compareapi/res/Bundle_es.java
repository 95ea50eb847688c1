/*
 * Holds Spanish strings for four lookup keys; ListResourceBundle calls getContents to load the
 * key-value table, and keys missing here fall back to the parent bundle, if any.
 */
package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;

public class Bundle_es extends ListResourceBundle {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }
  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String UNSAVED_FILE="UNSAVED_FILE";
  public static final String FILE_ON_DISK="FILE_ON_DISK";

  // Localizable resources.
  static final Object[][] contents =
  {
    {EXTENSION_NAME,            "Comparar API" },
    {EXTENSION_OWNER,           "Oracle" },
    {UNSAVED_FILE,     "Buffer de Editor: {0}" },
    {FILE_ON_DISK,         "Archivo en Disco: {0}" }    
  };
}

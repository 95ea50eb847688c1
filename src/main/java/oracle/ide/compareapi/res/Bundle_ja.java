/*
 * Holds Japanese strings for four lookup keys; ListResourceBundle loads the key-value table
 * through getContents.
 */
package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;

public class Bundle_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  // Localizable resources.
  static final Object[][] contents =
  {      
    {"EXTENSION_NAME",            "APIの比較" },
    {"EXTENSION_OWNER",           "Oracle" },
    {"UNSAVED_FILE",     "エディタ・バッファ - {0}" },
    {"FILE_ON_DISK",       "ディスク上のファイル - {0}" }
  };

  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  /**
   * The table above spells these keys as literals instead of using the constants, so renaming a
   * key means editing both places.
   */
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
   public static final String UNSAVED_FILE="UNSAVED_FILE";
   public static final String FILE_ON_DISK="FILE_ON_DISK";

}

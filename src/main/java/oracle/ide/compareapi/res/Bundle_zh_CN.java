/*
 * Holds Simplified Chinese strings for four lookup keys; ListResourceBundle calls getContents to
 * load the key-value table, and keys missing here fall back to the parent bundle, if any.
 */
package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;

public class Bundle_zh_CN extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  /**
   * Each key constant equals its own name, so callers may pass either the constant or the literal.
   */
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String UNSAVED_FILE="UNSAVED_FILE";
  public static final String FILE_ON_DISK="FILE_ON_DISK";

  // Localizable resources.
  static final Object[][] contents =
  {     
    {EXTENSION_NAME,            "比较 API" },
    {EXTENSION_OWNER,           "Oracle" },
    {UNSAVED_FILE,     "编辑器缓冲区 - {0}" },
    {FILE_ON_DISK,         "磁盘上的文件 - {0}" }    
  };
}

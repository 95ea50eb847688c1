/*
 * Holds Korean strings for four lookup keys; ListResourceBundle calls getContents to load the
 * key-value table, and keys missing here fall back to the parent bundle, if any.
 */
package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;

public class Bundle_ko extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  /**
   * The UNSAVED_FILE and FILE_ON_DISK texts hold a {0} argument in MessageFormat syntax.
   */
  public static final String UNSAVED_FILE="UNSAVED_FILE";
  public static final String FILE_ON_DISK="FILE_ON_DISK";

  // Localizable resources.
  static final Object[][] contents =
  {      
    {EXTENSION_NAME,            "비교 API" },
    {EXTENSION_OWNER,           "Oracle" },
    {UNSAVED_FILE,     "편집기 버퍼 - {0}" },
    {FILE_ON_DISK,            "디스크의 파일 - {0}" }    
  };
}

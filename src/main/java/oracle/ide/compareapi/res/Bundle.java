package oracle.ide.compareapi.res;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The English base bundle; the locale bundles beside it are found through it.
 */
public class Bundle extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  // Keys
  public static final String EXTENSION_NAME  = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String UNSAVED_FILE    = "UNSAVED_FILE";
  public static final String FILE_ON_DISK    = "FILE_ON_DISK";

  // Localizable resources.
  static final Object[][] contents =
  {
    {EXTENSION_NAME,  "Compare API" },
    {EXTENSION_OWNER, "Oracle" },
    {UNSAVED_FILE,    "Editor Buffer - {0}" },
    {FILE_ON_DISK,    "File on Disk - {0}" }
  };

  /**
   * @param key the key of the text
   * @return the text for the current locale
   */
  public static String get(String key) {
    return ResourceBundle.getBundle(Bundle.class.getName()).getString(key);
  }
}

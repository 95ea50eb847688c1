package oracle.jdeveloper.compare;

import java.net.URL;

// Optionally implemented by IdeCompareContributor's, to indicate the resource
// value of the underlying buffer resource.
// Any resource URL is device dependent. Absence of a getURL() method implies
// "resource unknown".
public interface ResourceCompareContributor {

  // Local file URL for the memory buffer's resource, e.g. "file://...". For a proxied
  // buffer resource, the target proxy URL is returned, not the link or shorcut URL.
  // This method can return <code>null</code> if there is no URL for the buffer resource or
  // if the buffer resource is a temporary URL.
  public URL getURL();
}

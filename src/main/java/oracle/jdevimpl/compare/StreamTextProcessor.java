/*
 * Keeps a static registry of text processors that may rewrite a contributor's text before a
 * compare, merged with the processors supplied by the compare-text-processor-hook extension point.
 * process(contributor, url) runs every processor on the contributor's buffer under a write lock
 * and records on the contributor whether the text changed.
 */
package oracle.jdevimpl.compare;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.ide.extension.ElementName;

import oracle.ide.ExtensionRegistry;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;
import oracle.jdeveloper.compare.IdeTextCompareContributor;
import oracle.jdeveloper.compare.TextNodeContributor;

public abstract class StreamTextProcessor {

  /**
   * Shared static list; every access is made in a method synchronized on the class.
   */
  private static final Collection<StreamTextProcessor> _processors =
      new ArrayList<StreamTextProcessor>();

  public abstract void process(String type, TextBuffer textBuffer, URL referenceUrl);

  public static final synchronized void registerTextProcessor(StreamTextProcessor processor) {
    _processors.add(processor);
  }

  /**
   * Removes a processor registered with registerTextProcessor().
   * @param processor the processor to be deregistered
   * @deprecated use the compare-text-processor-hook extension point instead.
   */
  @Deprecated
  public static final synchronized void deregisterTextProcessor(StreamTextProcessor processor) {
    _processors.remove(processor);
  }

  /**
   * 'Registered Processor' includes those registered by registerTextProcessor()
   * and the compare-text-processor-hook extension point.
   */
  static final synchronized Collection<StreamTextProcessor> getRegisteredProcessors() {
    // A copy is returned so that callers iterate outside the lock while other threads register or
    // deregister processors.
    Collection<StreamTextProcessor> whole = new ArrayList(_processors);
    whole.addAll(getExtensionTextProcessors());
    return whole;
  }

  /**
   * Only IdeTextCompareContributor instances that are not TextNodeContributor are processed, and
   * each is processed at most once, because the processed flag is checked before running and is
   * set afterwards.
   */
  public static final void process(CompareContributor contributor, URL referenceUrl) {
    // Text node contributors are left as they are.
    if (!(contributor instanceof TextNodeContributor)) {
      if (contributor instanceof IdeTextCompareContributor) {
        if (((IdeTextCompareContributor) contributor).isTextProcessed())
          return;

        if (referenceUrl == null)
          return;

        ((IdeTextCompareContributor) contributor).setTextProcessed(processTextForBug5929303(contributor.getType(),
                                                                        ((TextCompareContributor) contributor).getTextBuffer(),
                                                                        referenceUrl));
      }
    }
  }

  /**
   * Clearing the modified flag first means isModified afterwards reports only changes made by the
   * processors. The finally block releases the write lock and restores the original read-only
   * state even if a processor throws.
   */
  private static final boolean processTextForBug5929303(String type, TextBuffer textBuffer, URL referenceUrl) {
    boolean readOnly = textBuffer.isReadOnly();
    textBuffer.setReadOnly(false);
    textBuffer.writeLock();

    textBuffer.clearModified();

    try {
      for (StreamTextProcessor processor : getRegisteredProcessors())
        processor.process(type, textBuffer, referenceUrl);

      return textBuffer.isModified();
    } finally {
      textBuffer.writeUnlock();
      textBuffer.setReadOnly(readOnly);
    }
  }

  /**
   * The hook is looked up on every call, so processors contributed through extensions are included
   * in each run.
   */
  private static Collection<StreamTextProcessor> getExtensionTextProcessors() {
    CompareTextProcessorHook hook = (CompareTextProcessorHook)
        (ExtensionRegistry.getExtensionRegistry().getHook(
                    new ElementName("http://xmlns.oracle.com/ide/extension","compare-text-processor-hook")));

    return hook.getTextProcessors();
  }
}

/*
 * Collects the text processors declared under this hook. Each processor-class child becomes a
 * wrapper that instantiates the named class on its first process call, and getTextProcessors
 * exposes the collected processors read-only. No class is loaded while the extension is parsed.
 */
package oracle.jdevimpl.compare;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.MetaClassVisitor;
import javax.ide.util.MetaClass;

import oracle.ide.javaxide.Util;
import oracle.javatools.buffer.TextBuffer;

/**
 * Declares the compare-text-processor-hook extension hook.
 */
public final class CompareTextProcessorHook extends ExtensionHook {
    public static final String COMPARE_TEXT_PROCESSOR_HOOK =
        "compare-text-processor-hook";
    private static final String NS = "http://xmlns.oracle.com/ide/extension";
    /**
     * Accumulates over every hook element this instance reads; wrappers are added in document
     * order, and nothing here removes them.
     */
    private final Collection<StreamTextProcessor> _textProcessors =
        new ArrayList<StreamTextProcessor>();
    private static final ElementName PROCESSOR_CLASS =
        new ElementName(CompareTextProcessorHook.NS, "processor-class");
    private final ElementVisitor _processorClassHandler =
        new ProcessorClassHandler();

    public CompareTextProcessorHook() {
        super();
    }

    public void start(ElementStartContext context) {
        context.registerChildVisitor(PROCESSOR_CLASS, _processorClassHandler);
    }

    /**
     * An unmodifiable view over the live list, so processors added later appear in it while
     * callers cannot change it.
     */
    public Collection<StreamTextProcessor> getTextProcessors() {
        return Collections.unmodifiableCollection(_textProcessors);
    }


    private final class ProcessorClassHandler extends MetaClassVisitor {
        public ProcessorClassHandler() {
            super();
        }

        protected void metaClass(ElementContext context, MetaClass mc) {
            _textProcessors.add(new MetaClassStreamTextProcessor(mc));
        }
    }


    /**
     * Wrapper that stands for the named processor class until first use, keeping parse time free
     * of class loading.
     */
    private final class MetaClassStreamTextProcessor extends StreamTextProcessor {
        private final MetaClass _metaClass;
        // Lazily created.
        private StreamTextProcessor _delegate;

        MetaClassStreamTextProcessor(MetaClass metaClass) {
            super();
            _metaClass = metaClass;
        }

        /**
         * The first call creates the delegate. If createInstance yields null, a processor that
         * leaves the buffer untouched is kept, so creation is attempted only once.
         */
        public final void process(String type, TextBuffer textBuffer, URL referenceUrl) {
            if (_delegate == null) {
                _delegate =
                        Util.createInstance(_metaClass, StreamTextProcessor.class);
                if (_delegate == null) {
                    // Denial.
                    _delegate = new StreamTextProcessor() {
                            public final void process(String type,
                                TextBuffer buffer, URL referenceUrl) {
                            }
                        };
                }
            }
            _delegate.process(type, textBuffer, referenceUrl);
        }
    }
}

/*
 * Collects the stream decoder helpers declared under this hook. Each helper-class child becomes a
 * wrapper that instantiates the named class on first use, and getDecoderHelpers exposes the
 * collected helpers read-only. No class is loaded while the extension is parsed.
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
import oracle.jdeveloper.compare.StreamDecoderHelper;

/**
 * Declares the stream-decoder-hook extension hook.
 */
public final class CompareStreamDecoderHook extends ExtensionHook {
    public static final String COMPARE_STREAM_DECODER_HOOK =
        "compare-stream-decoder-hook";
    private static final String NS = "http://xmlns.oracle.com/ide/extension";
    /**
     * Accumulates over every hook element this instance reads; wrappers are added in document
     * order, and nothing here removes them.
     */
    private final Collection<StreamDecoderHelper> _decoderHelpers =
        new ArrayList<StreamDecoderHelper>();
    private static final ElementName HELPER_CLASS =
        new ElementName(CompareStreamDecoderHook.NS, "helper-class");
    private final ElementVisitor _helperClassHandler = new HelperClassHandler();

    public CompareStreamDecoderHook() {
        super();
    }

    public void start(ElementStartContext context) {
        context.registerChildVisitor(HELPER_CLASS, _helperClassHandler);
    }

    /**
     * An unmodifiable view over the live list, so later additions show through but callers cannot
     * add or remove.
     */
    public Collection<StreamDecoderHelper> getDecoderHelpers() {
        return Collections.unmodifiableCollection(_decoderHelpers);
    }


    private final class HelperClassHandler extends MetaClassVisitor {
        public HelperClassHandler() {
            super();
        }

        protected void metaClass(ElementContext context, MetaClass mc) {
            _decoderHelpers.add(new MetaClassStreamDecoderHelper(mc));
        }
    }


    /**
     * Wrapper that stands for the named helper class until first use, keeping parse time free of
     * class loading.
     */
    private final class MetaClassStreamDecoderHelper extends StreamDecoderHelper {
        private final MetaClass _metaClass;
        // Lazily created.
        private StreamDecoderHelper _delegate;


        MetaClassStreamDecoderHelper(MetaClass metaClass) {
            super();
            _metaClass = metaClass;
        }

        /**
         * The first call creates the delegate. If createInstance yields null, a helper that
         * returns null for every URL is kept, so creation is attempted only once.
         */
        public final String getDefaultEncoding(URL url) {
            if (_delegate == null) {
                _delegate =
                        Util.createInstance(_metaClass, StreamDecoderHelper.class);
                if (_delegate == null) {
                    // Denial.
                    _delegate = new StreamDecoderHelper() {
                            public final String getDefaultEncoding(URL url) {
                                return null;
                            }
                        };
                }
            }
            return _delegate.getDefaultEncoding(url);
        }
    }
}

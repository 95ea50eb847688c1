/*
 * Turns a compare-hook extension element into registered compare support. start registers a
 * visitor for each child element and seeds the element's scope data with empty holders. Each
 * descriptive child stores its value into its holder as that child ends. algorithm-class and
 * view-class register lazily loaded classes with the model and view factories under the
 * compare-type stored so far. method-class reads every holder to build a compare method, which it
 * registers with the compare manager. Values are read when a class element is visited, so children
 * that follow it in the same hook do not affect what it registered.
 */
package oracle.jdevimpl.compare;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.MetaClassVisitor;
import javax.ide.util.MetaClass;

import oracle.ide.config.FileTypesRecognizer;
import oracle.ide.javaxide.Util;
import oracle.ide.model.ContentType;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ClassUtils;
import oracle.ide.util.Mutables;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModelFactory;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.CompareViewFactory;
import oracle.javatools.util.deferred.Thunk;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.StreamType;

/**
 * Visitor for the compare element.
 */
public final class CompareHandler extends ElementVisitor {
    /**
     * Namespace shared by the hook element name and every child element name below.
     */
    private static final String NS = "http://xmlns.oracle.com/ide/extension";
    /**
     * Qualified name of the compare-hook element itself.
     */
    public static final ElementName NAME =
            new ElementName(CompareHandler.NS, "compare-hook");
    private static final ElementName COMPARE_TYPE =
            new ElementName(CompareHandler.NS, "compare-type");
    private static final ElementName FALLBACK_COMPARE_TYPE =
            new ElementName(CompareHandler.NS, "fallback-compare-type");
    private static final ElementName CONTENT_IS_BINARY =
            new ElementName(CompareHandler.NS, "content-is-binary");
    private static final ElementName FILE_TYPE =
            new ElementName(CompareHandler.NS, "file-type");
    private static final ElementName NODE_TYPE =
            new ElementName(CompareHandler.NS, "node-type");
    private static final ElementName STREAM_TYPE =
            new ElementName(CompareHandler.NS, "stream-type");
    private static final ElementName ALGORITHM_CLASS =
            new ElementName(CompareHandler.NS, "algorithm-class");
    private static final ElementName VIEW_CLASS =
            new ElementName(CompareHandler.NS, "view-class");
    private static final ElementName METHOD_CLASS =
            new ElementName(CompareHandler.NS, "method-class");
    /**
     * One instance of each child visitor serves every compare-hook element; they keep no fields of
     * their own and keep all values in the scope data of the element being read.
     */
    private final ElementVisitor _compareTypeHandler =
            new CompareTypeHandler();
    private final ElementVisitor _fallbackCompareTypeHandler =
            new FallbackCompareTypeHandler();
    private final ElementVisitor _contentIsBinaryHandler =
            new ContentIsBinaryHandler();
    private final ElementVisitor _fileTypeHandler = new FileTypeHandler();
    private final ElementVisitor _nodeTypeHandler = new NodeTypeHandler();
    private final ElementVisitor _streamTypeHandler = new StreamTypeHandler();
    private final ElementVisitor _algorithmClassHandler =
            new AlgorithmClassHandler();
    private final ElementVisitor _viewClassHandler = new ViewClassHandler();
    private final ElementVisitor _methodClassHandler = new MethodClassHandler();
    /**
     * Keys into the scope data of the current compare-hook; start puts a holder under each, and
     * the child visitors update or read them.
     */
    private static final String KEY_SCOPE_COMPARE_TYPE =
            "oide_compare_compare_type";
    private static final String KEY_SCOPE_FALLBACK_TYPES =
            "oide_compare_fallback_types";
    private static final String KEY_SCOPE_NODE_TYPE = "oide_compare_node_type";
    private static final String KEY_SCOPE_STREAM_TYPE =
            "oide_compare_stream_type";
    private static final String KEY_SCOPE_CONTENT_TYPE =
            "oide_compare_content_type";
    private static final String KEY_SCOPE_FILE_TYPES =
            "oide_compare_file_types";

    public CompareHandler() {
        super();
    }

    /**
     * Initializes compare-hook specific state and registers visitors for its
     * children.
     * 
     * @param context the ElementStartContext
     */
    public void start(ElementStartContext context) {
        // Each child name is bound to its visitor, so a child element with any other name gets no
        // handling from this class.
        context.registerChildVisitor(COMPARE_TYPE, _compareTypeHandler);
        context.registerChildVisitor(FALLBACK_COMPARE_TYPE,
            _fallbackCompareTypeHandler);
        context.registerChildVisitor(CONTENT_IS_BINARY, _contentIsBinaryHandler);
        context.registerChildVisitor(FILE_TYPE, _fileTypeHandler);
        context.registerChildVisitor(NODE_TYPE, _nodeTypeHandler);
        context.registerChildVisitor(STREAM_TYPE, _streamTypeHandler);
        context.registerChildVisitor(ALGORITHM_CLASS, _algorithmClassHandler);
        context.registerChildVisitor(VIEW_CLASS, _viewClassHandler);
        context.registerChildVisitor(METHOD_CLASS, _methodClassHandler);
        // New holders are created for every compare-hook, so values from one hook do not carry
        // into the next. Single values go into Mutables.Object holders starting at null;
        // repeatable values go into lists.
        context.getScopeData().put(KEY_SCOPE_COMPARE_TYPE,
            new Mutables.Object(null));
        context.getScopeData().put(KEY_SCOPE_FALLBACK_TYPES,
            new ArrayList<CompareType>());
        context.getScopeData().put(KEY_SCOPE_CONTENT_TYPE,
            new Mutables.Object(null));
        context.getScopeData().put(KEY_SCOPE_FILE_TYPES,
            new ArrayList<File>());
        context.getScopeData().put(KEY_SCOPE_NODE_TYPE,
            new Mutables.Object(null));
        context.getScopeData().put(KEY_SCOPE_STREAM_TYPE,
            new Mutables.Object(null));
    }


    private final class CompareTypeHandler extends ElementVisitor {
        public CompareTypeHandler() {
            super();
        }

        /**
         * Replaces the held compare type, so if compare-type repeats, class elements after the
         * second one use the second value while earlier ones keep the first.
         */
        public void end(ElementEndContext context) {
            ((Mutables.Object)context.getScopeData().get(KEY_SCOPE_COMPARE_TYPE)).set(new CompareType(context.getText()));
        }
    }


    private final class FallbackCompareTypeHandler extends ElementVisitor {
        public FallbackCompareTypeHandler() {
            super();
        }

        /**
         * Appends in document order; a repeated type is added again rather than merged.
         */
        public void end(ElementEndContext context) {
            ((Collection<CompareType>)context.getScopeData().get(KEY_SCOPE_FALLBACK_TYPES)).add(new CompareType(context.getText()));
        }
    }


    private final class ContentIsBinaryHandler extends ElementVisitor {
        public ContentIsBinaryHandler() {
            super();
        }

        /**
         * Only the element's presence matters and its text is ignored; if it is absent the holder
         * stays null, which recognizeContent treats as text.
         */
        public void end(ElementEndContext context) {
            ((Mutables.Object)context.getScopeData().get(KEY_SCOPE_CONTENT_TYPE)).set(ContentType.BINARY);
        }
    }


    private final class FileTypeHandler extends ElementVisitor {
        public FileTypeHandler() {
            super();
        }

        /**
         * Extensions are normalized with sanitizeExtension so checkFileTypes can compare them with
         * a URL suffix normalized the same way.
         */
        public void end(ElementEndContext context) {
            ((Collection<File>)context.getScopeData().get(KEY_SCOPE_FILE_TYPES)).add(Recognizer.sanitizeExtension(context.getText()));
        }
    }


    private final class NodeTypeHandler extends MetaClassVisitor {
        public NodeTypeHandler() {
            super();
        }

        /**
         * Keeps the meta class unloaded; checkNode later matches nodes against its class name
         * only.
         */
        protected void metaClass(ElementContext context, MetaClass mc) {
            ((Mutables.Object)context.getScopeData().get(KEY_SCOPE_NODE_TYPE)).set(mc);
        }
    }


    private final class StreamTypeHandler extends ElementVisitor {
        public StreamTypeHandler() {
            super();
        }

        public void end(ElementEndContext context) {
            // valueOf needs the exact constant name, so any other text throws
            // IllegalArgumentException. The holder then keeps its previous value, null if none,
            // and a null stream type lets the method accept every stream type.
            try {
                ((Mutables.Object)context.getScopeData().get(KEY_SCOPE_STREAM_TYPE)).set(StreamType.valueOf(context.getText()));
            } catch (IllegalArgumentException iae) {
                // The bad value is logged and parsing continues with the next element instead of
                // failing the hook.
                log(context, Level.SEVERE, "Not a recognized stream type: " + context.getText());
            }
        }
    }


    private final class AlgorithmClassHandler extends MetaClassVisitor {
        public AlgorithmClassHandler() {
            super();
        }

        protected void metaClass(ElementContext context, MetaClass mc) {
            // Without an earlier compare-type the algorithm class is skipped with no log entry.
            CompareType type = (CompareType)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_COMPARE_TYPE)).get();
            // The thunk defers loading the class until the factory computes it.
            if (type != null)
                CompareModelFactory.registerCompareAlgorithm(type, new MetaClassThunk<>(mc));
        }
    }


    private final class ViewClassHandler extends MetaClassVisitor {
        public ViewClassHandler() {
            super();
        }

        protected void metaClass(ElementContext context, MetaClass mc) {
            // Same rule as for algorithm classes: with no compare-type held, the view class is
            // skipped.
            CompareType type = (CompareType)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_COMPARE_TYPE)).get();
            if (type != null)
                CompareViewFactory.registerCompareView(type, new MetaClassThunk<>(mc));
        }
    }


    private final class MethodClassHandler extends MetaClassVisitor {
        public MethodClassHandler() {
            super();
        }

        protected void metaClass(ElementContext context, MetaClass mc) {
            CompareType compareType = (CompareType)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_COMPARE_TYPE)).get();
            // Unlike the algorithm and view cases, a missing compare-type is only logged, and the
            // method below is still built and registered with a null compare type.
            if ( compareType == null ) {
                log( context, Level.SEVERE, "No compare-type before method-class" );
                // fall through
            }
            // The fallback and file-type setters receive the scope-data lists themselves, so the
            // method shares those list objects rather than copies.
            MetaClassCompareMethod compareMethod = new MetaClassCompareMethod(mc, compareType);
            compareMethod.setFallbackCompareTypes((Collection)context.getScopeData().get(KEY_SCOPE_FALLBACK_TYPES));
            compareMethod.setContentType((ContentType)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_CONTENT_TYPE)).get());
            compareMethod.setFileTypes((Collection)context.getScopeData().get(KEY_SCOPE_FILE_TYPES));
            compareMethod.setNodeType((MetaClass)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_NODE_TYPE)).get());
            compareMethod.setStreamType((StreamType)((Mutables.Object)context.getScopeData().get(KEY_SCOPE_STREAM_TYPE)).get());

            // Registration happens once per method-class element, so a hook with two method-class
            // children registers two methods.
            CompareManager.getCompareManager().registerCompareMethod(compareMethod);
        }
    }


    /**
     * Compare method that applies the hook's stream-type, node-type and file-type filters itself
     * and forwards all other decisions to an instance of the named class, created on first need.
     */
    private final class MetaClassCompareMethod extends CompareMethod {
        private final MetaClass _metaClass;
        private final CompareType _compareType;
        private Collection<CompareType> _fallbackCompareTypes;
        private MetaClass _nodeType;
        private StreamType _streamType;
        private ContentType _contentType;
        private Collection<File> _fileTypes;
        // Lazily created.
        private CompareMethod _delegate;


        MetaClassCompareMethod(MetaClass metaClass, CompareType compareType) {
            super();
            _metaClass = metaClass;
            _compareType = compareType;
        }

        final void setFallbackCompareTypes(Collection<CompareType> fallbackCompareTypes) {
            _fallbackCompareTypes = fallbackCompareTypes;
        }

        final void setNodeType(MetaClass nodeType) {
            _nodeType = nodeType;
        }

        final void setStreamType(StreamType sType) {
            _streamType = sType;
        }

        final void setContentType(ContentType cType) {
            _contentType = cType;
        }

        final void setFileTypes(Collection<File> fTypes) {
            _fileTypes = fTypes;
        }

        /**
         * The cheap filters run first, so the named class is instantiated only when both stream
         * type and node pass.
         */
        public boolean canCompare(Element contextNode,
                                  CompareContributor left,
                                  CompareContributor right,
                                  StreamType streamType) {
            if (!checkStreamType(new CompareContributor[] { left, right },
                                 streamType)) {
                return false;
            }
            if (!(checkNode(contextNode))) {
                return false;
            }
            createDelegate();
            return _delegate.canCompare(contextNode, left, right, streamType);
        }

        /**
         * No filtering applies here, so the first call always instantiates the delegate.
         */
        public boolean canFallBack(CompareFailedException cfe) {
            createDelegate();
            return _delegate.canFallBack(cfe);
        }

        public boolean canMerge(Element contextNode,
                                CompareContributor left,
                                CompareContributor right,
                                CompareContributor ancestor) {
            // A null requested stream type makes checkStreamType derive the type of each of the
            // three contributors.
            if (!checkStreamType(new CompareContributor[] { left, right, ancestor },
                                 null)) {
                return false;
            }
            if (!(checkNode(contextNode))) {
                return false;
            }
            createDelegate();
            return (_delegate.canMerge(contextNode, left, right, ancestor));
        }
        
        /**
         * With no configured type, every request passes. A requested type must equal the
         * configured one. With none requested, each contributor's own type must equal it. Example:
         * configured TEXT, merging a text left, a binary right and a text ancestor fails at the
         * right contributor.
         */
        private final boolean checkStreamType(CompareContributor[] contributors, StreamType streamType) {
            if (_streamType == null) {
                return true;
            } else if (streamType != null) {
                // compare, not merge.
                return _streamType == streamType;
            }
            // else _streamType is binary or text, and we should check whether the files
            // are binary or text.
            for (CompareContributor contributor : contributors) {
                if (_streamType != CompareUtil2.getStreamType(contributor)) {
                    return false;
                }
            }
            return true;
        }

        public CompareType[] getFallbackCompareTypes() {
            // A new array is built on each call; null is returned only when no list was set.
            return _fallbackCompareTypes != null ? _fallbackCompareTypes.toArray(new CompareType[_fallbackCompareTypes.size()]) :
                   null;
        }

        public CompareType getCompareType() {
            return _compareType;
        }

        public void processOptions() {
            createDelegate();
            _delegate.processOptions();
        }

        /**
         * The content type defaults to TEXT unless content-is-binary was given. The extension's
         * registered content type must equal it before the file-type filter is checked. Example: a
         * binary hook given a URL whose extension is registered as text returns false.
         */
        public boolean recognizeContent(URL url) {
            ContentType contentType =
                _contentType != null ? _contentType : ContentType.TEXT;
            if (FileTypesRecognizer.getNonNullContentTypeForExtension(URLFileSystem.getSuffix(url)) !=
                contentType)
                // then no IDE-registered file type recognized
                return false;
            return checkFileTypes(url);
        }

        /**
         * A null node is rejected. Only Locatable nodes face the file-type filter, through their
         * URL. A node type, when set, is matched by class name, so the node's class must be that
         * type or derive from it.
         */
        private final boolean checkNode(Element node) {
            if (node == null) {
                return false;
            }
            if (node instanceof Locatable && !(checkFileTypes(((Locatable)node).getURL()))) {
                return false;
            }
            return _nodeType == null || ClassUtils.isInstanceOf(node.getClass(),
                                                                _nodeType.getClassName());
        }

        /**
         * An empty list accepts any URL, even null. Otherwise the URL must be non-null with a
         * non-empty suffix whose sanitized form equals a listed type. Example: with only the
         * sanitized form of "xml" listed, a.xml passes and a.txt fails.
         */
        private final boolean checkFileTypes(URL url) {
            if (!(_fileTypes.isEmpty())) {
                if (url != null) {
                    String suffix = URLFileSystem.getSuffix(url);
                    if (!"".equals(suffix)) {
                        File suffixAsFile =
                            Recognizer.sanitizeExtension(suffix);
                        for (File fileType : _fileTypes) {
                            if (suffixAsFile.equals(fileType)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }
        
        /**
         * Creates the delegate once and keeps it. If createInstance yields null, a fallback method
         * is kept instead; it declines comparing and reports the declared compare type, and
         * creation is not retried.
         */
        private final void createDelegate() {
            if (_delegate != null) {
                return;
            }
            _delegate =
                    Util.createInstance(_metaClass, CompareMethod.class);
            if (_delegate == null) {
                // Denial.
                _delegate = new CompareMethod() {
                    public boolean canCompare(CompareContributor left,
                        CompareContributor right, StreamType streamType) {
                        return false;
                    }
                        
                    public CompareType getCompareType() {
                        return _compareType;
                    }
                };
            }
        }
    }


    /**
     * Thunk that loads the class named by a meta class when computed, letting factories register
     * classes without loading them at parse time.
     */
    public static final class MetaClassThunk<T> extends Thunk<Class<T>> {
        private final MetaClass<T> _metaClass;

        public MetaClassThunk(MetaClass<T> metaClass) {
            super();
            _metaClass = metaClass;
        }

        @Override protected Class<T> compute() {
            try {
                // ClassNotFoundException is checked, so it is wrapped in an unchecked
                // IllegalStateException and reaches whoever computes the thunk.
                return _metaClass.toClass();
            } catch (ClassNotFoundException cnfe) {
                throw new IllegalStateException(cnfe);
            }
        }
    }
}

/*
 * Prepares the compare extension for the tests in the way a host would: start loads every
 * META-INF/extension.xml on the class path and then the named test manifests. file writes UTF-8
 * text files, creating parent folders as needed, and invocation builds a CompareInvocation from
 * the registered methods that accept a pair of contributors. Test classes call start once in their
 * class setup before using the manager.
 */
package oracle.jdevimpl.compare;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;

import oracle.ide.model.Node;
import oracle.javatools.compare.CompareContributor;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;

/**
 * Does the host's part for the tests, as the start example does: loads the manifests and builds
 * the invocation of the registered methods that accept two contributors.
 */
public final class Host {
    private Host() {
    }

    /** Loads every META-INF/extension.xml, then the named test manifests. */
    public static void start(String... testManifests) throws Exception {
        ClassLoader loader = Host.class.getClassLoader();
        // Collections.list turns the enumeration into a list, so each copy of the resource on the
        // class path is loaded, not only the first.
        for (URL manifest : Collections.list(loader.getResources("META-INF/extension.xml")))
            ExtensionRegistry.getExtensionRegistry().load(manifest);
        for (String name : testManifests)
            ExtensionRegistry.getExtensionRegistry().load(loader.getResource(name));
    }

    public static URL file(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // mkdirs lets names such as d1/sub/s create their folders before the text is written as
        // UTF-8.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toURL();
    }

    public static CompareInvocation invocation(Node node, CompareContributor first,
                                               CompareContributor second) {
        List<CompareMethod> methods = new ArrayList<CompareMethod>();
        for (CompareMethod method : CompareManager.getCompareManager().getCompareMethods())
            if (method.canCompare(node, first, second, null))
                methods.add(method);
        return new CompareInvocation(node, methods);
    }
}

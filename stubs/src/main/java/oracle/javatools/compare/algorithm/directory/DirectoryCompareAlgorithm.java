// Stand-in for the host IDE's class: the names that two folders do not share, or hold different bytes under
// (a subfolder differs when any name or byte inside it does).
package oracle.javatools.compare.algorithm.directory;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.ChangeDelta;
import com.github.difflib.patch.Chunk;
import com.github.difflib.patch.DeleteDelta;
import com.github.difflib.patch.InsertDelta;

import oracle.javatools.compare.CompareAlgorithm;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.algorithm.BaseCompareModel;

public class DirectoryCompareAlgorithm implements CompareAlgorithm {
    public CompareModel compare(CompareContributor first, CompareContributor second)
        throws CompareFailedException {
        File left = folder(first);
        File right = folder(second);
        List<String> leftNames = names(left);
        List<String> rightNames = names(right);
        TreeSet<String> all = new TreeSet<String>(leftNames);
        all.addAll(rightNames);
        List<AbstractDelta<String>> deltas = new ArrayList<AbstractDelta<String>>();
        for (String name : all) {
            Chunk<String> inLeft = chunk(leftNames, name);
            Chunk<String> inRight = chunk(rightNames, name);
            if (inRight.size() == 0)
                deltas.add(new DeleteDelta<String>(inLeft, inRight));
            else if (inLeft.size() == 0)
                deltas.add(new InsertDelta<String>(inLeft, inRight));
            else if (differ(new File(left, name), new File(right, name)))
                deltas.add(new ChangeDelta<String>(inLeft, inRight));
        }
        return new BaseCompareModel(first, second, null, deltas, List.of());
    }

    /** The contributor's URL when it has one, else its file name. */
    private static File folder(CompareContributor contributor) throws CompareFailedException {
        if (!(contributor instanceof DirectoryCompareContributor))
            throw new CompareFailedException("Not a folder: " + contributor);
        DirectoryCompareContributor dir = (DirectoryCompareContributor)contributor;
        try {
            return dir.getURL() != null ? new File(dir.getURL().toURI()) : new File(dir.getFileName());
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new CompareFailedException("Not a folder: " + dir.getURL());
        }
    }

    private static List<String> names(File folder) throws CompareFailedException {
        String[] names = folder.list();
        if (names == null)
            throw new CompareFailedException("Not a folder: " + folder);
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** The name at its place in the sorted names, or an empty chunk where it would stand. */
    private static Chunk<String> chunk(List<String> names, String name) {
        int index = Collections.binarySearch(names, name);
        return index >= 0 ? new Chunk<String>(index, List.of(name)) : new Chunk<String>(-index - 1, List.of());
    }

    private static boolean differ(File a, File b) throws CompareFailedException {
        if (a.isDirectory() && b.isDirectory()) {
            List<String> names = names(a);
            if (!names.equals(names(b)))
                return true;
            for (String name : names)
                if (differ(new File(a, name), new File(b, name)))
                    return true;
            return false;
        }
        if (a.isDirectory() || b.isDirectory())
            return true;
        try {
            return Files.mismatch(a.toPath(), b.toPath()) != -1;
        } catch (IOException ioe) {
            throw new CompareFailedException(ioe.toString());
        }
    }
}

// Stand-in for the host IDE's class: command ids and the main window's last active view.
package oracle.ide;

import java.util.ArrayList;
import java.util.List;

public final class Ide {
    private static final List<String> _commands = new ArrayList<String>();
    private static final MainWindow _mainWindow = new MainWindow();

    private Ide() {
    }

    /** One stable id per command name. */
    public static synchronized int findOrCreateCmdID(String name) {
        int index = _commands.indexOf(name);
        if (index < 0) {
            _commands.add(name);
            index = _commands.size() - 1;
        }
        return index + 1;
    }

    public static synchronized String getCmdName(int id) {
        return id > 0 && id <= _commands.size() ? _commands.get(id - 1) : null;
    }

    public static MainWindow getMainWindow() {
        return _mainWindow;
    }

    public static final class MainWindow {
        private final View _lastActiveView = new View();

        public View getLastActiveView() {
            return _lastActiveView;
        }
    }

    /** A view whose context the host sets; its node is null until then. */
    public static final class View {
        private Context _context = new Context(null);

        public Context getContext() {
            return _context;
        }

        public void setContext(Context context) {
            _context = context;
        }
    }
}

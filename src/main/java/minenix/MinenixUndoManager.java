package minenix;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

/**
 * The undo history of the Edit menu; edits posted to undoSupport go into it.
 */
public class MinenixUndoManager {
    /**
     * Both stay null until init, so undo or redo before init throws NullPointerException.
     */
    private static UndoManager undoManager;
    public static UndoableEditSupport undoSupport;

    /**
     * Starts a new, empty undo history.
     */
    public static void init() {
        undoManager = new UndoManager();
        undoSupport = new UndoableEditSupport();
        // Each init drops the previous history, because the old manager no longer receives edits.
        undoSupport.addUndoableEditListener(undoManager);
    }

    public static void undo() {
        if (undoManager.canUndo()) {
            undoManager.undo();
        }
    }

    public static void redo() {
        if (undoManager.canRedo()) {
            undoManager.redo();
        }
    }
}

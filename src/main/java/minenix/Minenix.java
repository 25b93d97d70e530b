/*
 * Starts the desktop application. It prepares the working directories, session and undo state,
 * then shows the main view and tries to reopen the last used lexicon; if that fails, it asks the
 * user to create or open one. The static helpers open, create and close a lexicon by coordinating
 * the database connection, the controller's model, the view's lexicon components and graph
 * filtering. Opening or creating a lexicon needs the view to exist already. Any startup exception
 * is logged and reported, the session is saved and the process exits with -1.
 */
package minenix;

import com.db4o.ext.DatabaseFileLockedException;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import ndosownww.grafy.exceptions.NotAUnicodeLittleEndianFileException;
import ndosownww.grafy.io.UnicodeIO;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

import minenix.database.DatabaseManager;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.GraphFilter;
import minenix.gui.actions.NewLexiconAction;
import minenix.gui.actions.OpenLexiconAction;
import minenix.gui.inflection.graphs.GraphsJList;
import minenix.model.LexiconModel;
import minenix.model.MinenixController;
import minenix.multiflex.ExecutingMultiflex;
import minenix.tools.Wrap;

public class Minenix extends SingleFrameApplication
{
    @Override
    protected void startup()
    {
        // The multiflex directory is ensured before purgeTempfiles runs, because purgeTempfiles
        // lists that directory's contents.
        try {
            //setting up directories
            Wrap.makeSureDirectoryExists("backup");
            Wrap.makeSureDirectoryExists(ExecutingMultiflex.getMultiflexFilesDirname());
            MinenixSession session = MinenixSession.getSession();
            purgeTempfiles();
            // Gives the undo manager a fresh state before any lexicon is loaded; closeLexicon
            // resets it the same way.
            MinenixUndoManager.init();

            // The view has to exist before opening a lexicon, because openLexicon calls
            // MinenixView.singleton().initLexiconComponents().
            show(new MinenixView(this));
            // Stays false when no lexicon was in use, when openLexicon reported failure, or when
            // opening threw.
            boolean isLexiconOpen = false;
            if (session.isALexiconInUse()) {
                try {
                    isLexiconOpen = openLexicon(session.getLastUsedLexiconPath(), true);
                } catch (Exception e) {
                    //lexicon opening failed, attempting to proceed without
                    MinenixMessage.error("FailedStartupOpenLexicon", e);
                    MinenixErrorHandler.log(e);
                    // Tears down whatever part of the lexicon was set up before the failure;
                    // closeLexicon acts only if the controller reports a lexicon as open.
                    closeLexicon();
                }
            }
            if (!isLexiconOpen) {
                //this if covers lexicon not used last time, a failed load and exceptions from trying to open lexicon
                int answer = MinenixMessage.questionTripleChoice("NoLexiconAtStartupQuestion", "CreateNewLexicon", "OpenLexiconFromFile", "Nothing");
                switch (answer) {
                    case 1:
                        NewLexiconAction newLexiconAction = new NewLexiconAction();
                        newLexiconAction.createNewLexicon();
                        break;
                    case 2:
                        OpenLexiconAction openLexiconAction = new OpenLexiconAction();
                        openLexiconAction.openLexiconFromFile();
                        break;
                }
            }
            // Runs after every branch above, so the menu reflects whichever outcome left a lexicon
            // in use in the session.
            MinenixView.singleton().menuBar.setLexiconDependentMenuItemsEnabled(session.isALexiconInUse());
        } catch (Exception e) {
            MinenixErrorHandler.log(e);
            // The class must match exactly, so subclasses of the lock exception get the generic
            // message.
            if (e.getClass() == DatabaseFileLockedException.class) {
                MinenixMessage.error("Minenix.0",  e);
            }
            else {
                MinenixMessage.error("Minenix.1", e);
            }
            // The session is saved before the forced exit so it is not lost.
            MinenixSession.saveSession();
            System.exit(-1);
        }
    }

    private void purgeTempfiles() {
        File tempdir = new File(ExecutingMultiflex.getMultiflexFilesDirname());
        // Deletes only the direct entries of the multiflex directory, one by one.
        for (File file : tempdir.listFiles()) {
            file.delete();
        }
    }

    /** Do nothing.
     * @param root */
    @Override protected void configureWindow(Window root) {}

    /**
     * Does the shutdown procedures (saves the session and closes the database connection) without exiting.
     */
    public static void cleanup() {
        cleanup(false);
    }
    /**
     * Saves the session before closing the database, and only with exit true does it ask the
     * framework to end the application.
     */
    public static void cleanup(boolean exit) {
        MinenixSession.saveSession();
        DatabaseManager.closeDB();
        if (exit) {
            Application.getInstance(Minenix.class).exit();
        }
    }
    public static void closeLexicon() {
        // Does nothing when no lexicon is open. Otherwise the view components are removed before
        // the model is destroyed, and then the database, pending auto-assignments and undo history
        // are cleared.
        if (MinenixController.isLexiconOpen()) {
            MinenixView.singleton().destroyLexiconComponents();
            MinenixController.destroyLexiconModel();
            DatabaseManager.closeDB();
            AutoAssignInflectionGraphs.resetAutoAssignments();
            MinenixUndoManager.init();
        }
    }
    public static void createNewLexicon(String pathToLexiconFile, String lexiconTitle, String alphabetFilePath, String morphologyFilePath) throws IOException, NotAUnicodeLittleEndianFileException {
        File lexicon_file = new File(pathToLexiconFile);
        // The database connection exists before the alphabet and morphology files are read; either
        // file can raise NotAUnicodeLittleEndianFileException at that point.
        DatabaseManager.initDB(lexicon_file.getCanonicalPath()); //this will create a new db file and initialise the connection with it

        String alphabet = UnicodeIO.readFile(UnicodeIO.openUnicodeLittleEndianFileInputStream(new File(alphabetFilePath)));
        String morphology = UnicodeIO.readFile(UnicodeIO.openUnicodeLittleEndianFileInputStream(new File(morphologyFilePath)));

        MinenixController.initLexiconModel(lexiconTitle, alphabet, morphology);
        // The graph list can only be bound once initLexiconModel has built the model; view
        // components and graph filtering come after that.
        GraphsJList.getInstance().setModel(MinenixController.getListOfGraphsModel());
        LexiconModel.deployMultiflexFiles();
        MinenixView.singleton().initLexiconComponents();
        GraphFilter.initialiseGraphFiltering();
    }
    public static boolean openLexicon(String pathToLexiconFile, boolean previouslyUsed) throws IOException {
        // On a failed load the user is told, and false is returned without touching the view or
        // filtering.
        if (!LexiconLoader.loadLexicon(pathToLexiconFile, previouslyUsed)) {
            MinenixMessage.messageDynamic(null, "FailedOpenLexiconFromFile", null, pathToLexiconFile);
            return false;
        }
        MinenixView.singleton().initLexiconComponents();
        GraphFilter.initialiseGraphFiltering();
        return true;
    }
    // Main entry point of the application.
    public static void main (String[] args)
    {
        // Configuration is read from the arguments before the framework launches and calls
        // startup.
        MinenixConfig.initConfig(args);
        launch(Minenix.class, args);
    }
}

package glw.dialogs;

/**
 * All Constants which Dialogs use.
 */
public interface Constants {
    int IDNEW = 3;
    int IDOK = 2;
    int IDCANCEL = 1;
}

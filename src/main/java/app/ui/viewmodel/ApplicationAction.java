/*
 * Marker type that adds nothing to AppAction and declares no members of its own.
 */
package app.ui.viewmodel;

public interface ApplicationAction extends AppAction {
}

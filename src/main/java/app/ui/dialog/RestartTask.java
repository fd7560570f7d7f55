package app.ui.dialog;

/**
 * Hilt injector of {@link SettingsDialogFragment}: the fragment component implements it, and the dialog casts its
 * component to it when it attaches. Declares nothing, as the dialog has no injected fields.
 */
public interface RestartTask {
}

/*
 * The two states OnTopService.appState can hold: EntringTheFirstPassword or EditingThePassword.
 */
package Layers;

public enum AppState {
    EntringTheFirstPassword, EditingThePassword
}

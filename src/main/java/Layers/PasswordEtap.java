/*
 * The step PatternLayer.passwodStep holds: drawing the old pattern or a new one.
 */
package Layers;

public enum PasswordEtap {
    EntringOldPassCode, EntringNewPassCode
}

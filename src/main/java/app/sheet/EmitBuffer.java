/*
 * A byte array with two independent write positions, used while a formula is compiled.
 */
package app.sheet;

/**
 * The token bytes of a formula being compiled: pos is where the next token goes; data that
 * follows the tokens (array constants and the like) is written at tailPos.
 */
public class EmitBuffer {
    public byte[] bytes;
    public int pos;
    public int tailPos;
}

/*
 * Four named cipher directions; the enum carries no fields or behaviour.
 */
package app.sheet;

public enum CipherDirection {
    rtl_Cipher_DirectionBoth,
    rtl_Cipher_DirectionDecode,
    rtl_Cipher_DirectionEncode,
    rtl_Cipher_DirectionInvalid;

    CipherDirection() {
    }
}

package app.sheet;

/**
 * Settings for writing a formula back as text.
 */
public class FormatContext {
}

package d.d.a;

/**
 * The sheet's background picture.
 */
public class BackgroundPicture {
}

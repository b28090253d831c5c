package app.sheet;

import java.util.ArrayList;

/**
 * The indexes an index-list record gives, in order (the reader fills one list or another with
 * the same record layout).
 */
public class Hyperlinks extends ArrayList<Integer> {
}

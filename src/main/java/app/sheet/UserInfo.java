/*
 * Holds a user's name, which stays null until it is set.
 */
package app.sheet;

public class UserInfo {
    public String name;
}

/*
 * Holds the seven separator characters that LoginStep picks from when it builds the login
 * signature.
 */
package app.flow;

public class CharTable {

    /**
     * Separator characters mixed into the login signature.
     */
    public static final char[] chars = new char[]{'X', 'X', 'X', 'X', 'X', 'X', 'X'};

}

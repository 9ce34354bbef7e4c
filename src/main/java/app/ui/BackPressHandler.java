/*
 * handle is static with an empty body, so calling it has no effect.
 */
package app.ui;

/**
 * The base back press: nothing is finished, so a screen that keeps it stays open.
 */
public class BackPressHandler {

    public static void handle() {
    }
}

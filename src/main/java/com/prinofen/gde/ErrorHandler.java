/*
 * Writes bean error reports, formatted through the localized APPLET_REPORT pattern, and plain
 * messages to standard output.
 */
package com.prinofen.gde;

public class ErrorHandler {
    public static void report(String libName, String beanName, String message) {
        if (message == null) {
            // A null message is replaced so the pattern's third argument is never null.
            message = "???";
        }
        Object[] args = new Object[] { libName, beanName, message };
        printError(GdeStrings.getFormattedString("APPLET_REPORT", args));// $NON-NLS-1$
    }

    public static void report(String message) {
        printError(message);
    }

    private static void printError(String message) {
        System.out.println(message);
    }
}

/*
 * Holds one mutable static name string with its default value.
 */
package webview.offline;

public class HunterConfig {

    public static String name = "hunter";

}

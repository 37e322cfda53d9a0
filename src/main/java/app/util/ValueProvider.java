/*
 * Supplies an object through getValue; the nested interface only redeclares toString.
 */
package app.util;

public interface ValueProvider {
    Object getValue();
    interface Describable{
        @Override
        String toString();
    }
}

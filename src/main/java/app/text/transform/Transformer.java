package app.text.transform;

/**
 * Define the interface between character transform
 * <p>
 *
 * Usage: {@link app.text.transform.TransformHolder#transformer} = custom or default <p>
 * {@link app.text.transform.Transforms#transform(String)}         apply
 */
public interface Transformer {

    /**
     *  Convert text to another text
     *
     * @param text raw text
     * @return transformed text
     */

    String transform(String text);
}

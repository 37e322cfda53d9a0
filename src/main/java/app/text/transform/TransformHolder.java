package app.text.transform;

/**
 * Global slot for the Transformer; while null, Transforms.transform returns its input unchanged.
 */
public class TransformHolder {
    /**
     * Implementation of the transform
     */
    public static Transformer transformer;
}

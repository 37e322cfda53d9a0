package app.process;

import app.util2.UtilsRegistry;

/**
 * Holder of the storage helpers that module interfaces inherit; the file and preference
 * helpers come from UtilsRegistry.
 */
public interface StorageModule extends UtilsRegistry {
}

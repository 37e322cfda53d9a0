/*
 * Declares an empty class with an empty companion object and no state.
 */
package lego.config

class ConfigHolder {
    companion object
}

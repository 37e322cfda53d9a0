/*
 * Mutable width and height pair; both values can change after construction.
 */
package app.image.compress.config

class ImageSize(var width: Int, var height: Int)

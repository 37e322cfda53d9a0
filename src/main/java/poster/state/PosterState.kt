/*
 * Sealed set of poster states: idle, loading, success with image bytes and an optional title, or
 * error with a message.
 */
package poster.state

sealed class PosterState {
    object Idle : PosterState()
    object Loading : PosterState()
    data class Success(val imageBytes: ByteArray, val title: String?): PosterState() {
        /**
         * Data classes compare array properties by reference, so equality here checks the byte
         * contents instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!imageBytes.contentEquals(other.imageBytes)) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the byte contents so equal successes share a hash code.
            var result = imageBytes.contentHashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }
    }
    data class Error(val message: String) : PosterState()
}

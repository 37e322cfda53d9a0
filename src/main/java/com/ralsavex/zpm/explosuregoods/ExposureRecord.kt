/*
 * Describes one exposed item. Equality and hashing use only sectionId, infoId and metric, so
 * records that differ only in tagName, businessMetricMap or position count as the same entry in
 * hash sets.
 */
package com.ralsavex.zpm.explosuregoods

class ExposureRecord(
    val sectionId: String,
    val infoId: String,
    private val metric: String?,
    val tagName: String?,
    val businessMetricMap: String?,
    val position: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is ExposureRecord) {
            if (this.sectionId != other.sectionId) {
                return false
            }
            if (this.infoId != other.infoId) {
                return false
            }
            if (this.metric != other.metric) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + infoId.hashCode()
        // A null metric hashes as 0, which matches equals, where two null metrics are equal.
        result = 31 * result + (metric?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "sectionId='$sectionId', infoId='$infoId', metric=$metric, position=$position"
    }
}

/*
 * Lazy initializer that yields a new, empty HashSet of exposure records.
 */
package com.ralsavex.zpm.explosuregoods

internal object ReportedExposuresInitializer : () -> HashSet<ExposureRecord> {
    override fun invoke(): HashSet<ExposureRecord> {
        return HashSet()
    }
}

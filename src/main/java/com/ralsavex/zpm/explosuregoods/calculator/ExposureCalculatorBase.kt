package com.ralsavex.zpm.explosuregoods.calculator

/**
 * Base of the position calculators an ExposureTracer can use.
 */
abstract class ExposureCalculatorBase() {

    /** Maps an adapter position to the position that is reported. */
    abstract fun getAdjustedPosition(position: Int): Int


}

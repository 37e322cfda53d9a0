package com.ralsavex.zpm.explosuregoods.calculator

/**
 * Declares no members, so subclasses inherit nothing but the type.
 */
abstract class ExposureCalculatorBase() {


}

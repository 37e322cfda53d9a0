/*
 * Inherits the whole BasePayMethod flow unchanged; it overrides nothing and adds no state.
 */
package com.ralsavex.hunter.bussiness.pay.paymethod;

public class AltPayMethod extends BasePayMethod {
}

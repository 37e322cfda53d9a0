/*
 * Holds one row of heat-map statistics, all as strings, plus a computed color alpha. setColorAlpha
 * turns the row's click PV and UV into an alpha, using a max/min pair from the caller. It stores
 * the alpha in the backing field that equality, hashing and toString also read. setColorAlpha,
 * equals, hashCode and toString each first ask PatchProxy, through the shared changeQuickRedirect
 * field, whether a replacement handles the call, and they run their own code only when it does
 * not.
 */
package com.ralsavex.zpm.zpmheat.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class HeatBean (
    val date : String,
    val zpmclickPV : String,
    val zpmclickUV : String,
    val zpmclickPT : String,
    val zpmclckRate : String,
    val areaexposurePV : String,
    val areaexposureUV : String,
    val areaexposurePT : String,
    val areaexposureRate : String,
    val areaexposureClickRate: String,
    val sortId: String,
    val sectionId: String,
    val sortName: String,
    private var _colorAlpha : Int = 0,
) {
    /**
     * Reads and writes _colorAlpha directly, so a value set here or by setColorAlpha changes
     * equals and hashCode. Mutate it only while the bean is not a key in a hash-based collection.
     */
    var colorAlpha : Int
        get() = _colorAlpha
        set(value) {
            _colorAlpha = value
        }

    /**
     * Maps PV + UV linearly from the range [maxAndMinList[1], maxAndMinList[0]] to an alpha of 50..230.
     */
    fun setColorAlpha(maxAndMinList:List<Int>) {
        // When a patch handles this call, isSupported is true and the return below skips the local
        // computation entirely.
        if (PatchProxy.proxy(
                arrayOf<Any>(maxAndMinList),
                this, changeQuickRedirect, false, 41373,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Index 0 is the max and index 1 the min, so the list needs at least two elements. A PV or
        // UV that isn't an integer counts as 0. Example: with [1000, 200] and PV 300 + UV 300 =
        // 600, (600 − 200) / 800 × 180 + 50 = 140.
        // An empty range (max equal to min) maps to the lower end of 50.
        val range = maxAndMinList[0] - maxAndMinList[1]
        // A sum outside the range gives an alpha outside 50..230. With [1000, 200] and a sum of
        // 100, (100 − 200) / 800 × 180 + 50 = 27.5, which toInt truncates to 27. A max below the
        // min reverses the direction of the mapping.
        colorAlpha = if (range == 0) 50 else (((zpmclickPV.toIntOrNull() ?: 0) + (zpmclickUV.toIntOrNull() ?: 0) - maxAndMinList[1]).toDouble()
                / range * 180 + 50).toInt()
    }

    override fun equals(other: Any?): Boolean {
        // The patch result replaces the field comparison, and the cast expects the patch to return
        // a Boolean.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 41378, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        } else {
            if (this === other) return true
            if (other !is HeatBean) return false

            // Compares the same fields, in the same order, that hashCode mixes, including
            // _colorAlpha. Two beans with equal data but different alpha are therefore not equal.
            if (date != other.date) return false
            if (zpmclickPV != other.zpmclickPV) return false
            if (zpmclickUV != other.zpmclickUV) return false
            if (zpmclickPT != other.zpmclickPT) return false
            if (zpmclckRate != other.zpmclckRate) return false
            if (areaexposurePV != other.areaexposurePV) return false
            if (areaexposureUV != other.areaexposureUV) return false
            if (areaexposurePT != other.areaexposurePT) return false
            if (areaexposureRate != other.areaexposureRate) return false
            if (areaexposureClickRate != other.areaexposureClickRate) return false
            if (sortId != other.sortId) return false
            if (sectionId != other.sectionId) return false
            if (sortName != other.sortName) return false
            if (_colorAlpha != other._colorAlpha) return false
        }

        return true
    }

    override fun hashCode(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41377, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        } else {
            // Mixes each field's hash with the multiplier 31 in declaration order. Any field added
            // to equals must be added here too, so that equal beans keep hashing alike.
            var result = date.hashCode()
            result = 31 * result + zpmclickPV.hashCode()
            result = 31 * result + zpmclickUV.hashCode()
            result = 31 * result + zpmclickPT.hashCode()
            result = 31 * result + zpmclckRate.hashCode()
            result = 31 * result + areaexposurePV.hashCode()
            result = 31 * result + areaexposureUV.hashCode()
            result = 31 * result + areaexposurePT.hashCode()
            result = 31 * result + areaexposureRate.hashCode()
            result = 31 * result + areaexposureClickRate.hashCode()
            result = 31 * result + sortId.hashCode()
            result = 31 * result + sectionId.hashCode()
            result = 31 * result + sortName.hashCode()
            result = 31 * result + _colorAlpha.hashCode()
            return result
        }
    }

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41376, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        } else {
            // Lists the backing field as _colorAlpha rather than colorAlpha, so log output shows
            // the current alpha under that name.
            return """HeatBean(date=$date, zpmclickPV=$zpmclickPV, zpmclickUV=$zpmclickUV, zpmclickPT=$zpmclickPT, zpmclckRate=$zpmclckRate, areaexposurePV=$areaexposurePV, areaexposureUV=$areaexposureUV, areaexposurePT=$areaexposurePT, areaexposureRate=$areaexposureRate, areaexposureClickRate=$areaexposureClickRate, sortId=$sortId, sectionId=$sectionId, sortName=$sortName, _colorAlpha=$_colorAlpha)""".trimIndent()
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field on HeatBean. It starts null, and
         * setColorAlpha, equals, hashCode and toString each pass it to PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

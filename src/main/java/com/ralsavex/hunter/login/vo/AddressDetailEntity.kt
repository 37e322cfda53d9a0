/*
 * Holds one address record of eight nullable strings that can be copied three ways: by clone, by
 * Java serialization and as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and Android calls CREATOR to rebuild instances or arrays from a
 * Parcel. clone, writeToParcel and each CREATOR method first ask PatchProxy whether a Robust patch
 * handles the call, and if so they use its result.
 */
package com.ralsavex.hunter.login.vo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.Serializable

import kotlin.jvm.JvmField

@Keep
open class AddressDetailEntity : Parcelable, Serializable, Cloneable {
    /**
     * 唯一标识
     */
    @JvmField
    var id: String? = null

    /**
     * 用户Uid
     */
    @JvmField
    var uid: String? = null

    /**
     * 收件人
     */
    @JvmField
    var name: String? = null

    /**
     * 联系方式
     */
    @JvmField
    var mobile: String? = null

    /**
     * 邮编
     */
    @JvmField
    var mailCode: String? = null

    /**
     * 地址明文
     */
    @JvmField
    var city: String? = null

    /**
     * 详细地址
     */
    @JvmField
    var detail: String? = null

    /**
     * 服务端返回的时间戳
     */
    @JvmField
    var timestamp: String? = null
    /**
     * Object.clone makes a shallow copy, so both objects share the same String instances; because
     * Strings are immutable, setting a field on one leaves the other unchanged.
     */
    public override fun clone(): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13648, arrayOf<Class<*>>(),
                Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        try {
            return super.clone()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        // If super.clone throws, the exception is only printed, and the caller gets a new entity
        // with every field null instead of a copy.
        return AddressDetailEntity()
    }

    open fun getId(): String? {
        return id
    }

    open fun setId(id: String?) {
        this.id = id
    }

    open fun getUid(): String? {
        return uid
    }

    open fun setUid(uid: String?) {
        this.uid = uid
    }

    open fun getName(): String? {
        return name
    }

    open fun setName(name: String?) {
        this.name = name
    }

    open fun getMobile(): String? {
        return mobile
    }

    open fun setMobile(mobile: String?) {
        this.mobile = mobile
    }

    open fun getMailCode(): String? {
        return mailCode
    }

    open fun setMailCode(mailCode: String?) {
        this.mailCode = mailCode
    }

    open fun getCity(): String? {
        return city
    }

    open fun setCity(city: String?) {
        this.city = city
    }

    open fun getDetail(): String? {
        return detail
    }

    open fun setDetail(detail: String?) {
        this.detail = detail
    }

    open fun getTimestamp(): String? {
        return timestamp
    }

    open fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(dest, flags), this, changeQuickRedirect, false, 13647, arrayOf<Class<*>>(Parcel::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // The write order id, uid, name, mobile, mailCode, city, detail, timestamp must match the
        // reads in the Parcel constructor; swapping two lines on one side puts values into the
        // wrong fields.
        dest.writeString(id)
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(mobile)
        dest.writeString(mailCode)
        dest.writeString(city)
        dest.writeString(detail)
        dest.writeString(timestamp)
    }

    /**
     * Leaves every field null; clone's fallback returns an instance built this way.
     */
    constructor() {}
    /**
     * Reads values back in the order writeToParcel wrote them, and readString gives null where a
     * null was written.
     */
    constructor(`in`: Parcel) {
        id = `in`.readString()
        uid = `in`.readString()
        name = `in`.readString()
        mobile = `in`.readString()
        mailCode = `in`.readString()
        city = `in`.readString()
        detail = `in`.readString()
        timestamp = `in`.readString()
    }

    companion object {
        @Keep
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val serialVersionUID = 481934019793458901L

        @Keep
        @JvmField
        val CREATOR: Parcelable.Creator<AddressDetailEntity> = object : Parcelable.Creator<AddressDetailEntity> {
            @Keep
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            fun newEntityFromParcel(`in`: Parcel): AddressDetailEntity {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(`in`), this, changeQuickRedirect, false, 13649, arrayOf<Class<*>>(Parcel::class.java), AddressDetailEntity::class.java)
                return if (result.isSupported) {
                    result.result as AddressDetailEntity
                } else AddressDetailEntity(`in`)
            }

            fun newEntityArray(size: Int): Array<AddressDetailEntity?> {
                return arrayOfNulls(size)
            }

            //define the method of creating objects
            override fun createFromParcel(`in`: Parcel): AddressDetailEntity {
                // A patch for this method is checked first; otherwise newEntityFromParcel runs its
                // own patch check before calling the Parcel constructor.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(`in`), this, changeQuickRedirect, false, 13650, arrayOf<Class<*>>(Parcel::class.java), Any::class.java)
                return if (result.isSupported) {
                    result.result as AddressDetailEntity
                } else newEntityFromParcel(`in`)
            }

            //set the array size
            override fun newArray(size: Int): Array<AddressDetailEntity?> {
                // Unless a patch supplies an array, this returns size nulls for Android to fill,
                // e.g. newArray(3) gives [null, null, null].
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect, false, 13651, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Array<Any>::class.java)
                return if (result.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    result.result as Array<AddressDetailEntity?>
                } else newEntityArray(size)
            }
        }
    }
}

/*
 * Holds one user's home-page profile and moves it between Android components, with the no-argument
 * constructor giving defaults and clone giving a shallow field copy. The Parcel constructor reads
 * fields in the exact order writeToParcel writes them, so the two lists must change together. Many
 * flags are stored as "1"/"0" strings or int codes and are read back through boolean accessors
 * such as getNotifySwitch, isFocused and isOpenTradeHideSwitch. Several accessors first call the
 * Robust PatchProxy.proxy with the companion's changeQuickRedirect and return the patched result
 * when it is supported, falling back to the shown logic otherwise.
 */
package com.ralsavex.hunter.login.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.R
import java.io.Serializable

@Keep
open class HomePageVo() : Parcelable, Serializable, Cloneable {
    var timestamp: Long = 0

    /**
     * Read by tA: 1 and 2 select the him/her resource strings, and any other value, including the
     * default 0, gives "TA".
     */
    var gender = 0

    var nickname: String? = ""

    var portrait: String? = ""

    var wechat: String? = ""

    var residence: String? = ""

    /** 商品个数  */
    var infocount = 0

    var goodcount = 0

    var badcount = 0

    /** 媒介审核验图 url, json 数组.  */
    var judgmentImages: String? = ""
    var judgmentContent: String? = ""

    var honorDesc: String? = null//个人荣誉称号描述
    var honorJumpUrl: String? = null//个人荣誉称号描述，点击"我要领取"跳转的链接
    var userType: String? = null//身份徽章
    var borderPic: String? = null
    var backgroundPic: String? = null
    var medalImgUrl: String? = null

    var groupRoleLabel: String? = ""

    /**
     * Returns a shallow copy made by Object.clone, so the copy shares the same addressDetail
     * object rather than a copy of it.
     */
    public override fun clone(): Any {
        var `object`: Any
        // If an installed patch handles this method, its result is returned as is and the code
        // below never runs; the same pattern guards the other proxied members.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13668, arrayOfNulls(0), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        try {
            `object` = super.clone()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            // On CloneNotSupportedException the caller gets a fresh default object, not a copy of
            // this one's values.
            `object` = HomePageVo()
        }

        return `object`

    }

    /**
     * 是否为认证用户
     */
    fun isAuthenticationUser(): Boolean {
        // Only the code 1 counts as authenticated; 0 and any other value give false.
        return isAuthenticationUser == 1
    }

    /**
     * 是否开启交易隐藏开关.
     */
    fun isOpenTradeHideSwitch(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13670, arrayOfNulls(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // Only 1 turns the switch on; 0 and any other code, for example 2, give false, so the
        // default 0 shows trade data.
        return if (1 == tradeHideSwitch) {
            true
        } else if (tradeHideSwitch == 0) {
            false
        } else false
    }

    val tA: String?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13669, arrayOfNulls(0), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }

            //只判断男女的情况。无性别返回TA
            if (gender == 1) {
                return UtilsRegistry.ResourceUtils.getString(R.string.him)
            } else return if (gender == 2) {
                UtilsRegistry.ResourceUtils.getString(R.string.her)
            } else "TA"

        }


    var address: String? = ""

    var mobile: String? = ""

    /** 认证用户邀请码url.  */
    var invitedCoderUrl: String? = ""

    var shareUrl: String? = ""

    /** 是否为合格用户  */
    var qualifiUser: String? = ""

    var friendTag: String? = ""

    var friendsAmount: Int = 0

    /** 是否为认证用户  */
    private var isAuthenticationUser: Int = 0

    /** 芝麻认证  */
    var zhima: Int = 0

    /** 信用分  */
    var zhimaScore: Int = 0

    var verifyIcon: String? = ""

    /** 去认证芝麻页面的 url  */
    var zhimaUrl: String? = ""

    /** 用户推送开关 返回值：1-开 0-关  */
    @JvmField
    protected var notifySwitch: String? = "0"

    /**
     * 用户声音开关
     * 返回值：1-开 0-关(语音开关)
     */
    @JvmField
    protected var soundSwitch: String? = "1"

    var groupId: String? = ""

    var groupStatus: String? = "1"

    /**
     * 返回用户的直接通知开关
     */
    private var directNotifySwitch: String? = null

    var uid: Long = 0

    var score = 0

    var largeScore = 0

    var smallScore = 0

    var tradeCount = 0

    var days = 0

    /**
     * Only assigned from the Parcel inside this class.
     */
    var pageType = 0
        private set

    var userIntroduction: String? = ""
        private set

    var userGroupInfoDesc: String? = ""
        private set

    var userActiveInfo: String? = ""
        private set

    /**
     * 租机接单率
     */
    var userResponseRate: String? = ""
        private set

    /**
     * 租机总评分
     */
    var userDesc: String? = ""

    var userBirth: String? = ""

    var userDataIntegrity = 0

    private var isBlock: Int = 0
    //是否显示关注按钮（1：显示，0：不显示）
    private var isShowFocusButton: String? = "1"

    var focusNum: String? = "0"

    var fansNum: String? = "0"

    var userBabyStatus: String? = "1"

    var zhimaLevel = 0  //获取芝麻等级，默认为0级

    var userBabyBirth: Long = 0       //宝宝出生日期

    var userBabyGender: Int = 0     //宝宝性别
        /**
         * Read by isBoy (1) and isGirl (2); any other value makes both false.
         */
        private set

    var tradeHideSwitch = 0     //交易隐藏开关 (默认是展示交易数据)

    //是否含有专转视频tab
    private var hasZhuanVideoTab: String? = null

    /**
     * True for any non-null value, so after setDirectNotifySwitch(false) this is true while
     * getDirectNotifySwitch() is false.
     */
    val isDirectNotifyEnable: Boolean
        get() = directNotifySwitch != null

    val isBoy: Boolean
        get() = userBabyGender == 1

    val isGirl: Boolean
        get() = userBabyGender == 2

    /**
     * Not written to or read from the Parcel, so it is null in any copy built from a Parcel.
     */
    var addressDetail: AddressDetailEntity? = null

    val isFocused: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13663, arrayOfNulls(0), Boolean::class.java)
            return if (result.isSupported) {
                // Any value other than "1", including null, counts as focused. The default "1"
                // gives false, and after setIsFocus(true) it gives true.
                result.result as Boolean
            } else "1" != isShowFocusButton
        }

    val name: String?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13664, arrayOfNulls(0), String::class.java)
            return if (result.isSupported) {
                // Without a patch, this is nickname read through getNickName.
                result.result as String?
            } else getNickName()
        }

    val isZhimaAuth: Boolean
        get() = zhima == 1

    /**
     * Each read must match the type and position of the matching write in writeToParcel. Inserting
     * or reordering a field on only one side shifts every later read and misassigns values.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readLong()
        nickname = parcel.readString()
        portrait = parcel.readString()
        timestamp = parcel.readLong()
        gender = parcel.readInt()
        wechat = parcel.readString()
        residence = parcel.readString()
        address = parcel.readString()
        infocount = parcel.readInt()
        goodcount = parcel.readInt()
        badcount = parcel.readInt()
        score = parcel.readInt()
        largeScore = parcel.readInt()
        smallScore = parcel.readInt()
        mobile = parcel.readString()
        tradeCount = parcel.readInt()
        days = parcel.readInt()
        invitedCoderUrl = parcel.readString()
        shareUrl = parcel.readString()
        qualifiUser = parcel.readString()
        isBlock = parcel.readInt()
        friendTag = parcel.readString()
        friendsAmount = parcel.readInt()
        judgmentImages = parcel.readString()
        judgmentContent = parcel.readString()
        isAuthenticationUser = parcel.readInt()
        zhima = parcel.readInt()
        zhimaScore = parcel.readInt()
        verifyIcon = parcel.readString()
        zhimaUrl = parcel.readString()
        notifySwitch = parcel.readString()
        soundSwitch = parcel.readString()
        groupId = parcel.readString()
        groupStatus = parcel.readString()
        userIntroduction = parcel.readString()
        userBirth = parcel.readString()
        userDataIntegrity = parcel.readInt()
        userGroupInfoDesc = parcel.readString()
        userActiveInfo = parcel.readString()
        userResponseRate = parcel.readString()
        userDesc = parcel.readString()
        pageType = parcel.readInt()
        isShowFocusButton = parcel.readString()
        focusNum = parcel.readString()
        fansNum = parcel.readString()
        userBabyStatus = parcel.readString()
        groupRoleLabel = parcel.readString()
        zhimaLevel = parcel.readInt()
        userBabyBirth = parcel.readLong()
        userBabyGender = parcel.readInt()
        tradeHideSwitch = parcel.readInt()
        honorDesc = parcel.readString()

        honorJumpUrl = parcel.readString()
        userType = parcel.readString()
        borderPic = parcel.readString()
        backgroundPic = parcel.readString()
        medalImgUrl = parcel.readString()
        hasZhuanVideoTab = parcel.readString()
    }

    fun getIsAuthenticationUser(): Int {
        return isAuthenticationUser
    }

    fun setIsAuthenticationUser(isAuthenticationUser: Int) {
        this.isAuthenticationUser = isAuthenticationUser
    }

    fun getIsBlock(): Int {
        return isBlock
    }

    fun setIsBlock(isBlock: Int) {
        this.isBlock = isBlock
    }

    /**
     * Stores the reversed string code that isFocused decodes.
     */
    fun setIsFocus(isFocus: Boolean) {
        if (isFocus) {
            isShowFocusButton = "0"
        } else {
            isShowFocusButton = "1"
        }
    }


    fun setDirectNotifySwitch(directNotifySwitch: Boolean) {
        // After this call directNotifySwitch is never null again, so isDirectNotifyEnable stays
        // true even when false is passed.
        this.directNotifySwitch = if (directNotifySwitch) "1" else "0"
    }

    fun getNickName(): String? {
        return nickname
    }

    fun setNickName(nickName: String?) {
        nickname = nickName
    }

    fun getNotifySwitch(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13665, arrayOfNulls(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the exact string "1" is on; null, "0" or any other text gives false.
        return "1" == notifySwitch
    }


    fun getSoundSwitch(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13667, arrayOfNulls(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return "1" == soundSwitch
    }

    fun setNotifySwitch(notifySwitch: Boolean) {
        this.notifySwitch = if (notifySwitch) "1" else "0"
    }

    fun setSoundSwitch(soundSwitch: Boolean) {
        this.soundSwitch = if (soundSwitch) "1" else "0"
    }

    fun getDirectNotifySwitch(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13666, arrayOfNulls(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Null, meaning the switch was never set, also gives false here.
        return "1" == directNotifySwitch
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the flags are 0.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // When a patch handles the write, nothing is written here, and the patch must then produce
        // the layout the Parcel constructor expects.
        if (PatchProxy.proxy(arrayOf(dest, java.lang.Integer.valueOf(flags)), this, changeQuickRedirect, false, 13662, arrayOf(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The write order defines the Parcel layout that the Parcel constructor reads back field
        // by field.
        dest.writeLong(uid)
        dest.writeString(nickname)
        dest.writeString(portrait)
        dest.writeLong(timestamp)
        dest.writeInt(gender)
        dest.writeString(wechat)
        dest.writeString(residence)
        dest.writeString(address)
        dest.writeInt(infocount)
        dest.writeInt(goodcount)
        dest.writeInt(badcount)
        dest.writeInt(score)
        dest.writeInt(largeScore)
        dest.writeInt(smallScore)
        dest.writeString(mobile)
        dest.writeInt(tradeCount)
        dest.writeInt(days)
        dest.writeString(invitedCoderUrl)
        dest.writeString(shareUrl)
        dest.writeString(qualifiUser)
        dest.writeInt(isBlock)
        dest.writeString(friendTag)
        dest.writeInt(friendsAmount)
        dest.writeString(judgmentImages)
        dest.writeString(judgmentContent)
        dest.writeInt(isAuthenticationUser)
        dest.writeInt(zhima)
        dest.writeInt(zhimaScore)
        dest.writeString(verifyIcon)
        dest.writeString(zhimaUrl)
        dest.writeString(notifySwitch)
        dest.writeString(soundSwitch)
        dest.writeString(groupId)
        dest.writeString(groupStatus)
        dest.writeString(userIntroduction)
        dest.writeString(userBirth)
        dest.writeInt(userDataIntegrity)
        dest.writeString(userGroupInfoDesc)
        dest.writeString(userActiveInfo)
        dest.writeString(userResponseRate)
        dest.writeString(userDesc)
        dest.writeInt(pageType)
        dest.writeString(isShowFocusButton)
        dest.writeString(focusNum)
        dest.writeString(fansNum)
        dest.writeString(userBabyStatus)
        dest.writeString(groupRoleLabel)
        dest.writeInt(zhimaLevel)
        dest.writeLong(userBabyBirth)
        dest.writeInt(userBabyGender)
        dest.writeInt(tradeHideSwitch)
        dest.writeString(honorDesc)
        dest.writeString(honorJumpUrl)
        dest.writeString(userType)
        dest.writeString(borderPic)
        dest.writeString(backgroundPic)
        dest.writeString(medalImgUrl)
        dest.writeString(hasZhuanVideoTab)
    }

    companion object {

        const val TYPE_DEFAULT = 0X01

        const val TYPE_BABY = 0X02

        const val TYPE_EXPERT = 0X03

        /**
         * Checked by each PatchProxy.proxy call in this class; with no patch installed the proxied
         * members run their shown bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Keeps Java-serialized forms of this class readable across builds as long as the value is
         * unchanged.
         */
        private const val serialVersionUID = 8945487312992959731L

        @JvmField
        val CREATOR: Parcelable.Creator<HomePageVo> = object : Parcelable.Creator<HomePageVo> {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun createFromParcel(parcel: Parcel): HomePageVo {
                val result = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 13671, arrayOf(Parcel::class.java), HomePageVo::class.java)
                return if (result.isSupported) {
                    result.result as HomePageVo
                } else HomePageVo(parcel)
            }

            override fun newArray(size: Int): Array<HomePageVo?> {
                // Returns an array of the requested size with every slot null, for the Parcel
                // framework to fill.
                return arrayOfNulls(size)
            }
        }
    }
}

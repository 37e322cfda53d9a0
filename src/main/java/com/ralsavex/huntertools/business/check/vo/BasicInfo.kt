/*
 * Stores one flat record of device properties and gives it value semantics through hand-written
 * toString, equals and hashCode. All three methods walk the same constructor properties in the
 * same declaration order, and they stay consistent only while each one lists every property. The
 * properties are private, so within this file the record's values are reached only through these
 * three methods; nothing here reads out a single field. For BasebandKeyHashInformation, all three
 * methods hand off to that object's own toString, equals and hashCode.
 */
package com.ralsavex.huntertools.business.check.vo

import com.ralsavex.huntertools.vo.BasebandKeyHashInformation

/**
 * Every property is a private var of a non-null type, so each constructor argument must be given a
 * value and no getter or setter is exposed outside the class. Because toString, equals and
 * hashCode are written out below, the compiler does not generate them for this data class. A new
 * constructor property is therefore ignored by all three until it is added to each one by hand.
 */
data class BasicInfo(
        /**
         * 激活状态
         */
        private var ActivationState: String,
        /**
         * 是否确认激活状态
         */
        private var ActivationStateAcknowledged: Boolean,
        private var BasebandActivationTicketVersion: String,
        private var BasebandCertId: Int,
        private var BasebandChipID: Int,
        private var BasebandFactoryMasterKeyHash: String,
        private var BasebandKeyHashInformation: BasebandKeyHashInformation,
        private var BasebandMasterKeyHash: String,
        /**
         * 基带版区域代码
         */
        private var BasebandRegionSKU: String,
        private var BasebandSerialNumber: String,
        private var BasebandStatus: String,
        private var BasebandVersion: String,
        private var BluetoothAddress: String,
        private var BoardId: Int,
        private var BrickState: Boolean,
        private var BuildVersion: String,
        private var CPUArchitecture: String,
        private var CertID: Int,
        private var ChipID: Int,
        private var ChipSerialNo: String,
        /**
         * 设备类型
         */
        private var DeviceClass: String,
        private var DeviceColor: String,
        private var DeviceName: String,
        private var DieID: Long,
        /**
         * 有线网卡mac地址
         */
        private var EthernetAddress: String,
        private var FirmwareVersion: String,
        private var FusingStatus: Int,
        /**
         * 内部型号标识
         */
        private var HardwareModel: String,
        private var HardwarePlatform: String,
        private var HasSiDP: Boolean,
        private var HostAttached: Boolean,
        private var InternationalMobileEquipmentIdentity: String,
        private var InternationalMobileEquipmentIdentity2: String,
        private var KCTPostponementInfoPRIVersion: String,
        private var KCTPostponementInfoPRLName: Int,
        private var KCTPostponementInfoServiceProvisioningState: Boolean,
        private var KCTPostponementStatus: String,
        private var MLBSerialNumber: String,
        private var MobileEquipmentIdentifier: String,
        private var MobileSubscriberCountryCode: String,
        private var MobileSubscriberNetworkCode: String,
        private var ModelNumber: String,
        private var PartitionType: String,
        /**
         * 密码保护锁定状态
         */
        private var PasswordProtected: Boolean,
        private var PhoneNumber: String,
        private var PkHash: String,
        /**
         * 系统名称
         */
        private var ProductName: String,
        /**
         * 设备型号
         */
        private var ProductType: String,
        /**
         * iOS版本
         */
        private var ProductVersion: String,
        private var ProductionSOC: Boolean,
        private var ProtocolVersion: String,
        private var ProximitySensorCalibration: String,
        /**
         * 区域代码
         */
        private var RegionInfo: String,
        private var SBLockdownEverRegisteredKey: Boolean,
        private var SIMStatus: String,
        private var SIMTrayStatus: String,
        /**
         * 关于本机-序列号
         */
        private var SerialNumber: String,
        private var SoftwareBehavior: String,
        private var SoftwareBundleVersion: String,
        private var SupportedDeviceFamilies: List<Int>,
        private var TelephonyCapability: Boolean,
        private var TimeIntervalSince1970: Double,
        /**
         * 设备当前所在的时区
         */
        private var TimeZone: String,
        /**
         * 设备当前时区UTC的偏时间
         */
        private var TimeZoneOffsetFromUTC: Int,
        private var TrustedHostAttached: Boolean,
        private var UniqueChipID: Long,
        private var UniqueDeviceID: String,
        private var UseRaptorCerts: Boolean,
        /**
         * 设备是否使用24小时制
         */
        private var Uses24HourClock: Boolean,
        private var WiFiAddress: String,
        private var WirelessBoardSerialNumber: String
) {
    // Builds the text from every property in declaration order as Name=value. String values are
    // wrapped in single quotes, while numbers, booleans, the list and the nested
    // BasebandKeyHashInformation use their own string forms.
    override fun toString(): String {
        // The result contains SerialNumber, both IMEI fields, PhoneNumber, UniqueDeviceID and the
        // hardware addresses in full, so any place that logs or displays this object shows them
        // too. Example: ActivationState = "A" and BoardId = 4 appear as ActivationState='A' and
        // BoardId=4.
        return "BasicInfo(ActivationState='$ActivationState', ActivationStateAcknowledged=$ActivationStateAcknowledged, BasebandActivationTicketVersion='$BasebandActivationTicketVersion', BasebandCertId=$BasebandCertId, BasebandChipID=$BasebandChipID, BasebandFactoryMasterKeyHash='$BasebandFactoryMasterKeyHash', BasebandKeyHashInformation=$BasebandKeyHashInformation, BasebandMasterKeyHash='$BasebandMasterKeyHash', BasebandRegionSKU='$BasebandRegionSKU', BasebandSerialNumber='$BasebandSerialNumber', BasebandStatus='$BasebandStatus', BasebandVersion='$BasebandVersion', BluetoothAddress='$BluetoothAddress', BoardId=$BoardId, BrickState=$BrickState, BuildVersion='$BuildVersion', CPUArchitecture='$CPUArchitecture', CertID=$CertID, ChipID=$ChipID, ChipSerialNo='$ChipSerialNo', DeviceClass='$DeviceClass', DeviceColor='$DeviceColor', DeviceName='$DeviceName', DieID=$DieID, EthernetAddress='$EthernetAddress', FirmwareVersion='$FirmwareVersion', FusingStatus=$FusingStatus, HardwareModel='$HardwareModel', HardwarePlatform='$HardwarePlatform', HasSiDP=$HasSiDP, HostAttached=$HostAttached, InternationalMobileEquipmentIdentity='$InternationalMobileEquipmentIdentity', InternationalMobileEquipmentIdentity2='$InternationalMobileEquipmentIdentity2', KCTPostponementInfoPRIVersion='$KCTPostponementInfoPRIVersion', KCTPostponementInfoPRLName=$KCTPostponementInfoPRLName, KCTPostponementInfoServiceProvisioningState=$KCTPostponementInfoServiceProvisioningState, KCTPostponementStatus='$KCTPostponementStatus', MLBSerialNumber='$MLBSerialNumber', MobileEquipmentIdentifier='$MobileEquipmentIdentifier', MobileSubscriberCountryCode='$MobileSubscriberCountryCode', MobileSubscriberNetworkCode='$MobileSubscriberNetworkCode', ModelNumber='$ModelNumber', PartitionType='$PartitionType', PasswordProtected=$PasswordProtected, PhoneNumber='$PhoneNumber', PkHash='$PkHash', ProductName='$ProductName', ProductType='$ProductType', ProductVersion='$ProductVersion', ProductionSOC=$ProductionSOC, ProtocolVersion='$ProtocolVersion', ProximitySensorCalibration='$ProximitySensorCalibration', RegionInfo='$RegionInfo', SBLockdownEverRegisteredKey=$SBLockdownEverRegisteredKey, SIMStatus='$SIMStatus', SIMTrayStatus='$SIMTrayStatus', SerialNumber='$SerialNumber', SoftwareBehavior='$SoftwareBehavior', SoftwareBundleVersion='$SoftwareBundleVersion', SupportedDeviceFamilies=$SupportedDeviceFamilies, TelephonyCapability=$TelephonyCapability, TimeIntervalSince1970=$TimeIntervalSince1970, TimeZone='$TimeZone', TimeZoneOffsetFromUTC=$TimeZoneOffsetFromUTC, TrustedHostAttached=$TrustedHostAttached, UniqueChipID=$UniqueChipID, UniqueDeviceID='$UniqueDeviceID', UseRaptorCerts=$UseRaptorCerts, Uses24HourClock=$Uses24HourClock, WiFiAddress='$WiFiAddress', WirelessBoardSerialNumber='$WirelessBoardSerialNumber')"
    }

    // Compares two records property by property and returns false at the first difference. It
    // returns true only when every listed property matches, so the work done depends on how early
    // two records diverge.
    override fun equals(other: Any?): Boolean {
        // The same instance short-circuits to true without reading any property.
        if (this === other) return true
        // Null and objects of any other class fail here. A data class is final, so the is test
        // accepts only BasicInfo itself, and the smart cast that follows lets other's private
        // properties be read.
        if (other !is BasicInfo) return false

        // Strings compare by content through ==, not by reference; the same holds for every String
        // check below.
        if (ActivationState != other.ActivationState) return false
        if (ActivationStateAcknowledged != other.ActivationStateAcknowledged) return false
        if (BasebandActivationTicketVersion != other.BasebandActivationTicketVersion) return false
        if (BasebandCertId != other.BasebandCertId) return false
        if (BasebandChipID != other.BasebandChipID) return false
        if (BasebandFactoryMasterKeyHash != other.BasebandFactoryMasterKeyHash) return false
        // Whether this line passes is decided entirely by BasebandKeyHashInformation's own equals.
        if (BasebandKeyHashInformation != other.BasebandKeyHashInformation) return false
        if (BasebandMasterKeyHash != other.BasebandMasterKeyHash) return false
        if (BasebandRegionSKU != other.BasebandRegionSKU) return false
        if (BasebandSerialNumber != other.BasebandSerialNumber) return false
        if (BasebandStatus != other.BasebandStatus) return false
        if (BasebandVersion != other.BasebandVersion) return false
        if (BluetoothAddress != other.BluetoothAddress) return false
        if (BoardId != other.BoardId) return false
        if (BrickState != other.BrickState) return false
        if (BuildVersion != other.BuildVersion) return false
        if (CPUArchitecture != other.CPUArchitecture) return false
        if (CertID != other.CertID) return false
        if (ChipID != other.ChipID) return false
        if (ChipSerialNo != other.ChipSerialNo) return false
        if (DeviceClass != other.DeviceClass) return false
        if (DeviceColor != other.DeviceColor) return false
        if (DeviceName != other.DeviceName) return false
        // DieID is a Long, so values beyond the Int range are still compared in full.
        if (DieID != other.DieID) return false
        if (EthernetAddress != other.EthernetAddress) return false
        if (FirmwareVersion != other.FirmwareVersion) return false
        if (FusingStatus != other.FusingStatus) return false
        if (HardwareModel != other.HardwareModel) return false
        if (HardwarePlatform != other.HardwarePlatform) return false
        if (HasSiDP != other.HasSiDP) return false
        if (HostAttached != other.HostAttached) return false
        // Both IMEI fields are checked separately, so two records whose IMEI values are swapped
        // count as different.
        if (InternationalMobileEquipmentIdentity != other.InternationalMobileEquipmentIdentity) return false
        if (InternationalMobileEquipmentIdentity2 != other.InternationalMobileEquipmentIdentity2) return false
        if (KCTPostponementInfoPRIVersion != other.KCTPostponementInfoPRIVersion) return false
        if (KCTPostponementInfoPRLName != other.KCTPostponementInfoPRLName) return false
        if (KCTPostponementInfoServiceProvisioningState != other.KCTPostponementInfoServiceProvisioningState) return false
        if (KCTPostponementStatus != other.KCTPostponementStatus) return false
        if (MLBSerialNumber != other.MLBSerialNumber) return false
        if (MobileEquipmentIdentifier != other.MobileEquipmentIdentifier) return false
        if (MobileSubscriberCountryCode != other.MobileSubscriberCountryCode) return false
        if (MobileSubscriberNetworkCode != other.MobileSubscriberNetworkCode) return false
        if (ModelNumber != other.ModelNumber) return false
        if (PartitionType != other.PartitionType) return false
        if (PasswordProtected != other.PasswordProtected) return false
        if (PhoneNumber != other.PhoneNumber) return false
        if (PkHash != other.PkHash) return false
        if (ProductName != other.ProductName) return false
        if (ProductType != other.ProductType) return false
        if (ProductVersion != other.ProductVersion) return false
        if (ProductionSOC != other.ProductionSOC) return false
        if (ProtocolVersion != other.ProtocolVersion) return false
        if (ProximitySensorCalibration != other.ProximitySensorCalibration) return false
        if (RegionInfo != other.RegionInfo) return false
        if (SBLockdownEverRegisteredKey != other.SBLockdownEverRegisteredKey) return false
        if (SIMStatus != other.SIMStatus) return false
        if (SIMTrayStatus != other.SIMTrayStatus) return false
        if (SerialNumber != other.SerialNumber) return false
        if (SoftwareBehavior != other.SoftwareBehavior) return false
        if (SoftwareBundleVersion != other.SoftwareBundleVersion) return false
        // List equality is element by element and order-sensitive: [1, 2] and [2, 1] count as
        // different, while two empty lists are equal.
        if (SupportedDeviceFamilies != other.SupportedDeviceFamilies) return false
        if (TelephonyCapability != other.TelephonyCapability) return false
        // TimeIntervalSince1970 is a Double compared with ==, so it must match exactly; 1.0 and
        // 1.0000001 count as different.
        if (TimeIntervalSince1970 != other.TimeIntervalSince1970) return false
        if (TimeZone != other.TimeZone) return false
        if (TimeZoneOffsetFromUTC != other.TimeZoneOffsetFromUTC) return false
        if (TrustedHostAttached != other.TrustedHostAttached) return false
        // UniqueChipID is also a Long and, like DieID, is compared in full.
        if (UniqueChipID != other.UniqueChipID) return false
        if (UniqueDeviceID != other.UniqueDeviceID) return false
        if (UseRaptorCerts != other.UseRaptorCerts) return false
        if (Uses24HourClock != other.Uses24HourClock) return false
        if (WiFiAddress != other.WiFiAddress) return false
        if (WirelessBoardSerialNumber != other.WirelessBoardSerialNumber) return false

        // This is reached only after every check above passes, so a property missing from the list
        // would have no effect on the result.
        return true
    }

    // Boolean 字段按 1/0 参与计算
    override fun hashCode(): Int {
        // Seeds the hash with the first property, then folds in each later one as 31 * result +
        // its hash, in the same order that equals checks them and over the same set of properties.
        // Int overflow wraps around silently, which this formula expects.
        var result = ActivationState.hashCode()
        // Worked example: if ActivationState hashes to 10 and ActivationStateAcknowledged is true,
        // result becomes 31 * 10 + 1 = 311; false would give 310.
        result = 31 * result + (if (ActivationStateAcknowledged) 1 else 0)
        result = 31 * result + BasebandActivationTicketVersion.hashCode()
        // Int.hashCode() is the number itself, so BasebandCertId = 7 adds exactly 7 after the
        // multiply.
        result = 31 * result + BasebandCertId.hashCode()
        result = 31 * result + BasebandChipID.hashCode()
        result = 31 * result + BasebandFactoryMasterKeyHash.hashCode()
        // This step's contribution comes from BasebandKeyHashInformation's own hashCode.
        result = 31 * result + BasebandKeyHashInformation.hashCode()
        result = 31 * result + BasebandMasterKeyHash.hashCode()
        result = 31 * result + BasebandRegionSKU.hashCode()
        result = 31 * result + BasebandSerialNumber.hashCode()
        result = 31 * result + BasebandStatus.hashCode()
        result = 31 * result + BasebandVersion.hashCode()
        result = 31 * result + BluetoothAddress.hashCode()
        result = 31 * result + BoardId.hashCode()
        result = 31 * result + (if (BrickState) 1 else 0)
        result = 31 * result + BuildVersion.hashCode()
        result = 31 * result + CPUArchitecture.hashCode()
        result = 31 * result + CertID.hashCode()
        result = 31 * result + ChipID.hashCode()
        result = 31 * result + ChipSerialNo.hashCode()
        result = 31 * result + DeviceClass.hashCode()
        result = 31 * result + DeviceColor.hashCode()
        result = 31 * result + DeviceName.hashCode()
        // Long.hashCode() XORs the upper and lower 32 bits. DieID = 1L shl 32 therefore hashes to
        // 1, the same as DieID = 1, so such values can collide while equals still tells them
        // apart.
        result = 31 * result + DieID.hashCode()
        result = 31 * result + EthernetAddress.hashCode()
        result = 31 * result + FirmwareVersion.hashCode()
        result = 31 * result + FusingStatus.hashCode()
        result = 31 * result + HardwareModel.hashCode()
        result = 31 * result + HardwarePlatform.hashCode()
        result = 31 * result + (if (HasSiDP) 1 else 0)
        result = 31 * result + (if (HostAttached) 1 else 0)
        result = 31 * result + InternationalMobileEquipmentIdentity.hashCode()
        result = 31 * result + InternationalMobileEquipmentIdentity2.hashCode()
        result = 31 * result + KCTPostponementInfoPRIVersion.hashCode()
        result = 31 * result + KCTPostponementInfoPRLName.hashCode()
        result = 31 * result + (if (KCTPostponementInfoServiceProvisioningState) 1 else 0)
        result = 31 * result + KCTPostponementStatus.hashCode()
        result = 31 * result + MLBSerialNumber.hashCode()
        result = 31 * result + MobileEquipmentIdentifier.hashCode()
        result = 31 * result + MobileSubscriberCountryCode.hashCode()
        result = 31 * result + MobileSubscriberNetworkCode.hashCode()
        result = 31 * result + ModelNumber.hashCode()
        result = 31 * result + PartitionType.hashCode()
        result = 31 * result + (if (PasswordProtected) 1 else 0)
        result = 31 * result + PhoneNumber.hashCode()
        result = 31 * result + PkHash.hashCode()
        result = 31 * result + ProductName.hashCode()
        result = 31 * result + ProductType.hashCode()
        result = 31 * result + ProductVersion.hashCode()
        result = 31 * result + (if (ProductionSOC) 1 else 0)
        result = 31 * result + ProtocolVersion.hashCode()
        result = 31 * result + ProximitySensorCalibration.hashCode()
        result = 31 * result + RegionInfo.hashCode()
        result = 31 * result + (if (SBLockdownEverRegisteredKey) 1 else 0)
        result = 31 * result + SIMStatus.hashCode()
        result = 31 * result + SIMTrayStatus.hashCode()
        result = 31 * result + SerialNumber.hashCode()
        result = 31 * result + SoftwareBehavior.hashCode()
        result = 31 * result + SoftwareBundleVersion.hashCode()
        // List hashCode depends on element order, matching the order-sensitive check in equals; an
        // empty list hashes to 1.
        result = 31 * result + SupportedDeviceFamilies.hashCode()
        result = 31 * result + (if (TelephonyCapability) 1 else 0)
        // Double.hashCode() is taken from the value's 64-bit pattern and folded to 32 bits in the
        // same way as a Long.
        result = 31 * result + TimeIntervalSince1970.hashCode()
        result = 31 * result + TimeZone.hashCode()
        // A negative offset such as -300 adds -300 directly after the multiply.
        result = 31 * result + TimeZoneOffsetFromUTC.hashCode()
        result = 31 * result + (if (TrustedHostAttached) 1 else 0)
        // UniqueChipID is folded from 64 to 32 bits in the same way as DieID.
        result = 31 * result + UniqueChipID.hashCode()
        result = 31 * result + UniqueDeviceID.hashCode()
        result = 31 * result + (if (UseRaptorCerts) 1 else 0)
        result = 31 * result + (if (Uses24HourClock) 1 else 0)
        result = 31 * result + WiFiAddress.hashCode()
        result = 31 * result + WirelessBoardSerialNumber.hashCode()
        // Moving a property to a different step changes the hash values produced, but not which
        // records are equal. A new property should be appended at the position it takes in equals
        // and toString, so all three methods keep the same order.
        return result
    }

}

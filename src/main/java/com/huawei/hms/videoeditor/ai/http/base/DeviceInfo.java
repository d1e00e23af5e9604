/*
 * Plain holder for the device details that BaseRequest sends with each request: brand, vendor, ROM
 * version, terminal model, device id and its type code, plus a certificate hash that BaseRequest
 * does not fill. Getters and setters just read and write the public fields, and toString gives a
 * log form.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.huawei.hms.videoeditor.ai.common.LogBuilder;

/**
 * DeviceInfo

 */
public class DeviceInfo extends JsonBean {
    /**
     * Left null by BaseRequest's constructor; only a call to setCertificateHash gives it a value.
     */
    public String certificateHash;

    public String deviceBrand;

    /**
     * Holds either the id from DeviceIdUtils or the android_id fallback; deviceIdType records
     * which one was used.
     */
    public String deviceId;

    /**
     * BaseRequest sets this to "9" or "10" depending on which source deviceId came from.
     */
    public String deviceIdType;

    public String deviceVendor;

    public String romVer;

    public String terminalType;

    /**
     * get Certificate Hash

     */
    public String getCertificateHash() {
        return this.certificateHash;
    }

    /**
     * get Device Brand

     */
    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    /**
     * get DeviceId

     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * get DeviceIdType

     */
    public String getDeviceIdType() {
        return this.deviceIdType;
    }

    /**
     * get Device Vendor

     */
    public String getDeviceVendor() {
        return this.deviceVendor;
    }

    /**
     * get RomVer

     */
    public String getRomVer() {
        return this.romVer;
    }

    /**
     * get Terminal Type

     */
    public String getTerminalType() {
        return this.terminalType;
    }

    /**
     * set Certificate Hash

     */
    public void setCertificateHash(String certificateHash) {
        this.certificateHash = certificateHash;
    }

    /**
     * set Device Brand

     */
    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    /**
     * set DeviceId

     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * set DeviceIdType

     */
    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    /**
     * set Device Vendor

     */
    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    /**
     * set RomVer

     */
    public void setRomVer(String romVer) {
        this.romVer = romVer;
    }

    /**
     * set terminal Type

     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * get String

     */
    @Override
    public String toString() {
        // The log form lists every field except deviceId, so the identifier itself never reaches
        // the printed text. Null fields print as null.
        StringBuilder builder = LogBuilder.begin("DeviceInfo{");
        builder.append("terminalType='");
        builder.append(this.terminalType);
        builder.append('\'');
        builder.append(", deviceIdType='");
        builder.append(this.deviceIdType);
        builder.append('\'');
        builder.append(", romVer='");
        builder.append(this.romVer);
        builder.append('\'');
        builder.append(", certificateHash='");
        builder.append(this.certificateHash);
        builder.append('\'');
        builder.append(", deviceVendor='");
        builder.append(this.deviceVendor);
        builder.append('\'');
        builder.append(", deviceBrand='");
        builder.append(this.deviceBrand);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}

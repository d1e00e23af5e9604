/*
 * Carries the selector options between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: the three booleans as bytes, then maxSelectCount,
 * filterTypes, cropRatio and requestCode. A new field has to be added at the same position in
 * both, or every later value is read from the wrong place.
 */
package com.ixvevio.imgselect.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片选择器的请求参数，经 Intent 的 "key_config" 传给各个界面。
 */
public class RequestConfig implements Parcelable {

    public boolean useCamera;       // 是否显示拍照
    public boolean isSingle;        // 是否单选
    public boolean canPreview;      // 是否可以预览
    public int maxSelectCount;      // 最多可选数量，0 表示不限
    public int filterTypes;         // 1 只选视频，2 图片和视频，其它值只选图片
    /**
     * The builder has no setter for this, so it stays 1.0 unless set directly.
     */
    public float cropRatio = 1.0f;  // 剪切的宽高比
    public int requestCode;

    public RequestConfig() {
    }

    protected RequestConfig(Parcel in) {
        // Booleans travel as one byte, 1 or 0; any non-zero byte reads back as true.
        this.useCamera = in.readByte() != 0;
        this.isSingle = in.readByte() != 0;
        this.canPreview = in.readByte() != 0;
        this.maxSelectCount = in.readInt();
        this.filterTypes = in.readInt();
        this.cropRatio = in.readFloat();
        this.requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.useCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSingle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canPreview ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxSelectCount);
        dest.writeInt(this.filterTypes);
        dest.writeFloat(this.cropRatio);
        dest.writeInt(this.requestCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<RequestConfig> CREATOR = new Creator<RequestConfig>() {
        @Override
        public RequestConfig createFromParcel(Parcel source) {
            return new RequestConfig(source);
        }

        @Override
        public RequestConfig[] newArray(int size) {
            return new RequestConfig[size];
        }
    };
}

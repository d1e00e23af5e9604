/*
 * Carries one frame's timestamp, size, rotation, Bitmap and GL texture id between rendering stages
 * as a plain mutable holder. The setters store values without checks, so each field holds whatever
 * the caller last gave.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * FrameData
 *
 */
public class FrameData {
    private long timestamp;

    private int width;

    private int height;

    /**
     * The setter keeps the caller's Bitmap reference, so recycling that Bitmap elsewhere also
     * affects this frame.
     */
    private Bitmap bitmap;

    /**
     * Stays 0 until it is set; in OpenGL, texture name 0 is the default texture rather than one
     * created by glGenTextures.
     */
    private int textureId;

    private int rotation;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * onFlip
     *
     * @param flipY int
     */
    public void onFlip(int flipY) {

    }

    /**
     * onScale
     *
     * @param scale int
     */
    public void onScale(int scale) {

    }

    /**
     * onAlpha 透明度
     *
     * @param alpha int
     */
    public void onAlpha(int alpha) {

    }

    /**
     * onRotate
     *
     * @param rotation int
     */
    public void onRotate(int rotation) {

    }

    /**
     * readBuffer
     *
     * @param buffer ByteBuffer
     */
    public void readBuffer(ByteBuffer buffer) {

    }

    /**
     * uploadBuffer
     *
     * @param buffer ByteBuffer
     */
    public void uploadBuffer(ByteBuffer buffer) {

    }
}

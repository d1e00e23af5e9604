/*
 * Creates an EGL display, an OpenGL ES 3 context and a window surface over the given Android
 * Surface, all inside the constructor. The constructor throws EglException at the first failed
 * step. Callers call makeCurrent before any GL work, may stamp each frame with
 * setPresentationTime, and publish it with swapBuffers. release destroys the EGL objects, releases
 * the Surface, and resets the fields to the EGL "no object" constants.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * EglCore
 *
 */
public class EglCore {

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;

    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;

    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    private Surface outputSurface;

    /**
     * 构造方法
     *
     * @param surface Surface
     */
    public EglCore(Surface surface) {
        if (surface == null) {
            throw new NullPointerException();
        }
        outputSurface = surface;
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new EglException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            eglDisplay = null;
            throw new EglException("unable to initialize EGL14");
        }
        // Requests 8-bit red, green and blue channels, ES 3 rendering, and the Android recordable
        // flag.
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // Only one config is requested, and configs[0] is used for both the context and the
        // surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs,
                0, configs.length, numConfigs, 0)) {
            throw new EglException("unable to find RGB888+recordable ES2 EGL config");
        }
        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL14.EGL_NONE
        };
        // EGL_NO_CONTEXT means the new context shares no objects with any other context.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        checkEglError("eglCreateContext");
        if (eglContext == null) {
            throw new EglException("null context");
        }
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], outputSurface, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) {
            throw new EglException("surface was null");
        }
    }

    /**
     * makeCurrent
     */
    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new EglException("eglMakeCurrent failed");
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // If the display is still EGL_NO_DISPLAY, EGL was never set up or was already released, so
        // the EGL teardown is skipped.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }

        outputSurface.release();

        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        outputSurface = null;
    }

    /**
     * swapBuffers
     *
     * @return boolean
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * setPresentationTime
     *
     * @param timeNsec long
     */
    public void setPresentationTime(long timeNsec) {
        // timeNsec is in nanoseconds and applies to the next swapBuffers on this surface.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timeNsec);
    }

    /**
     * checkEglError
     *
     * @param msg String
     */
    private void checkEglError(String msg) {
        int error;
        // eglGetError also clears the pending error. The code is printed in hex, so 12291 gives
        // "eglCreateContext: EGL error: 0x3003".
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new EglException(LogHelper.concatBuilder(msg, ": EGL error: 0x").append(Integer.toHexString(error)).toString());
        }
    }
}

/*
 * Serves interactive image segmentation over an AIDL stub as a process-wide singleton.
 * Construction loads the native libraries once. initialize must then succeed, locating the model
 * file in a folder and creating both native engines, before memorize, process or segment will run;
 * each throws RemoteException while initialized is false. Each of those three calls hands a
 * fixed-size byte mask to a native engine and returns it in a one-element list with the native
 * status code. destroy releases both engines and clears the flag, so initialize is needed again.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractiveSegImpl extends IRemoteInteractiveSegDelegate.Stub {
    public static final String TAG = "InteractiveSegJNI";

    /**
     * Mask side length; every mask passed to native code holds FIXED_SIZE * FIXED_SIZE = 262144
     * bytes.
     */
    public static final int FIXED_SIZE = 512;

    private static final int MODEL_LEVEL = 1;

    private static final String FILE_NAME = "interactiveSeg.ms";

    /**
     * Filled by queryModelPath and passed to InteractiveSegJNI.create; it keeps its last value
     * between initialize calls.
     */
    private String modelFilePath = "";

    /**
     * Set only when both native engines report success in initialize and cleared by destroy; the
     * three frame calls check it first.
     */
    private boolean initialized = false;

    private InteractiveSegJNI interactiveSegJNI = null;

    private VosJNI vosJNI = null;

    /**
     * Recorded once in the constructor; if loading failed, every initialize call fails, with no
     * retry.
     */
    private boolean isLibraryLoaded = false;

    // Private constructor
    private InteractiveSegImpl() {
        interactiveSegJNI = new InteractiveSegJNI();
        isLibraryLoaded = interactiveSegJNI.loadLibrary();
        vosJNI = new VosJNI();
    }

    // Inner class holder
    private static final class Holder {
        /**
         * Creation, and with it library loading, is deferred to the first getInstance call, and
         * class initialization makes it happen once.
         */
        private static final InteractiveSegImpl INTERACTIVE_SEG = new InteractiveSegImpl();
    }

    // Get instance
    public static InteractiveSegImpl getInstance() {
        return Holder.INTERACTIVE_SEG;
    }

    /*
      This API is called to query the model file.

      The model is looked up in the given directory.

      @param modelDirPath Folder for storing the model file.

      @throws IOException
     */
    private void queryModelPath(String modelDirPath) throws IOException {
        File modelDir = new File(modelDirPath);
        if (modelDir.exists() && modelDir.isDirectory()) {
            // Every entry whose name contains FILE_NAME overwrites modelFilePath, so with several
            // matches the last in listFiles order wins. With no match, the previous value stays. A
            // missing or non-directory path is ignored rather than reported.
            File[] files = modelDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String fileName = file.getName();
                    String filePath = file.getCanonicalPath();
                    if (fileName.contains(FILE_NAME)) {
                        modelFilePath = filePath;
                    }
                }
            }
        }
    }

    /*
     Initialization API.

       @param InteractiveSegOptionsParcel Configuration object of InteractiveSegImpl, which stores the model initialization parameters.

       @return 0 on success, -1 on failure
     */
    @Override
    public int initialize(InteractiveSegOptionsParcel option) {
        // option is dereferenced outside the try blocks, so a null option ends in an exception not
        // caught here.
        String modelDirPath = option.folderPath;
        try {
            if (TextUtils.isEmpty(modelDirPath)) {
                return -1;
            } else {
                queryModelPath(modelDirPath);
            }
        } catch (IOException ex) {
            SmartLog.e(TAG, "queryModelPath exception " + ex.getMessage());
            return -1;
        }
        // Checked after the folder lookup, so an unloaded library fails initialize even when the
        // model file was found.
        if (!isLibraryLoaded) {
            return -1;
        }

        try {
            // The interactive engine gets the resolved file path, while vosJNI.init below gets the
            // whole folder. If create succeeds but init fails, initialized stays false and the
            // created engine stays as it is until destroy.
            int ret = interactiveSegJNI.create(modelFilePath);
            if (ret != 0) {
                SmartLog.e(TAG, "interactiveSegJNI create Model failed");
                return -1;
            }
            ret = vosJNI.init(modelDirPath);
            if (ret != 0) {
                SmartLog.e(TAG, "vosJNI init Model failed");
                return -1;
            }
            initialized = true;
        } catch (Exception ex) {
            SmartLog.e(TAG, "Initialize failed " + ex.getMessage());
            return -1;
        }

        SmartLog.i(TAG, "Initialize Success!");
        return 0;
    }

    /*
      memorize API.

      @param InteractiveSegFrameParcel Frame object.

      @throws RemoteException Frame exceptions.

      @return list holding the mask and the memorize status
     */
    @Override
    public List<InteractiveSegParcel> memorize(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "memorize Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        // Parameter invalid
        if (frame == null) {
            SmartLog.e(TAG, "memorize frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // The native call receives a separate, mutable ARGB_8888 copy instead of the caller's
        // bitmap.
        Bitmap bitmap = frame.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Takes exactly 262144 bytes: a shorter frame.mask is padded with zeros and a longer one
        // is cut, so the native side always sees the fixed size.
        byte[] mask = Arrays.copyOfRange(frame.mask, 0, FIXED_SIZE * FIXED_SIZE);
        List<InteractiveSegParcel> results = new ArrayList<>();

        long startTime = System.currentTimeMillis();
        int processResult = vosJNI.memorize(bitmap, mask);
        long aiTimeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "memorize aiTimeCost: " + aiTimeCost + "ms");
        // A non-zero status is only logged; the parcel is still returned, and the caller must read
        // the status from it.
        if (processResult != 0) {
            SmartLog.e(TAG, "memorize error, processResult = " + processResult);
        }

        InteractiveSegParcel result = new InteractiveSegParcel(mask, processResult);
        results.add(result);
        return results;
    }

    /*
        process API.

        @param InteractiveSegFrameParcel.

        @throws RemoteException Frame exceptions.

     */
    @Override
    public List<InteractiveSegParcel> process(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "process Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        // Parameter invalid
        if (frame == null) {
            SmartLog.e(TAG, "process frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // Same preparation as memorize; here the frame goes to the interactive engine instead of
        // vosJNI.
        Bitmap bitmap = frame.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        byte[] mask = Arrays.copyOfRange(frame.mask, 0, FIXED_SIZE * FIXED_SIZE);
        List<InteractiveSegParcel> results = new ArrayList<>();

        long startTime = System.currentTimeMillis();
        int processResult = interactiveSegJNI.process(bitmap, mask);
        long aiTimeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "process aiTimeCost: " + aiTimeCost + "ms");
        if (processResult != 0) {
            SmartLog.e(TAG, "process error, processResult = " + processResult);
        }

        InteractiveSegParcel result = new InteractiveSegParcel(mask, processResult);
        results.add(result);
        return results;
    }

    /*
        segment API.
        @param InteractiveSegFrameParcel.
        @throws RemoteException Frame exceptions.
     */
    @Override
    public List<InteractiveSegParcel> segment(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "segment Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        // Parameter invalid
        if (frame == null) {
            SmartLog.e(TAG, "segment frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }

        // Starts from a fresh zeroed mask and leaves frame.mask and frame.bitmap unused, passing
        // the frame's byte buffer with its width and height instead.
        byte[] mask = new byte[FIXED_SIZE * FIXED_SIZE];
        List<InteractiveSegParcel> results = new ArrayList<>();

        long startTime = System.currentTimeMillis();
        int processResult = vosJNI.segment(frame.byteBuffer, mask, frame.width, frame.height);
        long aiTimeCost = System.currentTimeMillis() - startTime;
        SmartLog.i(TAG, "segment aiTimeCost: " + aiTimeCost + "ms");
        if (processResult != 0) {
            SmartLog.e(TAG, "segment error, segmentResult = " + processResult);
        }

        InteractiveSegParcel result = new InteractiveSegParcel(mask, processResult);
        results.add(result);
        return results;
    }

    /*
      This API is called by the AIDL base class to release the native models.

      @throws RemoteException destroy exceptions.
     */
    @Override
    public int destroy() throws RemoteException {
        // Both engines are released in order. If either throws, initialized is not reset, and the
        // error reaches the caller as a RemoteException carrying only the message.
        try {
            if (interactiveSegJNI != null) {
                interactiveSegJNI.destroy();
            }
            if (vosJNI != null) {
                vosJNI.free();
            }
            this.initialized = false;
            SmartLog.e(TAG, "destroy success!");
            return 0;
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage());
        }
    }

    /*
      This API is called by the AIDL base class to get the model level.

      @return modelLevel ModelLevel
     */
    @Override
    public int getModelLevel() throws RuntimeException {
        // Fixed at 1, whatever model was loaded.
        return MODEL_LEVEL;
    }
}

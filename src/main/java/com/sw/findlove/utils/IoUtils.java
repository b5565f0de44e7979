package com.sw.findlove.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 类描述：IO常用方法
 */
public final class IoUtils {

    private static final String TAG = "IoUtils";

    /**
     * 使用MappedByteBuffer读取文件
     *
     * @param file
     * @return
     */
    public static byte[] getBytesByMappedBuffer(File file) throws Exception {
        // A length of -1 means "to the end", resolved from available() in the overload below.
        return getBytesByMappedBuffer(file, 0, -1);
    }

    /**
     * 使用MappedByteBuffer读取部分二进制字节数据
     *
     * @param file
     * @param startPos 开始位置
     * @param length   需要读取的长度
     * @return
     */
    public static byte[] getBytesByMappedBuffer(File file, int startPos, int length) throws Exception {
        // Maps length bytes from startPos read-only and copies them into a new array. With length
        // -1 the size comes from available(), which for a freshly opened file is the full file
        // size counted from byte 0, so startPos should be 0 in that case.
        FileInputStream inInputStream = new FileInputStream(file);
        FileChannel inChannel = inInputStream.getChannel();
        try {
            if (-1 == length) {
                length = inInputStream.available();
            }
            // map throws IllegalArgumentException if startPos or length is negative.
            MappedByteBuffer inMappedByteBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, startPos, length);
            byte[] returnByte = new byte[length];
            inMappedByteBuffer.get(returnByte);
            return returnByte;
        } finally {
            inInputStream.close();
            inChannel.close();
        }
    }

    /**
     * 获取二进制数据
     *
     * @param f
     * @param ziper
     * @return
     */
    public static byte[] getBytes(File f, int ziper) {
        // Reads the whole file through a buffer of ziper bytes and returns null on any
        // IOException, including a missing file. ziper must be positive: a negative size throws
        // NegativeArraySizeException, and a zero-length buffer makes read return 0 so the loop
        // never ends. The file is closed however the read ends.
        try (FileInputStream fis = new FileInputStream(f)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buf = new byte[ziper];
            int read;
            while ((read = fis.read(buf)) != -1) {
                baos.write(buf, 0, read);
            }
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
        }
        return null;
    }


    /**
     * 读取二进制数据
     *
     * @param f
     * @return
     */
    public static byte[] getBytes(File f) {
        // Sizes the array from available() and fills it with a single read. If opening fails the
        // result is null, and so it is if the read fails after allocation.
        FileInputStream fis = null;
        byte[] buf = null;
        try {
            fis = new FileInputStream(f);
            buf = new byte[fis.available()];
            fis.read(buf);
        } catch (Exception e) {
            buf = null;
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                }
        }
        return buf;
    }

    /**
     * 是否为为空文件，0个字节也算
     *
     * @param filePath
     * @return
     */
    public static boolean isBlankFile(String filePath) {
        // A null filePath makes the File constructor throw NullPointerException.
        return isBlankFile(new File(filePath));
    }

    /**
     * 是否为为空文件，0个字节也算
     *
     * @param file
     * @return
     */
    public static boolean isBlankFile(File file) {
        // True for null, a directory, a missing file or a file of 0 bytes.
        return file == null ? true : (file.isDirectory() || (!file.exists()) || file.length() == 0);
    }

    /**
     * 给定一个地址加载为MappedByteBuffer
     *
     * @param pFilePath
     * @return
     */
    public static MappedByteBuffer getMappedByteBuffer(File pFilePath) {
        // The stream is closed before returning, but a mapping stays valid after its channel
        // closes. Returns null if opening or mapping fails.
        FileInputStream mFileInputStream = null;
        MappedByteBuffer mapedBBG = null;
        try {
            mFileInputStream = new FileInputStream(pFilePath);
            FileChannel mFileChannel = mFileInputStream.getChannel();
            mapedBBG = mFileChannel.map(FileChannel.MapMode.READ_ONLY, 0, pFilePath.length());
        } catch (Exception e) {
            Log.e(TAG, "Exception---getMappedByteBuffer(...):" + e.toString());
        } finally {
            if (mFileInputStream != null)
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                }
        }
        return mapedBBG;
    }


    /**
     * MappedByteBuffer存取
     *
     * @param mapedBB
     * @param iBeginPos
     * @param iRetLen
     * @return
     */
    public static byte[] getBytes(MappedByteBuffer mapedBB, int iBeginPos, int iRetLen) throws Exception {
        // Moves the shared buffer's position to iBeginPos and leaves it just past the copied
        // bytes. get throws BufferUnderflowException if fewer than iRetLen bytes remain. Calling
        // position through Buffer binds to Buffer.position(int), which every runtime has; the
        // ByteBuffer override exists only from Java 9.
        byte[] mRetBytes = new byte[iRetLen];
        ((Buffer) mapedBB).position(iBeginPos);
        mapedBB.get(mRetBytes);
        return mRetBytes;
    }

    /**
     * 图片存取
     *
     * @param bitmap
     * @return
     */
    public static File saveBitamp(Bitmap bitmap, String path, String name) throws Exception {
        // Defaults to PNG at quality 100. PNG is lossless and ignores quality, but quality must
        // still be positive to pass the check below.
        return saveBitamp(bitmap, 100, path, name);
    }

    /**
     * 图片存取
     *
     * @param bitmap
     * @param format
     * @param quality
     * @return
     * @throws Exception
     */
    public static File saveBitamp(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path, String name) throws Exception {
        if (null == bitmap || quality <= 0 || !isCanSave()) {//保存图片为空或没有存储卡，返回空
            return null;
        }
        // An empty path makes getFile return null, and FileOutputStream then throws
        // NullPointerException.
        File imagePath = getFile(path, name);
        BufferedOutputStream bufferStream = new BufferedOutputStream(new FileOutputStream(imagePath));
        try {
            bitmap.compress(format, quality, bufferStream);//把数据写入文件
            bufferStream.flush();
        } finally {
            bufferStream.close();
        }
        // The bitmap is recycled after writing, so callers must not draw or reuse it afterwards.
        bitmap.recycle();
        return imagePath;
    }

    /**
     * 图片存取
     *
     * @param bitmap
     * @param quality
     * @return
     * @throws Exception
     */
    public static File saveBitamp(Bitmap bitmap, int quality, String path, String name) throws Exception {
        return saveBitamp(bitmap, Bitmap.CompressFormat.PNG, quality, path, name);
    }

    /**
     * 保存二进制数据
     */
    public static void saveBytes(byte[] fileByte, String path, String name) throws IOException {
        // Writes nothing and reports no error when external storage is not mounted.
        if (isCanSave()) {
            FileOutputStream fos = new FileOutputStream(getFile(path, name));
            try {
                fos.write(fileByte);
                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * 通过文件夹路径返回文件实例
     *
     * @param fileDirIn
     * @param filename
     * @return
     */
    public static File getFile(String fileDirIn, String filename) {
        return TextUtils.isEmpty(fileDirIn) ? null : getFile(new File(fileDirIn), filename);
    }

    /**
     * 通过文件夹返回文件实例
     *
     * @param fileDirIn
     * @param filename
     * @return
     */
    public static File getFile(File fileDirIn, String filename) {
        File fileDir = fileDirIn;
        if (!fileDir.exists()) {//目录不存在则创建
            // mkdirs creates every missing level; if it fails, opening the file for writing reports it.
            fileDir.mkdirs();
        }
        return new File(fileDir, filename);//返回指定文件的抽象
    }

    /**
     * 检查是否能够存储
     *
     * @return false：不能存储
     */
    public static boolean isCanSave() {
        // Only checks that external storage is mounted, not that the app may write to it.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//挂载状态不对
            Log.e(TAG, " isCanSave()--:mounted state error");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(File filePath) {
        if (null != filePath && filePath.exists()) {
            filePath.delete();
        }
    }

    /**
     * 将输入流转换为字符串
     *
     * @param in
     * @return
     */
    public static String toString(InputStream in) throws Exception {
        // A read error from toBytes propagates with its own cause.
        return toString(toBytes(in));
    }

    /**
     * 将二进制转换为字符串
     *
     * @param bytes
     * @return
     */
    public static String toString(byte[] bytes) throws Exception {
        return new String(bytes, "UTF-8");
    }

    /**
     * 将输入流转换为二进制，读取失败时抛出原异常
     *
     * @param in
     * @return
     */
    public static byte[] toBytes(InputStream in) throws Exception {
        // A read error is rethrown to the caller. The stream is closed in every case, and an
        // exception from close still propagates.
        ByteArrayOutputStream mBos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];//每次取4K
        try {
            for (int n; -1 != (n = in.read(buffer)); ) {
                mBos.write(buffer, 0, n);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            in.close();
        }
        return mBos.toByteArray();
    }
}

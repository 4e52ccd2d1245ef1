/*
 * Answers the storage questions that downloads need. It reports free bytes under a directory via
 * StatFs, converts that figure to a unit with rounding, and checks whether free space falls below
 * a reserve. It also finds the mounted volume with the most free space and tells whether a path
 * lies on a mounted volume. Volume data comes from VolumeManager, and a path is matched to a
 * volume by string prefix. All members are static and keep no state between calls.
 */
package com.velreren.video.downloader.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.velreren.video.api.StringUtils;
import com.velreren.video.downloader.Constants;
import com.velreren.video.utils.LogUtils;
import com.velreren.video.utils.storage.VolumeInfo;
import com.velreren.video.utils.storage.VolumeManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * StorageUtils
 * 
 * @description: 本地存储工具类
 */

public class StorageUtils
{
    /**
     * The reserve used by isOutOfStorage(path, context) for the primary volume: 1,073,741,824
     * bytes. The int product fits in int before it is widened to long.
     */
    public static final long INTERNAL_STORAGE_RESERVED_BYTES = 1024*1024*1024; // 1GB
    /**
     * The reserve for non-primary volumes: 524,288,000 bytes.
     */
    public static final long EXTERNAL_STORAGE_RESERVED_BYTES = 500*1024*1024; // 500MB
    public static long MIN_STORAGE = 50l;
    
    public final static String QIYI_FOLDER = "/iqiyi";;

    public enum StorageUnit
    {
        B, KB, MB, GB
    }

    /**
     * 是否外置SD卡已经安装
     * 
     * @return
     */
    public static boolean externalStorageyAvailable()
    {
        String sdStrorageStatus = Environment.getExternalStorageState();
        if (sdStrorageStatus.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 返回将要检测的path所在存储设备中剩余的空间
     * 
     * @param path
     *            指定的存储路径
     * @return 剩余的空间（单位：byte）
     */
    public static long getAvailableStorageSize(String path)
    {
        long availableSize = 0;
        // An empty, missing or non-directory path gives 0, which looks the same as a full device.
        if (path == null || "".equals(path))
        {

            return availableSize;
        }
        File file = new File(path);
        if (!file.exists() || !file.isDirectory())
        {
            LogUtils.d("Downloader", "path=" + path + " do not exist or is not a isDirectory.");
            return availableSize;
        }
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not overflow. Example: a block size of 4096
        // with 250,000 free blocks gives 1,024,000,000 bytes.
        availableSize = blockSize * availableBlocks;
        return availableSize;
    }

    /**
     * 返回将要检测的path所在存储设备的剩余空间
     * 
     * @param path
     *            用于文件存储的路径
     * @param mode
     *            指定单位
     * @param newScale
     *            指定格式化保留位数（默认四舍五入）
     * @return double值，path所在存储设备的剩余空间
     */
    public static double getAvailableStorageSize(String path, StorageUnit mode, int newScale)
    {
        long byteSize = getAvailableStorageSize(path);

        LogUtils.d("Downloader", "storage size is " + byteSize + " Byte");
        double newSize = 0;
        double doubleByteSize = (double) byteSize;

        switch (mode)
        {
        case B:
            // B returns the raw byte count and skips rounding.
            newSize = byteSize;
            return newSize;
        case KB:
            newSize = doubleByteSize / 1024;
            break;
        case MB:
            newSize = doubleByteSize / (1024 * 1024);
            break;
        case GB:
            newSize = doubleByteSize / (1024 * 1024 * 1024);
            break;
        default:
            break;
        }

        // create BigDecimal and set RoundingMode
        BigDecimal bigDecimal = new BigDecimal(newSize);
        double formattedValue;
        try
        {
            formattedValue = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        catch (ArithmeticException e)
        {
            formattedValue = Math.round(newSize * 10) / 10;
        }
        return formattedValue;
    }

    /**
     * 判断传递的path所在存储设备剩余空间是否不足
     * 
     * @param path
     *            要检查存储设备的path
     * @return 剩余空间是否不足
     */
    public static boolean isOutOfStorage(String path)
    {
        // Free space is converted to MB with one decimal place before it is compared with
        // Constants.MIN_SPACE.
        if (Constants.MIN_SPACE > getAvailableStorageSize(path, StorageUnit.MB, 1))
            return true;
        else
            return false;
    }

    /**
     * check and create Downloader folder.
     * */
    public static boolean checkAndCreateDownloaderFolder(String path)
    {
        boolean ret = false;
        
        if (StringUtils.isEmpty(path))
        {
            LogUtils.d("Downloader", "checkAndCreateDownloaderFolder->>> path is empty!");
            return ret;
        }
        File file = new File(path);
        if (!file.exists())
        {
            LogUtils.d("StorageUtils", "checkAndCreateDownloaderFolder,path(" + path  + ") do not exist, create it.");
            // mkdir creates only the last path element, so a missing parent makes it return false.
            // A path that already exists counts as success.
            ret = file.mkdir();
            LogUtils.d("StorageUtils", "checkAndCreateDownloaderFolder, the result of creating iqiyi folder is " + ret);
        }
        else
        {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Returns whether the path corresponds to internal device.
     * 
     * @param path
     *            the path to check.
     * @return whether the path corresponds to internal device.
     */
    public static boolean isInternalDevice(String path, Context context)
    {
    	LogUtils.d("StorageUtils", "isInternalDevice->>> path is " + path);
        // An empty path, a missing volume list or a path that matches no volume is treated as
        // internal, which selects the larger reserve.
        if (StringUtils.isEmpty(path))
        {
            return true;
        }
        // check in primary volume
        VolumeInfo[] volumeList = VolumeManager.getInstance(context).getVolumeList();
        
        LogUtils.d("StorageUtils", "isInternalDevice->>>volume list is " + volumeList);
        if (null == volumeList) {
            return true;
        }
        
        for (VolumeInfo volume : volumeList)
        {
            // Matching is by prefix, and the first volume in list order wins. Example:
            // "/storage/emulated/0/iqiyi" matches the volume "/storage/emulated/0".
            if (path.startsWith(volume.getPath()))
            {
                VolumeManager.getInstance(context);
                return volume == null ? false : volume.isPrimary();
            }
        }
        return true;
    }
    
    /**
     * 是否存储空间满了
     * */
    public static boolean isOutOfStorage(String path, Context context)
    {
    	LogUtils.d("StorageUtils", "isOutOfStorage->>>path is " + path);
        if (StringUtils.isEmpty(path))
        {
            return true;
        }
        boolean isOutOfStorage = true;
        long reservedSize = EXTERNAL_STORAGE_RESERVED_BYTES;
        // Example: with 700 MB free, an external volume passes the 500 MB reserve, but the
        // internal volume fails the 1 GB reserve.
        if (isInternalDevice(path, context))
        {
            reservedSize = INTERNAL_STORAGE_RESERVED_BYTES;
        }
        // Drops one trailing slash ("/mnt/sdcard/" becomes "/mnt/sdcard") but keeps "/" as it is.
        // isInternalDevice has already seen the untrimmed path.
        if (path.endsWith("/") && path.length() > 1)
        {
            path = path.substring(0, path.lastIndexOf('/'));
        }
        if (getAvailableStorageSize(path) >= reservedSize)
        {
            isOutOfStorage = false;
        }
        // StatFs is queried a second time just for this log line.
        LogUtils.d("StorageUtils", "isOutOfStorage->>> reserved space is " + reservedSize + ",left space is " + getAvailableStorageSize(path) + ",isOutOfStorage=" + isOutOfStorage);
        return isOutOfStorage;
    }
    
    /**
     * 得到剩余空间最大的设备
     * */
    public static String getMaxSpacePath(Context context)
    {
    	String path = "";
        VolumeInfo[] volumeList = VolumeManager.getInstance(context).getVolumeList();
        if (null == volumeList) {
            return path;
        }
        // The maximum starts at 0, so a volume with no free space is never chosen. If no mounted
        // volume has space, the empty path is returned.
        long maxSpace = 0;
        for (VolumeInfo volume : volumeList)
        {
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if ("mounted".equals(volume.getState()))
            {
                long mountPointSpace = StorageUtils.getAvailableStorageSize(volume.getPath());
                if (mountPointSpace > maxSpace)
                {
                    path = volume.getPath();
                    maxSpace = mountPointSpace;
                }
            }
        }
      
        return path;
    }
    
    public static boolean isDeviceExist(Context context, String path) {
    	
    	LogUtils.d("StorageUtils", "isDeviceExist(),path=" + path);

    	if (StringUtils.isEmpty(path)) {
    		return false;
    	}
    	// check in primary volume
    	VolumeInfo[] volumeList = VolumeManager.getInstance(context).getVolumeList();

    	if (null == volumeList) {
    		return false;
    	}

        for (VolumeInfo volume : volumeList)
        {
        	LogUtils.d("StorageUtils", "isDeviceExist(),volume path " + volume.getPath() + ",state=" + volume.getState());
            // A path counts as existing only if a mounted volume's path is a prefix of it.
            // Unmounted volumes are skipped even when the prefix matches.
            if (Environment.MEDIA_MOUNTED.equals(volume.getState()) && path.startsWith(volume.getPath()))
            {
                return true;
            }
        }
       
    	return false;
    }
}

/*
 * Resolves app cache and storage paths and manages files under them. All the cache-folder helpers
 * hang off getDiskCacheDir, and the clean methods empty those folders through cleanDirectory and
 * delete, which call each other recursively. Other methods resolve content URIs to file paths, sum
 * file or folder sizes recursively, and format byte counts as text. The rest build the folder
 * layout under external storage from DirType, trigger media scans and hand images to Luban for
 * compression.
 */
package com.quick.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/* 创建目录 */
	public static void createDirDirectory(String dirname) {
		File file = new File(dirname);
		// The mkdirs result is not returned here; makeDir reports it instead.
		if (!file.exists())
			file.mkdirs();
	}

	// 创建文件
	public static File createFile(String dirname, String filename) {
		// Only builds the File object; nothing is created on disk.
		File file = new File(dirname, filename);
		return file;
	}

	// 获取视频缓存路径
	public static File getVideoCacheDir(Context context) {
		return new File(getDiskCacheDir(context), "video-cache");
	}

	// 检查数据库
	public static File getDbXmlCacheDir(Context context) {
		return new File(getDiskCacheDir(context), "db-xls");
	}

	// 数据库
	public static File getDbDir(Context context) {
		return new File(getDiskCacheDir(context), "db");
	}

	// 获取网络请求图片缓存路径
	public static File getPicCache(Context context) {
		return new File(getDiskCacheDir(context), "pic-cache");
	}

	// 获取网络请求路径
	public static File getHttpDir(Context context) {
		return new File(getDiskCacheDir(context), "http");
	}

	// 清除网路请求图片缓存路径
	public static void cleanPicCacheDir(Context context) throws IOException {
		cleanDirectory(getPicCache(context));
	}

	// 清除视频缓存路径
	public static void cleanVideoCacheDir(Context context) throws IOException {
		cleanDirectory(getVideoCacheDir(context));
	}

	// 清除数据库资源
	public static void cleanDbCacheDir(Context context) throws IOException {
		cleanDirectory(getDbDir(context));
	}

	// 清除所有缓存路径
	public static void cleanAllCacheDir(Context context) throws IOException {
		// Empties the whole cache root, including the video, db, db-xls, pic and http subfolders,
		// but keeps the root folder itself.
		cleanDirectory(getDiskCacheDir(context));
	}

	// 获取缓存根目录，外部存储可用时优先使用外部缓存目录
	public static File getDiskCacheDir(Context context) {
		// Uses the app's external cache when storage is mounted or is built in (not removable);
		// otherwise it falls back to the internal cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable())
			return context.getExternalCacheDir();
		else return context.getCacheDir();
	}

	// 获取Uri对应的文件路径
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return null;

		// A null scheme or a file URI already carries the path, and a content URI is looked up
		// through the DATA column. Any other scheme returns null.
		final String scheme = uri.getScheme();
		String data = null;

		// 获取路径地址
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme))
			data = uri.getPath();
		else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// Only the first row is read, and a missing column (index -1) leaves the result null.
			// The cursor is closed whenever the query returned one.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) data = cursor.getString(index);
				}
				cursor.close();
			}
		}
		return data;
	}

	// 清除目录
	private static void cleanDirectory(File cacheDirectory) throws IOException {
		// A missing folder is a no-op. The folder itself is kept; only its children are removed
		// through delete.
		if (!cacheDirectory.exists())
			return;
		File[] cacheFiles = cacheDirectory.listFiles();
		if (cacheFiles != null)
			for (File file : cacheFiles)
				delete(file);
	}

	// 删除文件或者目录
	private static void delete(final File file) throws IOException {
		// Anything that is not an existing plain file, such as a directory, is emptied first and
		// then removed, because File.delete does not remove a non-empty folder.
		if (file.isFile() && file.exists())
			deleteOrThrow(file);
		else {
			cleanDirectory(file);
			deleteOrThrow(file);
		}
	}

	// 删除文件或者目录
	private static void deleteOrThrow(final File file) throws IOException {
		// A path that is already gone counts as success. A failed delete throws, which stops the
		// clean partway, with the earlier entries already removed.
		if (file.exists()) {
			boolean isDeleted = file.delete();
			if (!isDeleted) throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
		}
	}

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() ;
	}

	/**
	 * 获取外部存储文件目录
	 *
	 * @param type 文件类型
	 * @return 路径
	 */
	@SuppressWarnings("all")
	public static String getExternalFileDir(Context context, String type) {
		return context.getExternalFilesDir(type).getAbsolutePath();
	}

	@SuppressWarnings("all")
	public static String getExternalCacheDir(Context context) {
		return context.getExternalCacheDir().getAbsolutePath();
	}

	// 获取文件大小
	public static long getFolderSize(File file) throws Exception {

		long size = 0;

		File[] fileList = file.listFiles();
		for (File aFileList : fileList)
			// 如果下面还有文件
			if (aFileList.isDirectory())
				size = size + getFolderSize(aFileList);
			else size = size + aFileList.length();

		return size;
	}

	// 获取文件大小
	public static long getCacheSize(Context context) {
		try {
			// Measures only the internal cache dir, not the external one chosen by
			// getDiskCacheDir, and any exception yields 0.
			return getFolderSize(context.getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 存储位置
	 */
	public enum DirType {

		/**
		 * ROOT names the folder directly under external storage; the other values are its
		 * subfolders, joined by getAppDir.
		 */
		ROOT("xiaobai"), CAMERA("camera"), CROP("crop"), DOWNLOAD("download"), CACHE("cache");

		private String type;
		DirType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 获取SD卡根目录
	 *
	 * @return 目录路径
	 */
	public static String getAppRootDir() {
		StringBuilder root = new StringBuilder();

		root.append(getExternalStorageDirectory())
				.append(File.separator)
				.append(DirType.ROOT.getType());
		return root.toString();
	}

	/**
	 * 获取文件存储路径
	 *
	 * @param type 类型
	 * @return 路径
	 */
	public static String getAppDir(DirType type) {
		StringBuilder root = new StringBuilder();

		// For example, getAppDir(DirType.CAMERA) yields the external storage root followed by
		// /xiaobai/camera.
		root.append(getAppRootDir())
				.append(File.separator)
				.append(type.getType());
		return root.toString();
	}

	/**
	 * 创建目录
	 *
	 * @param dir 目录
	 * @return 结果
	 */
	public static boolean makeDir(String dir) {
		File file = new File(dir);
		// Returns true when the path already exists, even as a plain file, or when mkdirs created
		// it.
		return file.exists() || file.mkdirs();
	}

	/**
	 * 扫描文件目录
	 *
	 * @param path 扫描路径
	 */
	public static void scanFile(Context context, String path) {
		// On KitKat and later, a scan of the single file is requested. Older versions instead
		// broadcast a media-mounted event for the whole external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + path)));
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + getExternalStorageDirectory())));
		}

	}

	// 获取文件大小
	public static String getAutoFileOrFilesSize(String filePath) {
		File file = new File(filePath);
		long blockSize = 0;
		// If sizing throws, blockSize stays 0 and is still formatted, so the caller gets a
		// zero-size string rather than an error.
		try {
			if (file.isDirectory()) {
				blockSize = getFileSizes(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatFileSize(blockSize);
	}

	/**
	 * 图片压缩
	 * @param context 上下文
	 * @param pics 图片数组
	 * @return 结果
	 */
	public static List<File> imageCompress(final Context context, List<String> pics) {
		final List<File> _pics = new ArrayList<>();
		// Each path is handed to Luban, and the files reported through onSuccess are collected.
		// Errors and exceptions for a path are dropped, so the list can be shorter than pics.
		for (String item : pics) {
			try {
				Luban.get(context).load(new File(item)).setCompressListener(new Luban.OnCompressListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(File file) {
						_pics.add(file);
					}

					@Override
					public void onError(Throwable e) {
					}
				}).launch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _pics;
	}

	// 取得文件大小
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			// The available() count of a freshly opened stream is used as the file's byte count.
			try (FileInputStream fis = new FileInputStream(file)) {
				size = fis.available();
			}
		} else {
			// A missing file is created empty and reported as size 0.
			file.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	// 判断文件是否存在
	public static boolean fileExists(String path, String FileName) {

		return new File(path, FileName).exists();

	}

	// 是否目录
	public static boolean isDir(File dir) {
		return dir != null && dir.exists() && dir.isDirectory();
	}

	// 获取文件夹长度
	@SuppressWarnings("all")
	private static long getDirLength(File file) {

		// Non-directories and failed listings give 0 instead of throwing.
		if (!isDir(file)) return 0;

		long dirLength = 0;
		File[] files = file.listFiles();

		if (null != files && files.length > 0 ) {
			for (File subFile : files)
				dirLength += subFile.isDirectory() ? getDirLength(subFile): subFile.length();
		}
		return dirLength;
	}


	public static Boolean isFileTooLarge(File file) {
		double max = 3.0064771072E09;
		// Compares the recursive byte total against the fixed threshold in max. A non-directory
		// measures 0, so it returns false.
		long now = getDirLength(file);
		return  now > max;
	}

	public static String getFormatSize(double size) {
		// Divides by 1024 per unit and stops at the first unit where the value is at least 1. For
		// example, 1536 gives 1.5 and prints "1.5KB", while 500 prints as "500.0Byte" because size
		// is a double.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Double.toString gives the shortest decimal form, so HALF_UP rounds the value as
			// printed rather than its binary expansion.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(1, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(1, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(1, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	// 递归方式 计算文件的大小
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		// Recurses like getFolderSize but measures each file through getFileSize's stream count.
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	// 格式化单位
	public static String formatFileSize(long size) {
		String fileSize;
		// The thresholds are 1024, 1024² and 1024³. For example, 1536 is divided by 1024 to give
		// 1.5, which is passed to StringUtil.format2Decimal and given a KB suffix.
		if (size < 1024) {
			fileSize = StringUtil.format2Decimal((double) size) + "B";
		} else if (size < 1048576) {
			fileSize = StringUtil.format2Decimal((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSize = StringUtil.format2Decimal((double) size / 1048576) + "MB";
		} else {
			fileSize = StringUtil.format2Decimal((double) size / 1073741824) + "GB";
		}
		return fileSize;
	}
}

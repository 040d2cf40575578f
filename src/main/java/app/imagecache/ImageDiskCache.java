package app.imagecache;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;

import cache.CacheKey;

public class ImageDiskCache {

  public static void clearImageMemory(Activity activity) {
    Glide.get(activity.getApplicationContext()).clearMemory();
  }

  // Looks up the file Glide stored in its disk cache for the given URL, or null if none.
  public static File getCachedImageFile(Context context, String url) {
    // Stays null when no entry exists for the key or when any step below throws.
    File file = null;
    try {
      // The key comes from the URL plus an empty signature, so only entries stored without a
      // signature match.
      CacheKey key = new CacheKey(new GlideUrl(url), EmptySignature.obtain());
      String safeKey = new SafeKeyGenerator().getSafeKey(key);
      // Opened with one value per entry, hence index 0 below, in Glide's default cache folder and
      // size limit (250 MB).
      DiskLruCache diskLruCache =
          DiskLruCache.open(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR), 1, 1,
              DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
      DiskLruCache.Value value;
      try {
        value = diskLruCache.get(safeKey);
      } finally {
        diskLruCache.close();
      }
      if (value != null) file = value.getFile(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }
}

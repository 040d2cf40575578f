package upload;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens PictureSelector's gallery for images. The picked (compressed) images come back to the
 * activity's onActivityResult under PictureConfig.CHOOSE_REQUEST (188). Its pictures load through
 * Glide (without an image engine forResult throws). It opens without a
 * transition: the one-argument forResult is overloaded with androidx.activity's launcher type,
 * which this build does not have.
 */
public class ImagePicker {

    public static void open(Activity activity, int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(max)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, 0, 0);
    }
}

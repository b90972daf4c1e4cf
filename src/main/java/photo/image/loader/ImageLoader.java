/*
 * Decodes the asset at category/path with AppUtils.loadBitmap on the calling thread and sets it on
 * the view; a failed load sets null.
 */
package photo.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.prisanex.photo.utils.AppUtils;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String path, ImageView view, String category) {
        view.setImageBitmap(AppUtils.loadBitmap(context, category, path));
    }
}

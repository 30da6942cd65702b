/*
 * Displays a remote image through the Universal Image Loader singleton, with placeholders, caching
 * and optional rounded corners chosen by an ImageType code. setImageUrl stores the URL, and
 * setImageOptions then fills the placeholder and cache fields and builds mDisplayImageOptions from
 * them. Only after that does loadImageIfNecessary start the load with those options. The options
 * are rebuilt on every call, so the type passed last decides how the next image is shown.
 */
package com.nortedex.qht.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nortedex.qht.R;

/**
 * 加载网络图片（可圆角）
 */
public class NetworkImageView extends ImageView {
    /**
     * The URL of the network image to load
     */
    private String mUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int mImageOnLoadingId;

    /**
     * Drawable the loader shows when it is given an empty URI.
     */
    private int mImageForEmptyUriId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int mImageOnFailId;

    /**
     * Whether decoded bitmaps stay in the loader's memory cache; LARGE_IMG and unknown types turn
     * this off.
     */
    private boolean mCacheInMemory;

    private boolean mCacheOnDisk;

    /**
     * Rebuilt by each setImageOptions call from the fields above, and read by
     * loadImageIfNecessary.
     */
    private DisplayImageOptions mDisplayImageOptions;


    /**
     * The shorter constructors chain down to the three-argument form, passing null attributes and
     * default style 0.
     */
    public NetworkImageView(Context context) {
        this(context, null);
    }


    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view.
     */
    public void setImageUrl(String url, int type) {
        mUrl = url;
        // The options have to be built before the load, because loadImageIfNecessary passes
        // mDisplayImageOptions straight to the loader.
        setImageOptions(type);
        loadImageIfNecessary();
    }

    /**
     * 设置不同类型图片的显示参数
     *
     * @param type 图片类型
     */
    private void setImageOptions(int type) {
        // Unknown type codes take the default branch, which gives the same settings as LARGE_IMG:
        // the img_empty placeholder and disk caching only.
        switch (type) {
            case ImageType.SMALL_IMG:
                mImageOnLoadingId = R.drawable.img_empty;
                mImageForEmptyUriId = R.drawable.img_empty;
                mImageOnFailId = R.drawable.img_empty;
                mCacheInMemory = true;
                mCacheOnDisk = true;
                break;
            case ImageType.USER_AVATAR:
                mImageOnLoadingId = R.drawable.ic_default_avatar;
                mImageForEmptyUriId = R.drawable.ic_default_avatar;
                mImageOnFailId = R.drawable.ic_default_avatar;
                mCacheInMemory = true;
                mCacheOnDisk = true;
                break;
            case ImageType.LARGE_IMG:
                mImageOnLoadingId = R.drawable.img_empty;
                mImageForEmptyUriId = R.drawable.img_empty;
                mImageOnFailId = R.drawable.img_empty;
                mCacheInMemory = false;
                mCacheOnDisk = true;
                break;
            // There is no break here, so USER_AVATAR_ROUND falls through and shares the avatar
            // placeholders and caching of USER_AVATAR_ROUND_S; the two differ only in the corner
            // radius set below.
            case ImageType.USER_AVATAR_ROUND:
                //圆角
            case ImageType.USER_AVATAR_ROUND_S:
                mImageOnLoadingId = R.drawable.ic_default_avatar;
                mImageForEmptyUriId = R.drawable.ic_default_avatar;
                mImageOnFailId = R.drawable.ic_default_avatar;
                mCacheInMemory = true;
                mCacheOnDisk = true;
                break;
            default:
                mImageOnLoadingId = R.drawable.img_empty;
                mImageForEmptyUriId = R.drawable.img_empty;
                mImageOnFailId = R.drawable.img_empty;
                mCacheInMemory = false;
                mCacheOnDisk = true;
                break;
        }

        // RoundedBitmapDisplayer takes a corner radius in pixels: 20 here and 10 for
        // USER_AVATAR_ROUND_S. Every branch decodes to RGB_565, which uses two bytes a pixel and
        // no alpha, half the memory of ARGB_8888.
        if (ImageType.USER_AVATAR_ROUND == type) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(mImageOnLoadingId)
                    .showImageForEmptyUri(mImageForEmptyUriId)
                    .showImageOnFail(mImageOnFailId)
                    .cacheInMemory(mCacheInMemory)
                    .cacheOnDisk(mCacheOnDisk)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else if (ImageType.USER_AVATAR_ROUND_S == type) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(mImageOnLoadingId)
                    .showImageForEmptyUri(mImageForEmptyUriId)
                    .showImageOnFail(mImageOnFailId)
                    .cacheInMemory(mCacheInMemory)
                    .cacheOnDisk(mCacheOnDisk)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(mImageOnLoadingId)
                    .showImageForEmptyUri(mImageForEmptyUriId)
                    .showImageOnFail(mImageOnFailId)
                    .cacheInMemory(mCacheInMemory)
                    .cacheOnDisk(mCacheOnDisk)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    /**
     * Loads the image for the view, or clears it when the URL is empty.
     */
    private void loadImageIfNecessary() {
        // A null or empty URL cancels any load still pending for this view and clears the image,
        // so none of the placeholders appear.
        if (TextUtils.isEmpty(mUrl)) {
            ImageLoader.getInstance().cancelDisplayTask(this);
            setImageBitmap(null);
        } else {
            //获取ImageLoader加载图片
            ImageLoader.getInstance().displayImage(mUrl, this, mDisplayImageOptions);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws the view so the new drawable state shows at once.
        invalidate();
    }

    /**
     * Integer codes passed as the type argument of setImageUrl.
     */
    public static final class ImageType {
        public static final int SMALL_IMG = 2; //小图
        public static final int USER_AVATAR = 1; //头像
        public static final int USER_AVATAR_ROUND = 4; //圆角头像
        public static final int LARGE_IMG = 3; //大图
        public static final int USER_AVATAR_ROUND_S = 5;//小圆角头像

    }
}

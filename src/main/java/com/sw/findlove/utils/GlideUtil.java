/*
 * Turns an image source string into a Glide request and shows the result in an ImageView. Most
 * methods share one decision chain: a local "/storage" path or a string containing "http:" or
 * "https:" loads unchanged, while an empty string or "/img/avatar.png" loads a bundled fallback.
 * Null also loads the fallback, and anything else is treated as a server-relative path and
 * prefixed with Constants.IMAGE_HOST. The variants differ in the shared RequestOptions preset, the
 * fallback drawable, and any transition, transformation or query suffix. The two showWriteImage
 * methods instead submit a sized request and write a cropped bitmap into the views from a
 * listener.
 */
package com.sw.findlove.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sw.findlove.R;
import com.sw.findlove.common.Constants;

/**
 * Glide图片加载工具类
 */

public class GlideUtil {

    /**
     * Shared preset used by most show methods: default_img stands in while loading and on failure,
     * and the decoded image is center-cropped to fill the view. It is built once when the class
     * loads and applied to every call, so changing it changes all of them.
     */
    private static RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.default_img)
            .placeholder(R.drawable.default_img)
            .centerCrop()
            ;
    /**
     * Same fallback drawable as myOptions but with no centerCrop, so the scaling of the image into
     * the view is left to Glide's default handling for the ImageView's scale type.
     */
    private static RequestOptions myOptions2 = new RequestOptions()
            .error(R.drawable.default_img)
            .placeholder(R.drawable.default_img);

    /**
     * Thumbnail preset: override(120, 120) makes Glide decode at 120×120 pixels whatever the
     * view's size, and centerCrop fills that square. For example, a 400×300 source is scaled by
     * 0.4 to 160×120 and then loses 20 pixels from each side.
     */
    private static RequestOptions thumbOptions = new RequestOptions()
            .error(R.drawable.default_img)
            .placeholder(R.drawable.default_img)
            .override(120, 120)
            .centerCrop()
            ;
    /**
     * Placeholder and error are the transparent color, so nothing visible shows before the image
     * or instead of it. skipMemoryCache(true) makes every load bypass Glide's memory cache, and
     * the disk cache setting is left untouched.
     */
    private static RequestOptions myTransOptions = new RequestOptions()
            .error(R.color.transparent)
            .placeholder(R.color.transparent)
            .centerCrop()
            .skipMemoryCache(true)
            ;
    /**
     * Like myOptions but with Priority.HIGH, so these requests can start ahead of lower-priority
     * ones still waiting in Glide's queue.
     */
    private static RequestOptions myHighOptions = new RequestOptions()
            .error(R.drawable.default_img)
            .placeholder(R.drawable.default_img)
            .priority(Priority.HIGH)
            .centerCrop();

    /**
     * Picks the source from s in a fixed order, then loads it as a Bitmap with myOptions into
     * imageView. The first matching test wins, so reordering the branches changes which source is
     * picked.
     */
    public static void showImage(final Context mContext, String s, ImageView imageView) {
        // Null skips every string test, because toLowerCase() would throw on it.
        if (s != null) {

            // Case is ignored only in the prefix and URL tests, and s itself is passed on
            // unchanged, so "/Storage/a.jpg" matches and is loaded as "/Storage/a.jpg".
            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                // "https:" does not contain "http:" because an "s" sits before the colon, so this
                // branch takes only plain http URLs. Https ones reach the branch after the avatar
                // check.
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                // An empty string gets here only after failing the prefix and URL tests, and it
                // loads the bundled default rather than IMAGE_HOST alone.
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                // Only the exact, case-sensitive string "/img/avatar.png" is treated like an empty
                // one; "/IMG/avatar.png" would fall through to the IMAGE_HOST branch.
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else {
                // Anything left is concatenated onto IMAGE_HOST as is, with no separator added, so
                // the "/" between host and path must already be in one of the two strings.
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myOptions)
                        .into(imageView);
            }

        } else {
            // Unlike the non-null branches, this one omits asBitmap(), so the fallback is loaded
            // as a Drawable.
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * Same decision chain and myOptions as showImage, but the fallback for null, empty or
     * "/img/avatar.png" is R.mipmap.icon_avatar. Because myOptions keeps default_img as
     * placeholder and error, default_img still shows while that fallback loads or if it fails.
     */
    public static void showHeadImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.mipmap.icon_avatar)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.mipmap.icon_avatar)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myOptions)
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.mipmap.icon_avatar)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * Same chain and fallbacks as showImage, differing only in myOptions2, so no center crop is
     * forced on any branch.
     */
    public static void showImage2(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions2)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions2)
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions2)
                        .into(imageView);
            }
            else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions2)
                        .into(imageView);
            }
            else if (s.toLowerCase().contains("https:")){
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions2)
                        .into(imageView);
            }
            else {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myOptions2)
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myOptions2)
                    .into(imageView);
        }
    }

    /**
     * Builds the path without a null check, so url must not be null. A string containing "http:"
     * or "https:" is used as is, and anything else, including an empty string or a "/storage"
     * path, gets IMAGE_HOST in front.
     */
    public static void showWriteImage(final Context mContext, String url, final ImageView img) {
        String path = url;
        if (url.toLowerCase().contains("http:") || url.toLowerCase().contains("https:")) {
            path = url;
        } else {
            path = Constants.IMAGE_HOST + url;
        }
        // A fresh options object per call skips only the memory cache. No placeholder or error
        // drawable is set, so the view is written only from the listener below.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        // Started with submit() rather than into(), so Glide does not bind the request to img. The
        // returned future is not kept, and the listener is the only route by which an image
        // reaches the view. The size asked for is the device width by a 16:9 height; a width of
        // 1080 gives 1080 × 9 / 16 = 607 after integer division.
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the default image is set on the view directly. Returning
                        // false leaves Glide's own failure handling for the submitted target in
                        // place.
                        img.setImageResource(R.drawable.default_img);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // FileUtil converts the drawable to a Bitmap so that a region of it can be
                        // cut out.
                        Bitmap bitmap = FileUtil.getInstance().drawableToBitmap(resource);
                        // Keeps the middle third on each axis, with integer division setting both
                        // offset and size. A 1080×607 bitmap gives x = 360, y = 202 and a 360×202
                        // crop, a ninth of the area. A side under 3 pixels gives a size of 0,
                        // which createBitmap rejects with IllegalArgumentException.
                        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 3), (bitmap.getHeight() / 3),(bitmap.getWidth() / 3), (bitmap.getHeight() / 3));
                        img.setImageBitmap(bitmap1);
                        return false;
                    }
                })
                .submit(DisplayUtil.getInstance().getMobileWidth(mContext),
                        DisplayUtil.getInstance().getMobileWidth(mContext) * 9 / 16);
    }

    /**
     * Two-view form of showWriteImage with the same path rule, options and sized request. Both
     * views get default_img on failure, and on success they get the same cropped Bitmap instance,
     * so they share one bitmap.
     */
    public static void showWriteImage(final Context mContext, String url, final ImageView img, final ImageView img2) {
        String path = url;
        if (url.toLowerCase().contains("http:") || url.toLowerCase().contains("https:")) {
            path = url;
        } else {
            path = Constants.IMAGE_HOST + url;
        }
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        img.setImageResource(R.drawable.default_img);
                        img2.setImageResource(R.drawable.default_img);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = FileUtil.getInstance().drawableToBitmap(resource);
                        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 3), (bitmap.getHeight() / 3), (bitmap.getWidth() / 3), (bitmap.getHeight() / 3));
                        img.setImageBitmap(bitmap1);
                        img2.setImageBitmap(bitmap1);
                        return false;
                    }
                })
                .submit(DisplayUtil.getInstance().getMobileWidth(mContext),
                        DisplayUtil.getInstance().getMobileWidth(mContext) * 9 / 16);
    }

    /**
     * Same chain as showImage, but thumbOptions applies to every branch including the null
     * fallback, so the view always receives a 120×120 decode.
     */
    public static void showThumbImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(thumbOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(thumbOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(thumbOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(thumbOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(thumbOptions)
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(Constants.IMAGE_HOST + s)
                        .apply(thumbOptions)
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(thumbOptions)
                    .into(imageView);
        }
    }

    /**
     * No asBitmap() here, so Glide's default Drawable path is used and an animated source can keep
     * its animation. Strings go through the same chain as showImage with myTransOptions.
     */
    public static void showTransImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myTransOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myTransOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                // Empty and "/img/avatar.png" load default_img under the transparent placeholder
                // and error, so a failed fallback leaves the view transparent.
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myTransOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myTransOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myTransOptions)
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myTransOptions)
                        .into(imageView);
            }

        } else {
            // Only the null case applies myOptions instead of myTransOptions. Here default_img is
            // the placeholder, and the load is not kept out of the memory cache, unlike every
            // non-null branch.
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * Cross-fades over fadeTime milliseconds only when a real image is loaded. The three fallback
     * cases (empty, "/img/avatar.png" and null) swap in default_img with no transition.
     */
    public static void showFadeImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                // fadeTime is a compile-time constant declared at the end of the class, so its
                // position does not matter.
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myOptions)
                        .transition(new DrawableTransitionOptions().crossFade(fadeTime))
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myOptions)
                        .transition(new DrawableTransitionOptions().crossFade(fadeTime))
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myOptions)
                        .transition(new DrawableTransitionOptions().crossFade(fadeTime))
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myOptions)
                        .transition(new DrawableTransitionOptions().crossFade(fadeTime))
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myOptions)
                    .into(imageView);
        }
    }


    /**
     * Same chain as showImage, loaded as Drawables with myHighOptions in every branch including
     * null, so all these requests run at high priority, fallbacks too.
     */
    public static void showHighImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myHighOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myHighOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myHighOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(myHighOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(myHighOptions)
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .load(Constants.IMAGE_HOST + s)
                        .apply(myHighOptions)
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myHighOptions)
                    .into(imageView);
        }
    }

    /**
     * Every branch, fallbacks included, applies only a GlideBlurformation transformation built
     * with mContext, and a new one is created for each call. The options carry no placeholder,
     * error drawable or centerCrop.
     */
    public static void showBlurImage(final Context mContext, String s, ImageView imageView) {
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .load(R.drawable.default_img)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .load(s)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            } else {
                Glide
                        .with(mContext)
                        .load(Constants.IMAGE_HOST + s)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                        .into(imageView);
            }

        } else {
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(RequestOptions.bitmapTransform(new GlideBlurformation(mContext)))
                    .into(imageView);
        }
    }

    /**
     * Every non-fallback source except a local "/storage" file gets the query
     * "?x-oss-process=style/mohu" appended before loading. The suffix starts with "?", so s is
     * expected to carry no query string of its own.
     */
    public static void showBlurImage1(final Context mContext, String s, ImageView imageView) {
        // Only the URL and IMAGE_HOST cases change the loaded string. A "/storage" file and the
        // fallbacks load as in showImage, and every branch uses myOptions with no client-side
        // transformation.
        if (s != null) {

            if (s.toLowerCase().startsWith("/storage")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("http:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s + "?x-oss-process=style/mohu")
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.isEmpty()) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.equals("/img/avatar.png")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(R.drawable.default_img)
                        .apply(myOptions)
                        .into(imageView);
            } else if (s.toLowerCase().contains("https:")) {
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(s + "?x-oss-process=style/mohu")
                        .apply(myOptions)
                        .into(imageView);
            } else {
                // The host goes in front before the suffix is added, giving IMAGE_HOST + s +
                // "?x-oss-process=style/mohu".
                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(Constants.IMAGE_HOST + s + "?x-oss-process=style/mohu")
                        .apply(myOptions)
                        .into(imageView);
            }

        } else {
            // As in showImage, the null fallback skips asBitmap() and loads a Drawable.
            Glide
                    .with(mContext)
                    .load(R.drawable.default_img)
                    .apply(myOptions)
                    .into(imageView);
        }
    }

    /**
     * Duration in milliseconds of the cross-fade in showFadeImage.
     */
    public static final int fadeTime = 600;

}

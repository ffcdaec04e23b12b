package ma.ocp.otalent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutionException;

/**
 * Simple utility class that manages loading img from a given url inside a {@link ImageView}
 * or to a {@link Bitmap} or {@link Drawable}
 */
public class ImageManager {



    /**
     * Loads a image from a url into an {@link ImageView}.
     *
     * It starts be showing the placeholder then loads the requested image
     * in a background thread inside the ImageView or show the error placeholder
     * in case there's an error while loading the requested image or it doesn't exist.
     *
     * @param appContext       the application's context
     * @param imgUrl           the image url to be loaded
     * @param placeholderResid the resource's id of the drawable to be used temporarly as a background while the image loads
     * @param errorResId       the resource's id of the drawable to be set if there's an error while loading the image or
     *                         when the requested image doesn't exist
     * @param imageView        the {@link ImageView} the requested image should be loaded to.
     */
    public static void loadImageIntoView(final Context appContext,
                                         final String imgUrl,
                                         final int placeholderResid,
                                         final int errorResId,
                                         final ImageView imageView) {
        // With the application context the load is not tied to any activity, so it is not
        // cancelled when a screen closes.
        Glide.with(appContext)
                .load(imgUrl)
                .placeholder(placeholderResid)
                .error(errorResId)
                .into(imageView);

    }

    /**
     * Loads a image from a url into an {@link ImageView}.
     *
     * It starts be showing the placeholder then loads the requested image
     * in a background thread inside the ImageView or show the error placeholder
     * in case there's an error while loading the requested image or it doesn't exist.
     *
     * @param activity         the activity from which the glide library was instantiated.
     * @param imgUrl           the image url to be loaded
     * @param placeholderResid the resource's id of the drawable to be used temporarly as a background while the image loads
     * @param errorResId       the resource's id of the drawable to be set if there's an error while loading the image or
     *                         when the requested image doesn't exist
     * @param imageView        the {@link ImageView} the requested image should be loaded to.
     */
    public static void loadImageIntoView(final Activity activity,
                                         final String imgUrl,
                                         final int placeholderResid,
                                         final int errorResId,
                                         final ImageView imageView) {
        // Tied to the activity's lifecycle: the load is paused when it stops and cleared when it
        // is destroyed. Glide rejects a start on an activity that is already destroyed.
        Glide.with(activity)
                .load(imgUrl)
                .placeholder(placeholderResid)
                .error(errorResId)
                .into(imageView);

    }


    /**
     * Loads a image from a url into an {@link ImageView}.
     *
     * It starts be showing the placeholder then loads the requested image
     * in a background thread inside the ImageView.
     *
     * @param activity         the activity from which the glide library was instantiated.
     * @param imgUrl           the image url to be loaded
     * @param placeholder      the drawable to be used temporarly as a background while the image loads
     * @param imageView        the {@link ImageView} the requested image should be loaded to.
     */
    public static void loadImageIntoView(final Activity activity,
                                         final String imgUrl,
                                         final Drawable placeholder,
                                         final ImageView imageView) {
        // No error drawable is set, so on failure the placeholder is what stays shown.
        Glide.with(activity)
                .load(imgUrl)
                .placeholder(placeholder)
                .into(imageView);
    }


    public static void downloadImageAsDrawable(final Activity activity,
                                               final String imgUrl,
                                               final ImageDowloadListener<Drawable> imageDowloadListener) throws ExecutionException, InterruptedException {


        // SimpleTarget's no-argument form asks for the original image size, so large images are
        // decoded at full resolution.
        @SuppressLint("StaticFieldLeak") SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageDowloadListener.onImageDownloadStarted();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageDowloadListener.onImageDownloadError();
            }

            // The drawable comes from Glide and may be reused once the request is cleared;
            // listeners should not keep it beyond that.
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageDowloadListener.onImageDownloadSuccess(resource);
            }
        };

         // Bound to the activity, so if the activity stops or is destroyed first, the success or
         // error callback may never arrive.
         Glide.with(activity)
                 .asDrawable()
                 .load(imgUrl)
                 .into(simpleTarget);

    }





    public static void downloadImageAsBitmap(final Activity activity,
                                             final String imgUrl,
                                             final ImageDowloadListener<Bitmap> imageDowloadListener) throws ExecutionException, InterruptedException {



        @SuppressLint("StaticFieldLeak") SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageDowloadListener.onImageDownloadStarted();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageDowloadListener.onImageDownloadError();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap may be recycled by Glide after the request is cleared; copy it if it
                // must outlive the request.
                imageDowloadListener.onImageDownloadSuccess(resource);
            }
        };

        Glide.with(activity)
                .asBitmap()
                .load(imgUrl)
                .into(simpleTarget);

    }

    /**
     * Callback order is started first, then exactly one of success or error per completed load.
     */
    public interface ImageDowloadListener<T>{
        void onImageDownloadStarted();
        void onImageDownloadSuccess(T image);
        void onImageDownloadError();
    }




}

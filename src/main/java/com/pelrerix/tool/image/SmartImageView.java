/*
 * Image view that loads its picture off the UI thread. Each setImage call can show a placeholder
 * resource, cancels the view's previous load, wraps the source in an ImageLoad with a ViewCallback
 * bound to this view, and hands it to a thread pool shared by every instance. The setImageUrl and
 * setImageContact overloads only wrap a URL or contact id in the matching source type, so every
 * path ends in the four-argument setImage.
 */
package com.pelrerix.tool.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ContactImageSource;
import unnamed.ImageSource;
import unnamed.ImageLoad;
import unnamed.ImageListener;
import unnamed.ViewCallback;
import unnamed.UrlImageSource;

@SuppressLint("AppCompatCustomView")
public class SmartImageView extends ImageView {

    /**
     * Static, so all views share these four threads; when more than four loads are pending, the
     * rest wait in the pool's queue in submission order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * The latest load started for this view, kept so that the next setImage call can cancel it.
     */
    private ImageLoad currentLoad;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(ImageSource source) {
        this.setImage(source, null, null, null);
    }

    public void setImage(ImageSource source, ImageListener listener) {
        this.setImage(source, null, null, listener);
    }

    /**
     * One id serves as both fallback and loading resource: setImage(src, id) shows id at once and
     * also passes it to ViewCallback as the fallback.
     */
    public void setImage(ImageSource source, Integer fallbackImage) {
        this.setImage(source, fallbackImage, fallbackImage, null);
    }

    public void setImage(ImageSource source, Integer fallbackImage, ImageListener listener) {
        this.setImage(source, fallbackImage, fallbackImage, listener);
    }

    public void setImage(ImageSource source, Integer fallbackResource, Integer loadingResource) {
        this.setImage(source, fallbackResource, loadingResource, null);
    }

    public void setImage(ImageSource source, Integer fallbackResource, Integer loadingResource,
                         ImageListener completeListener) {
        // Runs before anything is cancelled or started, so the placeholder appears at once; a null
        // id leaves the current drawable showing. It touches the view, so call setImage from the
        // UI thread.
        if (loadingResource != null)
            this.setImageResource(loadingResource);

        // Cancel any load still running for this view
        if (currentLoad != null) {
            currentLoad.cancel();
            currentLoad = null;
        }

        currentLoad = new ImageLoad(this.getContext(), source);
        currentLoad.setCallback(new ViewCallback(this, fallbackResource, completeListener));
        // The callback is attached before execute, so the worker thread sees it from the start of
        // the load.
        executor.execute(currentLoad);
    }


    public void setImageContact(long contactId) {
        this.setImage(new ContactImageSource(contactId));
    }

    public void setImageContact(long contactId, Integer fallbackResource) {
        this.setImage(new ContactImageSource(contactId), fallbackResource);
    }

    public void setImageContact(long contactId, Integer fallbackResource, Integer loadingResource) {
        this.setImage(new ContactImageSource(contactId), fallbackResource, loadingResource);
    }


    public void setImageUrl(String url) {
        this.setImage(new UrlImageSource(url));
    }

    public void setImageUrl(String url, ImageListener completeListener) {
        this.setImage(new UrlImageSource(url), completeListener);
    }

    public void setImageUrl(String url, Integer fallbackResource) {
        this.setImage(new UrlImageSource(url), fallbackResource);
    }

    public void setImageUrl(String url, Integer fallbackResource, ImageListener completeListener) {
        this.setImage(new UrlImageSource(url), fallbackResource, completeListener);
    }

    public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource) {
        this.setImage(new UrlImageSource(url), fallbackResource, loadingResource);
    }

    public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource,
                            ImageListener completeListener) {
        this.setImage(new UrlImageSource(url), fallbackResource, loadingResource, completeListener);
    }

}

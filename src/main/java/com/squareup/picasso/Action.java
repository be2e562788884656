/*
 * Holds one image load bound to a target: the request, the memory and network policies, the error
 * fallback, the key and the tag, plus the target held only weakly so it can be collected while the
 * load is pending. Subclasses supply complete and error. cancel only raises a flag that callers
 * read through isCancelled. The weak reference is registered with picasso.referenceQueue and
 * carries its owning action, so code draining that queue can find the action whose target was
 * collected.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class Action<T> {
    final Picasso picasso;
    final Request request;
    final WeakReference<T> target;
    final boolean noFade;
    final int memoryPolicy;
    final int networkPolicy;
    final int errorResId;
    final Drawable errorDrawable;
    final String key;
    final Object tag;
    boolean cancelled;
    boolean completed;

    Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // A null target stores no reference at all, and getTarget then returns null.
        this.target = target == null ? null : new RequestWeakReference<T>(this, target, picasso.referenceQueue);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // With no tag given, the action itself becomes the tag, so every untagged action has a tag
        // of its own that no other action shares.
        this.tag = tag != null ? tag : this;
    }

    void cancel() {
        cancelled = true;
    }

    abstract void complete(Bitmap result, Picasso.LoadedFrom from);

    abstract void error(Exception e);

    String getKey() {
        return key;
    }

    int getMemoryPolicy() {
        return memoryPolicy;
    }

    int getNetworkPolicy() {
        return networkPolicy;
    }

    Picasso getPicasso() {
        return picasso;
    }

    Picasso.Priority getPriority() {
        return request.priority;
    }

    Request getRequest() {
        return request;
    }

    Object getTag() {
        return tag;
    }

    T getTarget() {
        // Returns null in two cases: no target was given, or the target has already been
        // collected.
        return target == null ? null : target.get();
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean isComplete() {
        return completed;
    }

    /**
     * Extends WeakReference only to carry the owning action, so an entry taken from the reference
     * queue leads back to its action.
     */
    static class RequestWeakReference<M> extends WeakReference<M> {
        final Action action;

        RequestWeakReference(Action action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}

/*
 * Gives the live-wallpaper preview layout typed view fields and keeps the dirty-flag bookkeeping
 * for a layout with no bound expressions. The static table gives each view with an id a slot in
 * the array that mapBindings fills by walking the inflated tree. The private constructor casts
 * those slots into the base-class fields. Construction marks the binding dirty and requests a
 * rebind. The later executeBindings pass only clears the flag and writes no view property.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public class ActivityLive2dPreviewBindingImpl extends ActivityLive2dPreviewBinding {

    /**
     * Null because the layout includes no nested layouts, so mapBindings has no child bindings to
     * build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so numbering
        // starts at 1 and the size passed below is 16 (the root plus 15 views).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_view_1, 1);
        sViewsWithIds.put(R.id.iv_time, 2);
        sViewsWithIds.put(R.id.iBtn_set, 3);
        sViewsWithIds.put(R.id.tv_set_wallpaper, 4);
        sViewsWithIds.put(R.id.iv_effect, 5);
        sViewsWithIds.put(R.id.tv_effect_text, 6);
        sViewsWithIds.put(R.id.iv_preview, 7);
        sViewsWithIds.put(R.id.tv_preview_text, 8);
        sViewsWithIds.put(R.id.iv_favourite, 9);
        sViewsWithIds.put(R.id.tv_favourite_text, 10);
        sViewsWithIds.put(R.id.iv_share, 11);
        sViewsWithIds.put(R.id.tv_share_text, 12);
        sViewsWithIds.put(R.id.group_bottom, 13);
        sViewsWithIds.put(R.id.iBtn_return, 14);
        sViewsWithIds.put(R.id.iBtn_more, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLive2dPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 16-element array indexed by the
        // slots above. A listed id that is absent from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLive2dPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The casts follow the base constructor's
        // parameter order, not slot order: slot 15 (iBtn_more) is passed before slot 14
        // (iBtn_return), and slot 3 comes after them.
        super(bindingComponent, root, 0
            , (android.opengl.GLSurfaceView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag that mapBindings has already consumed. setRootTag then records this
        // binding on the root, so a later lookup of the root's binding returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only defined flag. Assigning it, rather than OR-ing, also replaces
                // the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. Until that runs, hasPendingBindings reports true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending work, and only executeBindings resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every variable id and keeps nothing, because no expression here
            // reads a variable.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Taking the same lock as invalidateAll keeps a concurrent invalidation from being
            // half-applied. Beyond this reset, no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Provides the concrete binding for the preview layout: it finds all twenty-five views once, hands
 * them to PreviewBinding's constructor, and binds no data. The id table fills slots 1 to 24 and
 * the root takes slot 0, with mapBindings walking the view tree once to fill the array. Because
 * the layout has no variables or observed fields, the dirty-flag cycle only sets bit 0x1 on
 * invalidateAll and clears it in executeBindings.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelvitix.live2d.wallpaper.R;

public class PreviewBindingImpl extends PreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a fixed slot, for example R.id.exo_player to 2; the constructor reads
        // the same slot numbers, so the two must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_view_1, 1);
        sViewsWithIds.put(R.id.exo_player, 2);
        sViewsWithIds.put(R.id.v_click, 3);
        sViewsWithIds.put(R.id.iv_show_preview, 4);
        sViewsWithIds.put(R.id.iv_bottom, 5);
        sViewsWithIds.put(R.id.iBtn_set, 6);
        sViewsWithIds.put(R.id.tv_set_wallpaper, 7);
        sViewsWithIds.put(R.id.iv_effect, 8);
        sViewsWithIds.put(R.id.tv_effect_text, 9);
        sViewsWithIds.put(R.id.iv_preview, 10);
        sViewsWithIds.put(R.id.tv_preview_text, 11);
        sViewsWithIds.put(R.id.iv_favourite, 12);
        sViewsWithIds.put(R.id.tv_favourite_text, 13);
        sViewsWithIds.put(R.id.iv_share, 14);
        sViewsWithIds.put(R.id.tv_share_text, 15);
        sViewsWithIds.put(R.id.group_bottom, 16);
        sViewsWithIds.put(R.id.tv_author, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.iv_author_background, 19);
        sViewsWithIds.put(R.id.iv_time, 20);
        sViewsWithIds.put(R.id.v_share_filter, 21);
        sViewsWithIds.put(R.id.iv_share_img, 22);
        sViewsWithIds.put(R.id.iv_share_text, 23);
        sViewsWithIds.put(R.id.group_share, 24);
    }

    public PreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: index 0 for the root plus the 24 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: exoPlayer comes
        // from slot 2 yet is passed second, before glView1 from slot 1. Each cast must match the
        // view type declared in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (StyledPlayerView) bindings[2]
            , (android.opengl.GLSurfaceView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[21]
            );
        // Only the root is found without an id here; its tag is cleared, and setRootTag then
        // leaves the root tagged with this binding.
        this.clView.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit so hasPendingBindings is true until the first executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flags ends the pending state
        // reported by hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

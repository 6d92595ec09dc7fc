/*
 * Finds the 22 id-marked views of fragment_more in one pass over the view tree, passes them to the
 * base class, and keeps a dirty-flag word that tells whether a rebind is pending. The vm variable
 * is stored, but no binding expression reads it, so executeBindings only clears the flags. The
 * constructor tags the root, marks the binding dirty and requests a rebind. Once executeBindings
 * has run, hasPendingBindings returns false.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these run
        // from 1 to 22 and mapBindings is given an array size of 23. Changing a slot here means
        // changing the matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_about_us, 1);
        sViewsWithIds.put(R.id.v_agreement, 2);
        sViewsWithIds.put(R.id.v_feedback, 3);
        sViewsWithIds.put(R.id.v_problem, 4);
        sViewsWithIds.put(R.id.v_secret, 5);
        sViewsWithIds.put(R.id.v_soul, 6);
        sViewsWithIds.put(R.id.imageView11, 7);
        sViewsWithIds.put(R.id.tv_soul, 8);
        sViewsWithIds.put(R.id.v_clean, 9);
        sViewsWithIds.put(R.id.v_check_version, 10);
        sViewsWithIds.put(R.id.iv_point, 11);
        sViewsWithIds.put(R.id.v_login, 12);
        sViewsWithIds.put(R.id.iv_login, 13);
        sViewsWithIds.put(R.id.tv_login, 14);
        sViewsWithIds.put(R.id.v_audio, 15);
        sViewsWithIds.put(R.id.iv_audio, 16);
        sViewsWithIds.put(R.id.iv_audio_close, 17);
        sViewsWithIds.put(R.id.tv_audio, 18);
        sViewsWithIds.put(R.id.v_push, 19);
        sViewsWithIds.put(R.id.iv_push, 20);
        sViewsWithIds.put(R.id.iv_push_close, 21);
        sViewsWithIds.put(R.id.v_follow, 22);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 23 entries from
        // sViewsWithIds, so every view is found before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. Each cast reads the slot given by the map. For example,
        // imageView11 is the first view parameter and R.id.imageView11 maps to 7, so it reads
        // bindings[7].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag on the root view before setRootTag stores this binding there, so
        // the view can later be resolved back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the null entry in the flag map below. No code in this class
                // ever sets the vm bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation. The
            // initial all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false, telling the caller the variable does
        // not belong to this layout. A value of the wrong type throws ClassCastException at the
        // cast.
        if (com.pelvitix.live2d.wallpaper.BR.vm == variableId) {
            setVm((com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.MoreVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.pelvitix.live2d.wallpaper.ui.fragment.tabFragment.moreFragment.MoreVM Vm) {
        // Stores the reference only. It sets no dirty bit and requests no rebind, because no view
        // reads vm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no view takes a value from an
            // expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}

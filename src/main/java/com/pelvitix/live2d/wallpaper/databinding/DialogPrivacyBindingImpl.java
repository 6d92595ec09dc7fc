/*
 * Builds the privacy dialog's binding from one mapBindings pass over a LinearLayout root. The tree
 * holds an included header bound as ViewCommonDialogBinding, plus four views found by id. The
 * header binding is a contained child. Invalidation, pending checks, the lifecycle owner and
 * execution are each forwarded to it. A whole-binding change it reports sets bit 0x1 through local
 * field 0, which schedules a rebind of both.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public class DialogPrivacyBindingImpl extends DialogPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6 for the six slots. setIncludes(0, ...) places the view_common_dialog include
        // directly in the root (slot 0), with its binding stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"view_common_dialog"},
            new int[] {1},
            new int[] {R.layout.view_common_dialog});
        sViewsWithIds = new android.util.SparseIntArray();
        // The id'd views take slots 2 to 5 after the include.
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_PrivacyTips, 3);
        sViewsWithIds.put(R.id.btn_exit, 4);
        sViewsWithIds.put(R.id.btn_enter, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 entries. Slot 1 is a binding object and the others are views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field for the header. The casts follow the base
        // constructor's order: btnEnter is slot 5, btnExit slot 4, include2 slot 1, tvPrivacyTips
        // slot 3 and tvTitle slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.pelvitix.live2d.wallpaper.databinding.ViewCommonDialogBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Registers this binding as the header's container, so the header's rebind requests go
        // through this binding.
        setContainedBinding(this.include2);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own invalidation bit, and 0x1 is reserved for the include.
                // The next line dirties the include itself.
                mDirtyFlags = 0x2L;
        }
        // Keeps the header from holding stale state after a full invalidation.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts, even when this binding's own flags are clear.
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id and keeps nothing.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes against the same lifecycle owner as the dialog.
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header. Any other id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude2((com.pelvitix.live2d.wallpaper.databinding.ViewCommonDialogBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude2(com.pelvitix.live2d.wallpaper.databinding.ViewCommonDialogBinding Include2, int fieldId) {
        // Only a whole-binding change, BR._all, sets bit 0x1 and returns true, which schedules a
        // rebind. Other field ids are ignored.
        if (fieldId == com.pelvitix.live2d.wallpaper.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the child executes means a change raised during that run sets a new
            // bit instead of being erased.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass as this binding.
        executeBindingsOn(include2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include2
        flag 1 (0x2L): null
    flag mapping end*/
}

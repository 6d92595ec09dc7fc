/*
 * Binds the web page screen: a LinearLayout root holding an included title bar, a ProgressBar and
 * a WebView. Unlike the plain screens, it owns a nested LayoutTitleBarBinding. Invalidation,
 * pending checks, the lifecycle owner and binding execution are each forwarded to that child. A
 * whole-binding change reported by the child marks this binding dirty through local field 0, so
 * the next executeBindings pass covers both.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 4 is the total slot count. setIncludes(0, ...) says the include sits directly
        // in the root (slot 0) and that its binding, built from layout_title_bar, goes into slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // pb and webView take slots 2 and 3, after the include's slot.
        sViewsWithIds.put(R.id.pb, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 entries: [0] root, [1] title bar binding object, [2] ProgressBar,
        // [3] WebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field for the title bar. Slot 1 holds a binding
        // object, not a View, which is why it is cast to LayoutTitleBarBinding.
        super(bindingComponent, root, 1
            , (com.pelvitix.live2d.wallpaper.databinding.LayoutTitleBarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Makes this binding the container of the title bar binding, so the child's rebind
        // requests are routed through this one.
        setContainedBinding(this.include4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is this binding's own invalidation flag and bit 0x1 belongs to the
                // include. Setting 0x2 here and then invalidating the include marks both sides
                // dirty.
                mDirtyFlags = 0x2L;
        }
        // Without this call the title bar would keep its old state after a full invalidation.
        include4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent with a dirty title bar still reports pending work.
        if (include4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable id is accepted and ignored.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same owner, so anything it observes follows the same lifecycle
        // as this screen.
        include4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one that exists. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude4((com.pelvitix.live2d.wallpaper.databinding.LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude4(com.pelvitix.live2d.wallpaper.databinding.LayoutTitleBarBinding Include4, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets bit 0x1 and returns true to request
        // a rebind. Other field ids leave the flags as they are.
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
            // Flags are reset before the child runs, so a change raised while it executes sets a
            // fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings in the same pass.
        executeBindingsOn(include4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include4
        flag 1 (0x2L): null
    flag mapping end*/
}

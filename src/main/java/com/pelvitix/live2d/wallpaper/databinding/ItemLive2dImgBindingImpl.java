/*
 * Holds the concrete binding for item_live2d_img: it finds the layout's views, keeps one
 * dirty-flag word, and copies the bound Live2DItem's rolename into the name TextView. setDataBean
 * and invalidateAll set bits in mDirtyFlags under the object's lock and call requestRebind. When
 * executeBindings later runs, it takes and clears the flags in one locked step, reads mDataBean
 * once and updates the text. Bit 0x1 means the item changed and 0x2 means a full refresh, and
 * either one triggers the update.
 */
package com.pelvitix.live2d.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvitix.live2d.wallpaper.R;

public class ItemLive2dImgBindingImpl extends ItemLive2dImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slot 0 is the root, and slot 1, name, has
        // no id entry and is located by mapBindings through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.imageView5, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.favorite_container, 7);
        sViewsWithIds.put(R.id.favorite_count, 8);
    }

    public ItemLive2dImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, name and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemLive2dImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // These two views were found by tag, so their tags are cleared once located; setRootTag
        // then records this binding on root.
        this.dynamicLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets name even before any item is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1 bit, which is harmless because
                // executeBindings tests both bits with the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.dataBean is accepted; any other id returns false so the caller learns the
        // variable does not belong to this layout.
        if (com.pelvitix.live2d.wallpaper.BR.dataBean == variableId) {
            setDataBean((com.pelvitix.live2d.wallpaper.data.model.Live2DItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.pelvitix.live2d.wallpaper.data.model.Live2DItem DataBean) {
        // The field is written before the flag is raised, so a rebind that sees bit 0x1 also sees
        // the new item.
        this.mDataBean = DataBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.pelvitix.live2d.wallpaper.BR.dataBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // dataBean
        com.pelvitix.live2d.wallpaper.data.model.Live2DItem dataBean = mDataBean;
        // dataBean.rolename
        java.lang.String dataBeanRolename = null;

        // Example: after setDataBean, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so rolename is
        // read; with a null item it stays null and name receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (dataBean != null) {
                    // read dataBean.rolename
                    dataBeanRolename = dataBean.getRolename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataBeanRolename);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataBean
        flag 1 (0x2L): null
    flag mapping end*/
}

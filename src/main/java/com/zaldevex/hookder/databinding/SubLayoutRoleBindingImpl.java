package com.zaldevex.hookder.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds entity.role into sub_layout_role: one observable field (local id 0) shown in the
 * id-less text view tagged binding_1.
 */
public class SubLayoutRoleBindingImpl extends SubLayoutRoleBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the bound text, both found by tag; the icon and the label
        // are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_role, 2);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_role, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SubLayoutRoleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubLayoutRoleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (com.zaldevex.hookder.BR.entity == variableId) {
            setEntity((com.zaldevex.hookder.main.fragment.entity.UserOtherEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.zaldevex.hookder.main.fragment.entity.UserOtherEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.zaldevex.hookder.BR.entity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntityRole((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntityRole(android.databinding.ObservableField<java.lang.String> EntityRole, int fieldId) {
        // ObservableField.set notifies with BR._all.
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldevex.hookder.main.fragment.entity.UserOtherEntity entity = mEntity;
        android.databinding.ObservableField<java.lang.String> entityRole = null;
        java.lang.String entityRoleGet = null;

        // Every flag (the field, a new entity, invalidateAll) needs the field read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (entity != null) {
                    // read entity.role
                    entityRole = entity.role;
                }
                // Moves the slot 0 listener to the current entity's field; null removes it.
                updateRegistration(0, entityRole);

                if (entityRole != null) {
                    // read entity.role.get()
                    entityRoleGet = entityRole.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityRoleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity.role
        flag 1 (0x2L): entity
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}

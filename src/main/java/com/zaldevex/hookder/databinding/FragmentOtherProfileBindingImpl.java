/*
 * Implements the profile binding: it resolves 29 view slots once, tracks which data changed in a
 * bitmask, and pushes values into the views in executeBindings. setEntity, the ObservableField
 * listeners and invalidateAll only set bits and request a rebind. executeBindings then copies and
 * clears the bits, re-reads the entity fields whose bits are set, re-registers listeners on them,
 * writes the matching views and finally runs the four included bindings. The flag mapping at the
 * end of the class ties each bit to its source. The local field ids used in onFieldChange and
 * updateRegistration share the same numbers.
 */
package com.zaldevex.hookder.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Concrete binding for fragment_other_profile, built by the public constructor from a root view.
 */
public class FragmentOtherProfileBindingImpl extends FragmentOtherProfileBinding {

    /**
     * The four included layouts sit inside slot 5 and land in slots 8 to 11: ethnicity at 8,
     * drinking at 9, orientation at 10 and role at 11. The 29 is the total slot count and must
     * match the count given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 to 28 so mapBindings can place views by id. Slots 0 to 7 are not
     * listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(5, 
            new String[] {"sub_layout_ethnicity", "sub_layout_drinking", "sub_layout_orientation", "sub_layout_role"},
            new int[] {8, 9, 10, 11},
            new int[] {com.zaldevex.hookder.R.layout.sub_layout_ethnicity, com.zaldevex.hookder.R.layout.sub_layout_drinking, com.zaldevex.hookder.R.layout.sub_layout_orientation, com.zaldevex.hookder.R.layout.sub_layout_role});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldevex.hookder.R.id.rl_no_photo_info, 12);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.banner, 13);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_name, 14);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_vip_flag, 15);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_verify_flag, 16);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_info, 17);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_partner, 18);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_interests, 19);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_interests, 20);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.llv_interest, 21);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_looking, 22);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_look_for_flag, 23);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_back, 24);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_more, 25);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_chat, 26);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_wink, 27);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_fav, 28);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Slots 1 to 4 and 6 are text views that executeBindings fills from entity name, baseInfo,
     * aboutMe, dreamLover and lookFor, in that order.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 5, the container that holds the four included layouts.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings walks root once and returns the 29-entry array that the private constructor
     * reads from.
     */
    public FragmentOtherProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentOtherProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, matching local field ids 0 to 10 in onFieldChange.
        // Each argument's slot index must agree with the tables above; for example, ivBack reads
        // slot 24 because iv_back was mapped to 24, and tvSameInterest comes from slot 7.
        super(bindingComponent, root, 11
            , (com.stx.xhb.xbanner.XBanner) bindings[13]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[27]
            , (com.zaldevex.libbase.widget.lable.view.LabelListView) bindings[21]
            , (com.zaldevex.hookder.databinding.SubLayoutDrinkingBinding) bindings[9]
            , (com.zaldevex.hookder.databinding.SubLayoutEthnicityBinding) bindings[8]
            , (com.zaldevex.hookder.databinding.SubLayoutOrientationBinding) bindings[10]
            , (com.zaldevex.hookder.databinding.SubLayoutRoleBinding) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags on the bound views are cleared once their slot is resolved. tvSameInterest, at slot
        // 7, gets the same treatment below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvSameInterest.setTag(null);
        // Associates this binding with the root view so a later lookup on that view finds it.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before setEntity is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1000 appears in every mask used by executeBindings,
                // so this single bit forces a full pass. The includes are invalidated as well, and
                // then one rebind is requested.
                mDirtyFlags = 0x1000L;
        }
        otherEthnicity.invalidateAll();
        otherDrinking.invalidateAll();
        otherOrientation.invalidateAll();
        otherRole.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit here is set, or if any include has its own. It checks
        // ethnicity, drinking, orientation and role in turn and stops at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (otherEthnicity.hasPendingBindings()) {
            return true;
        }
        if (otherDrinking.hasPendingBindings()) {
            return true;
        }
        if (otherOrientation.hasPendingBindings()) {
            return true;
        }
        if (otherRole.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.entity is accepted. Any other id returns false and changes nothing, and a value
        // of the wrong type fails the cast.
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
        // mEntity is written first and 0x800 set after it. executeBindings copies the flags before
        // reading mEntity, so a pass that sees the bit also sees the new entity.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(com.zaldevex.hookder.BR.entity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include receives the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        otherEthnicity.setLifecycleOwner(lifecycleOwner);
        otherDrinking.setLifecycleOwner(lifecycleOwner);
        otherOrientation.setLifecycleOwner(lifecycleOwner);
        otherRole.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change to the handler for its local field id. Ids 0, 6, 8 and 10 are the
        // included bindings. The others are entity ObservableFields registered by
        // updateRegistration in executeBindings, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOtherDrinking((com.zaldevex.hookder.databinding.SubLayoutDrinkingBinding) object, fieldId);
            case 1 :
                return onChangeEntityInterestSameVisible((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeEntityDreamLover((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEntityInterestSame((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEntityAboutMe((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEntityName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeOtherRole((com.zaldevex.hookder.databinding.SubLayoutRoleBinding) object, fieldId);
            case 7 :
                return onChangeEntityLookFor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeOtherOrientation((com.zaldevex.hookder.databinding.SubLayoutOrientationBinding) object, fieldId);
            case 9 :
                return onChangeEntityBaseInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeOtherEthnicity((com.zaldevex.hookder.databinding.SubLayoutEthnicityBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all. It sets its own bit from the flag mapping and returns
     * true so the base class schedules a rebind; any other field id sets nothing and returns
     * false.
     */
    private boolean onChangeOtherDrinking(com.zaldevex.hookder.databinding.SubLayoutDrinkingBinding OtherDrinking, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityInterestSameVisible(android.databinding.ObservableField<java.lang.Integer> EntityInterestSameVisible, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityDreamLover(android.databinding.ObservableField<java.lang.String> EntityDreamLover, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityInterestSame(android.databinding.ObservableField<java.lang.String> EntityInterestSame, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityAboutMe(android.databinding.ObservableField<java.lang.String> EntityAboutMe, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * For example, calling entity.name.set notifies with BR._all, which reaches this handler, sets
     * 0x20, and leads the next pass to rewrite mboundView1.
     */
    private boolean onChangeEntityName(android.databinding.ObservableField<java.lang.String> EntityName, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherRole(com.zaldevex.hookder.databinding.SubLayoutRoleBinding OtherRole, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityLookFor(android.databinding.ObservableField<java.lang.String> EntityLookFor, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The include bits 0x1, 0x40, 0x100 and 0x400 are in no mask of executeBindings. There they
     * are only cleared, and each include refreshes itself through executeBindingsOn.
     */
    private boolean onChangeOtherOrientation(com.zaldevex.hookder.databinding.SubLayoutOrientationBinding OtherOrientation, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityBaseInfo(android.databinding.ObservableField<java.lang.String> EntityBaseInfo, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherEthnicity(com.zaldevex.hookder.databinding.SubLayoutEthnicityBinding OtherEthnicity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mEntity is read once into a local so every branch below works on one entity.
        com.zaldevex.hookder.main.fragment.entity.UserOtherEntity entity = mEntity;
        // These defaults stand when entity or a field is null: strings stay null and the
        // visibility stays 0.
        int entityInterestSameVisibleGet = 0;
        android.databinding.ObservableField<java.lang.String> entityDreamLover = null;
        java.lang.String entityInterestSameGet = null;
        android.databinding.ObservableField<java.lang.String> entityInterestSame = null;
        java.lang.String entityDreamLoverGet = null;
        java.lang.String baseInfoText = null;
        java.lang.String entityLookForGet = null;
        java.lang.String entityNameGet = null;
        android.databinding.ObservableField<java.lang.String> entityLookFor = null;
        java.lang.String entityAboutMeGet = null;
        android.databinding.ObservableField<java.lang.Integer> entityInterestSameVisible = null;
        android.databinding.ObservableField<java.lang.String> entityBaseInfo = null;
        android.databinding.ObservableField<java.lang.String> entityAboutMe = null;
        android.databinding.ObservableField<java.lang.String> entityName = null;

        // 0x1abe is the union of the entity bit, the invalidateAll bit and every entity field bit,
        // leaving out the include bits. The read phase is skipped when only an include changed.
        if ((dirtyFlags & 0x1abeL) != 0) {

            // Each field is re-read when its own bit, 0x800 or 0x1000 is set. For example, after
            // setEntity only 0x800 is set, and 0x1802 & 0x800 = 0x800 is nonzero, so this and
            // every other field are fetched from the new entity.
            if ((dirtyFlags & 0x1802L) != 0) {
                if (entity != null) {
                    // read entity.interestSameVisible
                    entityInterestSameVisible = entity.interestSameVisible;
                }
                // Moves the slot 1 listener onto the current field object. With a null entity it
                // receives null and drops the old listener, so a replaced entity stops triggering
                // rebinds.
                updateRegistration(1, entityInterestSameVisible);
                // read entity.interestSameVisible.get()
                entityInterestSameVisibleGet = ViewDataBinding.safeUnbox(entityInterestSameVisible != null ? entityInterestSameVisible.get() : null);
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                if (entity != null) {
                    // read entity.dreamLover
                    entityDreamLover = entity.dreamLover;
                }
                // The remaining fields follow the same pattern: register the field under its slot
                // id, then read its value only when the field exists.
                updateRegistration(2, entityDreamLover);
                if (entityDreamLover != null) {
                    // read entity.dreamLover.get()
                    entityDreamLoverGet = entityDreamLover.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                if (entity != null) {
                    // read entity.interestSame
                    entityInterestSame = entity.interestSame;
                }
                updateRegistration(3, entityInterestSame);
                if (entityInterestSame != null) {
                    // read entity.interestSame.get()
                    entityInterestSameGet = entityInterestSame.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                if (entity != null) {
                    // read entity.aboutMe
                    entityAboutMe = entity.aboutMe;
                }
                updateRegistration(4, entityAboutMe);
                if (entityAboutMe != null) {
                    // read entity.aboutMe.get()
                    entityAboutMeGet = entityAboutMe.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                if (entity != null) {
                    // read entity.name
                    entityName = entity.name;
                }
                updateRegistration(5, entityName);
                if (entityName != null) {
                    // read entity.name.get()
                    entityNameGet = entityName.get();
                }
            }
            // Slot ids follow the flag mapping, so lookFor uses slot 7 and bit 0x80 and baseInfo
            // uses slot 9 and bit 0x200.
            if ((dirtyFlags & 0x1880L) != 0) {
                if (entity != null) {
                    // read entity.lookFor
                    entityLookFor = entity.lookFor;
                }
                updateRegistration(7, entityLookFor);
                if (entityLookFor != null) {
                    // read entity.lookFor.get()
                    entityLookForGet = entityLookFor.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (entity != null) {
                    // read entity.baseInfo
                    entityBaseInfo = entity.baseInfo;
                }
                updateRegistration(9, entityBaseInfo);
                if (entityBaseInfo != null) {
                    // read entity.baseInfo.get()
                    baseInfoText = entityBaseInfo.get();
                }
            }
        }
        // The write phase reuses the read masks, so a view is touched only when its source was
        // re-read in this pass. setText gets null when the entity or field is null.
        if ((dirtyFlags & 0x1820L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityNameGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, baseInfoText);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, entityAboutMeGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, entityDreamLoverGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, entityLookForGet);
        }
        // The entity reaches the four includes only when it was replaced or everything was
        // invalidated. A change to a single field does not pass through here.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.otherDrinking.setEntity(entity);
            this.otherEthnicity.setEntity(entity);
            this.otherOrientation.setEntity(entity);
            this.otherRole.setEntity(entity);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSameInterest, entityInterestSameGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // The Integer goes straight to setVisibility, so the field has to hold one of the View
            // visibility constants.
            this.tvSameInterest.setVisibility(entityInterestSameVisibleGet);
        }
        // Runs each include's pending work after it received the entity above, so all of them
        // render in the same pass.
        executeBindingsOn(otherEthnicity);
        executeBindingsOn(otherDrinking);
        executeBindingsOn(otherOrientation);
        executeBindingsOn(otherRole);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): otherDrinking
        flag 1 (0x2L): entity.interestSameVisible
        flag 2 (0x4L): entity.dreamLover
        flag 3 (0x8L): entity.interestSame
        flag 4 (0x10L): entity.aboutMe
        flag 5 (0x20L): entity.name
        flag 6 (0x40L): otherRole
        flag 7 (0x80L): entity.lookFor
        flag 8 (0x100L): otherOrientation
        flag 9 (0x200L): entity.baseInfo
        flag 10 (0x400L): otherEthnicity
        flag 11 (0x800L): entity
        flag 12 (0x1000L): invalidateAll
    flag mapping end*/
}

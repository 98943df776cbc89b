/*
 * Connects the fragment_me layout to a UserEntity. The constructor finds 39 views in one pass: the
 * 29 views with ids go into the inherited fields, and the root plus nine text views stay private.
 * A change can come from setEntity, invalidateAll, or one of the entity's ObservableFields
 * reporting through onFieldChange. Each of these only sets bits in mDirtyFlags under the object
 * lock and asks for a rebind. executeBindings later takes and clears those bits, re-reads and
 * re-registers only the dirty fields, and writes their strings into the matching TextViews.
 * Observable slots 0 to 8 must stay in the same order across updateRegistration, onFieldChange and
 * the flag bits.
 */
package com.zaldevex.hookder.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    /**
     * Stays null because mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array that mapBindings fills. Indices 10 to 38
     * come from this table, while 0 to 9 are the root and the text views set to null-tag in the
     * constructor. Example: R.id.banner maps to 10, and bindings[10] is cast to XBanner as the
     * first view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldevex.hookder.R.id.banner, 10);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.cst_no_photo, 11);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.view_top, 12);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.riv_avatar, 13);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.riv_holder_avatar, 14);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_upgrade, 15);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.rl_verify, 16);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_verify, 17);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_verified, 18);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_go_verify, 19);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_name, 20);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_vip_flag, 21);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_verify_flag, 22);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_info, 23);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_partner, 24);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_interests, 25);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_interests, 26);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.llv_interest, 27);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_ethnicity, 28);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_ethnicity, 29);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_drinking, 30);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_drinking, 31);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_orientation, 32);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_orientation, 33);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_role, 34);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_role, 35);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.iv_looking, 36);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.tv_look_for_flag, 37);
        sViewsWithIds.put(com.zaldevex.hookder.R.id.rl_edit, 38);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * mboundView1 to mboundView9 show, in order, name, baseInfo, aboutMe, dreamLover, ethnicity,
     * drink, orientation, role and lookFor, as executeBindings writes them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * 39 is the length of the bindings array. It must exceed the highest index in sViewsWithIds
     * (38), or the last views would have no slot.
     */
    public FragmentMeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, one per entity text field, matching
        // updateRegistration ids 0 to 8. The casts below follow the base constructor's parameter
        // order, not slot order. For example, ivDrinking comes from slot 30 and the next argument,
        // ivEthnicity, from slot 28.
        super(bindingComponent, root, 9
            , (com.stx.xhb.xbanner.XBanner) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (com.zaldevex.libbase.widget.lable.view.LabelListView) bindings[27]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[13]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[12]
            );
        // Slot 0 is the layout root.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that was used to locate this view during mapBindings, so the view's tag
        // is left empty.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // mDirtyFlags starts with every bit set and is narrowed here to 0x400. Since mEntity is
        // still null, the first executeBindings passes null to all nine text views.
        invalidateAll();
    }

    /**
     * Assigns 0x400 instead of OR-ing it in, which drops any pending bits. Nothing is lost,
     * because every mask in executeBindings includes 0x400, so this one bit reruns every section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Called outside the lock; only the flag update needs to be guarded.
        requestRebind();
    }

    /**
     * True if any bit is set, including bits set by a field change since the last executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.entity is recognised. Any other id returns false, so a generic caller can tell the
     * layout has no such variable. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.zaldevex.hookder.BR.entity == variableId) {
            setEntity((com.zaldevex.hookder.main.fragment.entity.UserEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before bit 9 (0x200) is set, so the next executeBindings reads the
     * new entity. Because 0x200 is in every section mask, all nine fields are re-read and
     * re-registered against the new entity.
     */
    public void setEntity(@Nullable com.zaldevex.hookder.main.fragment.entity.UserEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners that observe the entity property itself, separate from the rebind
        // that follows.
        notifyPropertyChanged(com.zaldevex.hookder.BR.entity);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateRegistration. Case n must handle the field
     * registered at slot n, and it sets flag bit n. The return value tells the caller whether a
     * rebind is needed, and an unknown slot gives false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntityRole((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEntityDreamLover((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEntityAboutMe((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEntityEthnicity((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEntityDrink((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEntityName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeEntityOrientation((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeEntityLookFor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeEntityBaseInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the whole-value change an ObservableField reports on set. It then
     * marks bit 0 so the next pass re-reads role. Any other fieldId returns false and does not
     * rebind.
     */
    private boolean onChangeEntityRole(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, marking bit 0x2 for dreamLover.
     */
    private boolean onChangeEntityDreamLover(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityAboutMe(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityEthnicity(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 marks 0x10, which appears only in the drink section's mask 0x610, so only mboundView6
     * is rewritten.
     */
    private boolean onChangeEntityDrink(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityName(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityOrientation(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEntityLookFor(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the last one, with bit 0x100. Bits 0x200 and 0x400 are already taken by entity and
     * invalidateAll, so a new observable field cannot reuse them.
     */
    private boolean onChangeEntityBaseInfo(android.databinding.ObservableField<java.lang.String> Entity, int fieldId) {
        if (fieldId == com.zaldevex.hookder.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock, and the views are updated outside it.
        // A field that changes during this pass sets fresh bits and triggers another pass, so the
        // change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals stay null when their section is skipped. That is harmless, because each setText
        // below uses the same mask as its read and is skipped too.
        java.lang.String entityRoleGet = null;
        java.lang.String entityDreamLoverGet = null;
        java.lang.String entityAboutMeGet = null;
        java.lang.String entityEthnicityGet = null;
        java.lang.String entityDrinkGet = null;
        android.databinding.ObservableField<java.lang.String> entityName = null;
        android.databinding.ObservableField<java.lang.String> entityRole = null;
        java.lang.String entityOrientationGet = null;
        android.databinding.ObservableField<java.lang.String> entityLookFor = null;
        java.lang.String entityNameGet = null;
        java.lang.String entityLookForGet = null;
        android.databinding.ObservableField<java.lang.String> entityEthnicity = null;
        android.databinding.ObservableField<java.lang.String> entityDreamLover = null;
        java.lang.String entityBaseInfoGet = null;
        android.databinding.ObservableField<java.lang.String> entityOrientation = null;
        com.zaldevex.hookder.main.fragment.entity.UserEntity entity = mEntity;
        android.databinding.ObservableField<java.lang.String> entityBaseInfo = null;
        android.databinding.ObservableField<java.lang.String> entityAboutMe = null;
        android.databinding.ObservableField<java.lang.String> entityDrink = null;

        // 0x7ff covers all 11 flag bits, so this outer test passes whenever anything at all is
        // dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 means invalidateAll, entity, or role. Example: after entity.role.set(...),
            // only 0x1 is dirty, so this block and mboundView8 run while the other eight sections
            // are skipped.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (entity != null) {
                        // read entity.role
                        entityRole = entity.role;
                    }
                    // Points slot 0 at whichever role field the current entity holds, so later
                    // set() calls on it come back as onFieldChange case 0. This runs even when
                    // entityRole is null.
                    updateRegistration(0, entityRole);


                    // If either the entity or its role field is null, entityRoleGet stays null and
                    // the text view receives null.
                    if (entityRole != null) {
                        // read entity.role.get()
                        entityRoleGet = entityRole.get();
                    }
            }
            // 0x602 re-reads dreamLover on an entity change, on invalidateAll, or on its own bit.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (entity != null) {
                        // read entity.dreamLover
                        entityDreamLover = entity.dreamLover;
                    }
                    updateRegistration(1, entityDreamLover);


                    if (entityDreamLover != null) {
                        // read entity.dreamLover.get()
                        entityDreamLoverGet = entityDreamLover.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (entity != null) {
                        // read entity.aboutMe
                        entityAboutMe = entity.aboutMe;
                    }
                    updateRegistration(2, entityAboutMe);


                    if (entityAboutMe != null) {
                        // read entity.aboutMe.get()
                        entityAboutMeGet = entityAboutMe.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (entity != null) {
                        // read entity.ethnicity
                        entityEthnicity = entity.ethnicity;
                    }
                    updateRegistration(3, entityEthnicity);


                    if (entityEthnicity != null) {
                        // read entity.ethnicity.get()
                        entityEthnicityGet = entityEthnicity.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (entity != null) {
                        // read entity.drink
                        entityDrink = entity.drink;
                    }
                    updateRegistration(4, entityDrink);


                    if (entityDrink != null) {
                        // read entity.drink.get()
                        entityDrinkGet = entityDrink.get();
                    }
            }
            // 0x620 handles name. It follows the same read, register and get steps as role, at
            // slot 5.
            if ((dirtyFlags & 0x620L) != 0) {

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
            if ((dirtyFlags & 0x640L) != 0) {

                    if (entity != null) {
                        // read entity.orientation
                        entityOrientation = entity.orientation;
                    }
                    updateRegistration(6, entityOrientation);


                    if (entityOrientation != null) {
                        // read entity.orientation.get()
                        entityOrientationGet = entityOrientation.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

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
            // 0x700 handles baseInfo at slot 8. The 0x100 bit is the only thing separating this
            // mask from the shared 0x600.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (entity != null) {
                        // read entity.baseInfo
                        entityBaseInfo = entity.baseInfo;
                    }
                    updateRegistration(8, entityBaseInfo);


                    if (entityBaseInfo != null) {
                        // read entity.baseInfo.get()
                        entityBaseInfoGet = entityBaseInfo.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x620L) != 0) {

            // Each write reuses the mask of the matching read, so a view is updated only when its
            // value was just re-read. Here mboundView1 gets the name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityNameGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // baseInfo goes to mboundView2.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, entityBaseInfoGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, entityAboutMeGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, entityDreamLoverGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, entityEthnicityGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, entityDrinkGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, entityOrientationGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Role text goes to mboundView8, which pairs with mask 0x601 from the read section.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, entityRoleGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The lookFor value goes to mboundView9, the last of the nine tag-found text views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, entityLookForGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity.role
        flag 1 (0x2L): entity.dreamLover
        flag 2 (0x4L): entity.aboutMe
        flag 3 (0x8L): entity.ethnicity
        flag 4 (0x10L): entity.drink
        flag 5 (0x20L): entity.name
        flag 6 (0x40L): entity.orientation
        flag 7 (0x80L): entity.lookFor
        flag 8 (0x100L): entity.baseInfo
        flag 9 (0x200L): entity
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}

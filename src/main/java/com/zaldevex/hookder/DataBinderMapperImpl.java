/*
 * Connects layout resources to their generated binding classes for the data binding runtime.
 * getDataBinder takes a layout resource id and translates it through INTERNAL_LAYOUT_ID_LOOKUP
 * into a small local constant. It then checks that the root view's tag equals the string expected
 * for that layout, and only then builds the matching binding class. getLayoutId does the reverse,
 * turning such a tag back into a resource id, and convertBrIdToString names the BR ids. All lookup
 * tables are static and filled when their class is first initialized, so the two tag tables and
 * the layout constants must be edited together.
 */
package com.zaldevex.hookder;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zaldevex.hookder.databinding.FragmentMeBindingImpl;
import com.zaldevex.hookder.databinding.FragmentOtherProfileBindingImpl;
import com.zaldevex.hookder.databinding.SubLayoutDrinkingBindingImpl;
import com.zaldevex.hookder.databinding.SubLayoutEthnicityBindingImpl;
import com.zaldevex.hookder.databinding.SubLayoutOrientationBindingImpl;
import com.zaldevex.hookder.databinding.SubLayoutRoleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because the lookup array answers 0 for an unknown key, so 0 must never
     * be a valid layout.
     */
    private static final int LAYOUT_FRAGMENTME = 1;
    private static final int LAYOUT_FRAGMENTOTHERPROFILE = 2;
    private static final int LAYOUT_SUBLAYOUTDRINKING = 3;
    private static final int LAYOUT_SUBLAYOUTETHNICITY = 4;
    private static final int LAYOUT_SUBLAYOUTORIENTATION = 5;
    private static final int LAYOUT_SUBLAYOUTROLE = 6;

    /**
     * Resource id to local constant; the capacity of 6 matches the six layouts put below.
     */
    private final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_profile, LAYOUT_FRAGMENTOTHERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_layout_drinking, LAYOUT_SUBLAYOUTDRINKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_layout_ethnicity, LAYOUT_SUBLAYOUTETHNICITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_layout_orientation, LAYOUT_SUBLAYOUTORIENTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_layout_role, LAYOUT_SUBLAYOUTROLE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that was never put here comes back as 0, fails the check below and falls
        // through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The generated layout files set the root tag, which is what proves that the view was
            // inflated from this layout version.
            final Object tag = view.getTag();
            // A tagless root cannot be matched to any layout variant, so it is an error rather
            // than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTME: {
                    // For example, a fragment_me view tagged "layout/fragment_me_0" gets a
                    // FragmentMeBindingImpl, while any other tag falls through to the throw.
                    if ("layout/fragment_me_0".equals(tag)) {
                        return new FragmentMeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTOTHERPROFILE: {
                    if ("layout/fragment_other_profile_0".equals(tag)) {
                        return new FragmentOtherProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_other_profile is invalid. Received: " + tag);
                }
                case LAYOUT_SUBLAYOUTDRINKING: {
                    if ("layout/sub_layout_drinking_0".equals(tag)) {
                        return new SubLayoutDrinkingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sub_layout_drinking is invalid. Received: " + tag);
                }
                case LAYOUT_SUBLAYOUTETHNICITY: {
                    if ("layout/sub_layout_ethnicity_0".equals(tag)) {
                        return new SubLayoutEthnicityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sub_layout_ethnicity is invalid. Received: " + tag);
                }
                case LAYOUT_SUBLAYOUTORIENTATION: {
                    if ("layout/sub_layout_orientation_0".equals(tag)) {
                        return new SubLayoutOrientationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sub_layout_orientation is invalid. Received: " + tag);
                }
                case LAYOUT_SUBLAYOUTROLE: {
                    if ("layout/sub_layout_role_0".equals(tag)) {
                        return new SubLayoutRoleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sub_layout_role is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from the lookup table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is done.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read here, and a missing tag throws.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as a tag that is not in the table.
        if (tag == null) {
            return 0;
        }
        // Tags are the same strings that getDataBinder compares against, so each known tag gives
        // back its layout resource id.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray returns null for an id that was never put, so unknown BR ids give null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The data binding library's own mapper is listed as the single dependency, so its layouts
        // are also covered.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes are initialized only on first access, so these tables are built only
     * when a tag or BR lookup happens.
     */
    private static class InnerBrLookup {
        /**
         * Keys must match the BR constants: 0 is _all and 1 is entity.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "entity");
        }
    }

    /**
     * Each key must stay identical to the tag literal checked in getDataBinder for the same
     * layout, or lookups in one direction will break.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/fragment_me_0", com.zaldevex.hookder.R.layout.fragment_me);
            sKeys.put("layout/fragment_other_profile_0", com.zaldevex.hookder.R.layout.fragment_other_profile);
            sKeys.put("layout/sub_layout_drinking_0", com.zaldevex.hookder.R.layout.sub_layout_drinking);
            sKeys.put("layout/sub_layout_ethnicity_0", com.zaldevex.hookder.R.layout.sub_layout_ethnicity);
            sKeys.put("layout/sub_layout_orientation_0", com.zaldevex.hookder.R.layout.sub_layout_orientation);
            sKeys.put("layout/sub_layout_role_0", com.zaldevex.hookder.R.layout.sub_layout_role);
        }
    }
}

/*
 * Configures the shared tag picker for one of five profile fields chosen by the "label" extra: 0
 * ethnicity, 1 drinking, 2 orientation, 3 role, 4 interests. Options come from BaseDataSpHelper
 * and current picks from the owner info in SpHelper; saveLabelLocal writes the picks back into
 * that owner info and stores it. Types 0 to 2 are single choice and keep one string, while 3 and 4
 * are multiple choice and keep a list.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.os.Bundle;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.entity.UserBaseData;
import com.zaldevex.hookder.sp.BaseDataSpHelper;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.widget.lable.entity.Lable;

import java.util.ArrayList;
import java.util.List;

public class MeEditLabelActivity extends AbstractLabelEditActivity {

    /**
     * -1 when no extra was passed; no case then matches, so the title is empty, no tags are built,
     * and the picker shows nothing.
     */
    private int labelType;

    /**
     * Set only as a side effect of titleString, which the base initView calls before building the
     * labels; until then it is false.
     */
    private boolean isRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read ahead of super.onCreate, so it is already set for any view setup the base class
        // runs during creation.
        labelType = getIntent().getIntExtra("label", -1);

        super.onCreate(savedInstanceState);
    }

    @Override
    public String titleString() {
        String titleString = "";
        switch (labelType) {
            case 0:
                titleString = getString(R.string.edit_me_ethnicity_title);
                isRadio = true;
                break;
            case 1:
                titleString = getString(R.string.edit_me_drinking_title);
                isRadio = true;
                break;
            case 2:
                titleString = getString(R.string.edit_me_orientation_title);
                isRadio = true;
                break;
            case 3:
                titleString = getString(R.string.edit_me_role_title);
                isRadio = false;
                break;
            case 4:
                titleString = getString(R.string.edit_me_interests);
                isRadio = false;
                break;
            default:
                break;
        }
        return titleString;
    }

    @Override
    public boolean isRadio() {
        return isRadio;
    }

    @Override
    public List<Lable> buildTotalLabels() {
        // Stays null for an unknown type, which yields an empty list.
        UserBaseData readUserBaseData = null;
        switch (labelType) {
            case 0:
                readUserBaseData = BaseDataSpHelper.readUserBaseData("ethnicity");
                break;
            case 1:
                readUserBaseData = BaseDataSpHelper.readUserBaseData("drinking");
                break;
            case 2:
                readUserBaseData = BaseDataSpHelper.readUserBaseData("orientation");
                break;
            case 3:
                readUserBaseData = BaseDataSpHelper.readUserBaseData("role");
                break;
            case 4:
                readUserBaseData = BaseDataSpHelper.readBaseInterest();
                break;
            default:
                break;
        }
        List<Lable> lables = new ArrayList<>();

        // Each stored value becomes a tag with only its name set; the returned list is never null.
        if (readUserBaseData != null && readUserBaseData.getValues() != null) {
            for (String interest: readUserBaseData.getValues()) {
                Lable lable = new Lable();
                lable.name = interest;
                lables.add(lable);
            }
        }

        return lables;
    }

    @Override
    public List<Lable> buildCheckedLabels() {
        List<String> checkedNames = new ArrayList<>();
        // Single-choice types wrap their one stored string in a list, while multi-choice types use
        // the stored list itself.
        switch (labelType) {
            case 0:
                checkedNames.add(SpHelper.readOwnerInfo().getOwnerExtendInfo().getEthnicity());
                break;
            case 1:
                checkedNames.add(SpHelper.readOwnerInfo().getOwnerExtendInfo().getDrinking());
                break;
            case 2:
                checkedNames.add(SpHelper.readOwnerInfo().getOwnerExtendInfo().getOrientation());
                break;
            case 3:
                checkedNames = SpHelper.readOwnerInfo().getOwnerExtendInfo().getRole();
                break;
            case 4:
                checkedNames = SpHelper.readOwnerInfo().getOwnerExtendInfo().getInterests();
                break;
            default:
                break;
        }

        List<Lable> checkedLabels = new ArrayList<>();
        // An empty stored list gives an empty result, which the base class treats as nothing
        // checked.
        if (!CommonUtils.isEmptyList(checkedNames)) {

            for (String interest : checkedNames) {
                Lable lable = new Lable(interest);
                checkedLabels.add(lable);
            }
        }

        return checkedLabels;
    }

    @Override
    public void saveLabelLocal(List<Lable> result) {
        Owner owner = SpHelper.readOwnerInfo();

        switch (labelType) {
            case 0:
                // Single choice stores the first picked name, or an empty string when none is
                // picked.
                String ethnicity = "";
                if (!CommonUtils.isEmptyList(result)) {
                    ethnicity = result.get(0).name;
                }
                owner.getOwnerExtendInfo().setEthnicity(ethnicity);
                break;
            case 1:
                String drinking = "";
                if (!CommonUtils.isEmptyList(result)) {
                    drinking = result.get(0).name;
                }
                owner.getOwnerExtendInfo().setDrinking(drinking);
                break;
            case 2:
                String orientation = "";
                if (!CommonUtils.isEmptyList(result)) {
                    orientation = result.get(0).name;
                }
                owner.getOwnerExtendInfo().setOrientation(orientation);
                break;
            case 3:
                // The stored list is cleared and refilled in picked order, and a new list is made
                // only when none exists. For example, picking two roles replaces whatever roles
                // were stored before with exactly those two.
                List<String> roles = owner.getOwnerExtendInfo().getRole();
                if (roles != null) {
                    roles.clear();
                } else {
                    roles = new ArrayList<>();
                }
                for (Lable interest : result) {
                    roles.add(interest.name);
                }
                owner.getOwnerExtendInfo().setRole(roles);
                break;
            case 4:
                List<String> interests = owner.getOwnerExtendInfo().getInterests();
                if (interests != null) {
                    interests.clear();
                } else {
                    interests = new ArrayList<>();
                }
                for (Lable interest : result) {
                    interests.add(interest.name);
                }
                owner.getOwnerExtendInfo().setInterests(interests);
                break;
            default:
                break;
        }
        // Writes the whole owner object back, carrying the one changed field.
        SpHelper.writeOwnerInfo(owner);

    }
}

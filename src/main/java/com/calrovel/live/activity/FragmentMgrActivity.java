package com.calrovel.live.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calrovel.live.external.bind.BindWeiChatFragment;
import com.calrovel.live.external.charmlevel.CharmLevelFragment;
import com.calrovel.live.external.edit.EditInfoFragment;
import com.calrovel.live.external.edit.EditNameFragment;
import com.calrovel.live.external.feedback.FeedbackFragment;
import com.calrovel.live.external.guard.GuardRankFragment;
import com.calrovel.live.external.honor.HonorControlFragment;
import com.calrovel.live.external.level.MineLevelFragment;
import com.calrovel.live.external.manager.LiveRoomManagerFragment;
import com.calrovel.live.external.manager.ManagerFragment;
import com.calrovel.live.external.nobility.NobleControlFragment;
import com.calrovel.live.external.phone.BindPhoneFragment;
import com.calrovel.live.external.profit.ExchangeCoinFragment;
import com.calrovel.live.external.profit.ProfitFragment;
import com.calrovel.live.external.rank.FamilyAnchorListFragment;
import com.calrovel.live.external.rank.RankListControlFragment;
import com.calrovel.live.external.safety.NumberAndSafeFragment;
import com.calrovel.live.external.splash.RegisterFragment;
import com.calrovel.live.external.union.InviteAnchorFragment;
import com.calrovel.live.external.union.UnionFragment;

/**
 * Hosts one fragment, chosen by the extra FRAGMENTNAME; the extras fragmentData and fragmentType
 * carry its argument. A name without its own entry is the simple name of a class in
 * com.calrovel.live.fragment, which then gets the extras as its arguments.
 */
public class FragmentMgrActivity extends AppCompatActivity {

    public static final String FRAGMENTNAME = "FRAGMENTNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent().getStringExtra(FRAGMENTNAME));
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private Fragment createFragment(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String data = getIntent().getStringExtra("fragmentData");
        String type = getIntent().getStringExtra("fragmentType");
        switch (name) {
            case "EditInfoFragment":
                return new EditInfoFragment();
            case "EditNameFargment":
                return EditNameFragment.Companion.newInstance(1);
            case "EditNameFargment1":
                return EditNameFragment.Companion.newInstance(2);
            case "RegisterFragment0":
                return RegisterFragment.newInstance(0);
            case "RegisterFragment1":
                return RegisterFragment.newInstance(1);
            case "NumberAndSafeFragment":
                return new NumberAndSafeFragment();
            case "BindWeiChatFragment":
                return new BindWeiChatFragment();
            case "PhoneBindFragment":
                return BindPhoneFragment.Companion.createInstance(data == null ? "" : data);
            case "MyProfitFragment":
                return new ProfitFragment();
            case "ExchangeFragment":
                return new ExchangeCoinFragment();
            case "HonorControlFragment":
                return HonorControlFragment.Companion.newInstance();
            case "MyLevelFragment":
                return new MineLevelFragment();
            case "AnchorLevelFragment":
                return new CharmLevelFragment();
            case "InviteAnchorFragment":
                return new InviteAnchorFragment();
            case "MyFamilyFragment":
                return new UnionFragment();
            case "LiveRoomManagerFragment":
                return new LiveRoomManagerFragment();
            case "ManagerFragment1":
                return ManagerFragment.Companion.newInstance(1, data);
            case "ManagerFragment2":
                return ManagerFragment.Companion.newInstance(2, data);
            case "ManagerFragment3":
                return ManagerFragment.Companion.newInstance(3, data);
            case "GuardianRankingFragment":
                return GuardRankFragment.Companion.newInstance(data, type == null ? "daily" : type);
            case "RankingListControlFragment":
                return RankListControlFragment.Companion.newInstance();
            case "FamilyAnchorListFragment":
                return FamilyAnchorListFragment.Companion.newInstance(data, type);
            case "FeedbackFragment":
                return new FeedbackFragment();
            case "NobilityControlFragment":
                return NobleControlFragment.Companion.newInstance(data);
            default:
                return fragmentByClassName(name);
        }
    }

    /**
     * SettingFragment, UserAgreementFragment, UserPrivateFragment, DestroyNumFragment and the
     * older screens are named by their class in com.calrovel.live.fragment.
     */
    private Fragment fragmentByClassName(String name) {
        try {
            Fragment fragment = (Fragment) Class.forName("com.calrovel.live.fragment." + name)
                    .getDeclaredConstructor().newInstance();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Opens a single full-screen fragment by name. onCreate resolves the name through createFragment,
 * which maps it to a class, builds it with the fragment factory and gives it the Bundle from
 * arguments, then places it in the content view. Several names lead to one class and differ only
 * in the arguments they add. onActivityResult passes results of requests started by the activity
 * on to that fragment.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one fragment, chosen by the extra FRAGMENTNAME; the extras fragmentData and fragmentType
 * carry its argument. FRAGMENTS maps each name to its class; a name not listed is the simple name
 * of a class in com.calrovel.live.fragment. The class is looked up when the screen opens, and the
 * host closes if it is not there.
 */
public class FragmentMgrActivity extends AppCompatActivity {

    public static final String FRAGMENTNAME = "FRAGMENTNAME";

    private static final String EXTERNAL = "com.calrovel.live.external.";
    /**
     * Maps a name to a fully qualified class name. Keys are the names callers send, so misspelt
     * ones such as EditNameFargment must stay as they are. Several keys share a class and differ
     * only in what arguments adds.
     */
    private static final Map<String, String> FRAGMENTS = new HashMap<>();

    static {
        FRAGMENTS.put("EditInfoFragment", EXTERNAL + "edit.EditInfoFragment");
        FRAGMENTS.put("EditNameFargment", EXTERNAL + "edit.EditNameFragment");
        FRAGMENTS.put("EditNameFargment1", EXTERNAL + "edit.EditNameFragment");
        FRAGMENTS.put("RegisterFragment0", EXTERNAL + "splash.RegisterFragment");
        FRAGMENTS.put("RegisterFragment1", EXTERNAL + "splash.RegisterFragment");
        FRAGMENTS.put("NumberAndSafeFragment", EXTERNAL + "safety.NumberAndSafeFragment");
        FRAGMENTS.put("BindWeiChatFragment", EXTERNAL + "bind.BindWeiChatFragment");
        FRAGMENTS.put("PhoneBindFragment", EXTERNAL + "phone.BindPhoneFragment");
        FRAGMENTS.put("MyProfitFragment", EXTERNAL + "profit.ProfitFragment");
        FRAGMENTS.put("ExchangeFragment", EXTERNAL + "profit.ExchangeCoinFragment");
        FRAGMENTS.put("HonorControlFragment", EXTERNAL + "honor.HonorControlFragment");
        FRAGMENTS.put("MyLevelFragment", EXTERNAL + "level.MineLevelFragment");
        FRAGMENTS.put("AnchorLevelFragment", EXTERNAL + "charmlevel.CharmLevelFragment");
        FRAGMENTS.put("InviteAnchorFragment", EXTERNAL + "union.InviteAnchorFragment");
        FRAGMENTS.put("MyFamilyFragment", EXTERNAL + "union.UnionFragment");
        FRAGMENTS.put("LiveRoomManagerFragment", EXTERNAL + "manager.LiveRoomManagerFragment");
        FRAGMENTS.put("ManagerFragment1", EXTERNAL + "manager.ManagerFragment");
        FRAGMENTS.put("ManagerFragment2", EXTERNAL + "manager.ManagerFragment");
        FRAGMENTS.put("ManagerFragment3", EXTERNAL + "manager.ManagerFragment");
        // The one entry outside the external package; its key differs from the class's simple
        // name, so the fallback in createFragment would not find it.
        FRAGMENTS.put("GuardianRankingFragment", "com.calrovel.live.fragment.GuardianRankingControlFragment");
        FRAGMENTS.put("RankingListControlFragment", EXTERNAL + "rank.RankListControlFragment");
        FRAGMENTS.put("FamilyAnchorListFragment", EXTERNAL + "rank.FamilyAnchorListFragment");
        FRAGMENTS.put("FeedbackFragment", EXTERNAL + "feedback.FeedbackFragment");
        FRAGMENTS.put("NobilityControlFragment", EXTERNAL + "nobility.NobleControlFragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; building another here
        // would stack a second copy over it.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent().getStringExtra(FRAGMENTNAME));
        // A missing name or a class that cannot be built leaves nothing to show, so the screen
        // closes at once.
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * The fragment's requests that it starts through this activity (the avatar crop) answer here; they go on to it.
     * The ones it starts itself reach it through the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Fragment-started requests carry the fragment's index in the upper 16 bits and are routed
        // by the base class; only codes 0 to 65535 come from the activity itself. For example
        // 0x10005 shifts to 1 and is skipped, while 5 shifts to 0 and goes to the fragment.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Fragment createFragment(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // For example "FeedbackFragment" resolves through the map to the external feedback
        // package, while an unlisted "MyFragment" becomes com.calrovel.live.fragment.MyFragment.
        String className = FRAGMENTS.containsKey(name) ? FRAGMENTS.get(name) : "com.calrovel.live.fragment." + name;
        Fragment fragment;
        try {
            // The factory loads the class by name and calls its no-argument constructor; a class
            // that is absent or cannot be constructed throws Fragment.InstantiationException.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
            return null;
        }
        fragment.setArguments(arguments(name));
        return fragment;
    }

    /**
     * The extras, plus what the fragments' own factories put in: the mode that the name carries,
     * and the data under the key the fragment reads.
     */
    private Bundle arguments(String name) {
        Bundle extras = getIntent().getExtras();
        // Works on a copy, so the switch below adds to it without touching the intent's own
        // extras; FRAGMENTNAME and any other extras ride along.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        String data = getIntent().getStringExtra("fragmentData");
        switch (name) {
            case "EditNameFargment":
                // An int under fragmentData replaces any string extra of that name in the copy,
                // since a Bundle holds one value per key.
                args.putInt("fragmentData", 1);
                break;
            case "EditNameFargment1":
                args.putInt("fragmentData", 2);
                break;
            case "RegisterFragment0":
            case "RegisterFragment1":
                args.putInt("position", "RegisterFragment1".equals(name) ? 1 : 3); // RegisterFragment: 1 registers, 3 resets the password
                break;
            case "PhoneBindFragment":
                // A missing fragmentData extra becomes an empty string rather than null.
                args.putString("position", data == null ? "" : data);
                break;
            case "ManagerFragment1":
            case "ManagerFragment2":
            case "ManagerFragment3":
                // The mode is the name's last digit: ManagerFragment2 gives '2' - '0' = 2. The
                // string fragmentData moves to fragmentType, replacing any fragmentType extra,
                // possibly with null.
                args.putInt("fragmentData", name.charAt(name.length() - 1) - '0');
                args.putString("fragmentType", data);
                break;
            default:
                break;
        }
        return args;
    }
}

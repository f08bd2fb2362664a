/*
 * Shows one ranking list, chosen by a ranking kind and a period passed in as arguments, and
 * reloads it from the view model on every resume. For kinds other than "family", the first three
 * entries fill a header with avatar, nickname, value text, level and badge, and the rest fill a
 * RecyclerView. For "family" there is no header, and the whole list goes to the adapter. initData
 * must run before initView and onResume, because both read the lateinit posi and type. Tapping a
 * header slot or a row opens the follow/fans screen for that uid, while family rows open a family
 * anchor list in a transparent host activity.
 */
package com.calrovel.live.external.rank

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.RankLevelView
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import kotlinx.android.synthetic.main.fragment_list_rank_detail.*

@NBSInstrumented
class RankDetailFragment : BaseFragment<RankDetailViewModel>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    // Ranking kind key, set only in initData from "fragmentData" and defaulting to "consume". The
    // values "family", "recharge" and "spend" change the layout, the click target and the value
    // text.
    private lateinit var posi: String
    // Period key, defaulting to "daily". It is forwarded unchanged to loadRankList and to the
    // family anchor screen.
    private lateinit var type: String
    private lateinit var headImgTop1: ImageView
    private lateinit var headImgTop2: ImageView
    private lateinit var headImgTop3: ImageView
    private lateinit var specialNickname1: TextView
    private lateinit var specialNickname2: TextView
    private lateinit var specialNickname3: TextView
    private lateinit var specialIconLv1: RankLevelView
    private lateinit var specialIconLv2: RankLevelView
    private lateinit var specialIconLv3: RankLevelView
    private lateinit var specialContent1: TextView
    private lateinit var specialContent2: TextView
    private lateinit var specialContent3: TextView
    // Header slot containers for ranks one to three; onClick tells them apart by view id.
    private lateinit var special1: RelativeLayout
    private lateinit var special2: RelativeLayout
    private lateinit var special3: RelativeLayout
    // Each of these is only ever set to GONE, in the recharge and spend branches of showTopThree.
    private lateinit var ivAnchorLevel: ImageView
    private lateinit var ivAnchorLeve2: ImageView
    private lateinit var ivAnchorLeve3: ImageView
    // Badge images chosen from the entry's newStar value in showTopThree.
    private lateinit var newStar1: ImageView
    private lateinit var newStar2: ImageView
    private lateinit var newStar3: ImageView
    private lateinit var adapter: RankDetailAdapter
    // Entries currently shown in the header, where index 0..2 matches special1..special3. It stays
    // empty in family mode, and an empty list makes onClick a no-op.
    private lateinit var mDatas: MutableList<RankingListModel>
    // Either "1" for the family kind or empty; sent as the third argument of every loadRankList
    // call.
    private var family = ""

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    // The keys read here must match those written by newInstance. getString with a default returns
    // the default when the key is absent.
    override fun initData(arguments: Bundle?) {
        if (arguments != null) {
            posi = arguments.getString("fragmentData", "consume")
            type = arguments.getString("fragmentType", "daily")
        }
    }

    override fun initView(rootView: View?) {
        // The family flag is derived here rather than in initData, so it relies on initView
        // running before the first onResume.
        if (posi.equals("family")) {
            family = "1"
        }
        mDatas = ArrayList()
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRankDetail.layoutManager = linearLayoutManager
        adapter = RankDetailAdapter(posi)
        // Only non-family kinds get a header. In family mode bindViews never runs and the header
        // fields stay uninitialized, so showTopThree must only be reached through the non-family
        // branch of the observer.
        if (!posi.equals("family")) {
            // Inflated without a parent and not attached, so the adapter alone adds it to the
            // list.
            val header = mInflater.inflate(R.layout.recyclerview_ranking_header, null, false)
            bindViews(header)
            adapter.addHeaderView(header)
        }
        rvRankDetail.adapter = adapter
        adapter.onItemClickListener = this
    }

    companion object {
        /**
         * Stores both keys in the arguments bundle so they survive fragment recreation and reach
         * initData.
         */
        fun newInstance(posi: String, type: String): RankDetailFragment {
            val fragment = RankDetailFragment()
            val bundle = Bundle()
            bundle.putString("fragmentData", posi)
            bundle.putString("fragmentType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_list_rank_detail
    }

    override fun observeLiveData() {
        // Observed with the fragment as lifecycle owner. A non-null result with no entries still
        // empties mDatas but leaves the header views and adapter rows as they were.
        viewModel.rankList.observe(this, Observer<CommonListResult<RankingListModel>> {
            if (it != null) {
                mDatas.clear()
                if (it.data.size > 0) {
                    if (posi.equals("family")) {
                        adapter.setNewData(it.data)
                    } else {
                        // The first three entries go to the header, the rest to the list
                        if (it.data.size > 3) {
                            // mDatas is replaced by a copy of the first three entries rather than
                            // filled, so the clear() above only empties the previous list; index
                            // 0..2 in onClick always refers to the header rows shown last.
                            mDatas = ArrayList(it.data.subList(0, 3))

                            // subList gives a view of it.data rather than a new list. With 10
                            // entries the header gets indices 0-2 and the adapter gets indices
                            // 3-9, so adapter position 0 is rank four.
                            val dataList = it.data
                            val list = dataList.subList(3, dataList.size)
                            adapter.setNewData(list)
                        } else {
                            // With three or fewer entries the adapter gets an empty list, while
                            // the header shows only these entries.
                            mDatas = it.data
                            // For example, with 2 entries the list shows no rows and showTopThree
                            // fills two slots.
                            adapter.setNewData(ArrayList())
                        }
                        // At this point data.size is at least 1, so showTopThree always fills the
                        // first slot.
                        showTopThree(mDatas)
                    }
                    // Called after setNewData on both branches, so the header and rows redraw
                    // together.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // The exit call is repeated before returning so each enter call stays paired with one
        // exit.
        if (mDatas.isEmpty()) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        when (v.id) {
            R.id.special1 -> {
                val intent = Intent(activity, FollowAndFansActivity::class.java)
                val bundle = Bundle()
                // Header slot one maps to mDatas[0]. The uid goes under "userinfo", the same key
                // onItemClick uses for rows.
                bundle.putSerializable("userinfo", mDatas[0].getUid())
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.special2 -> {
                val intent = Intent(activity, FollowAndFansActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", mDatas[1].getUid())
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.special3 -> {
                val intent = Intent(activity, FollowAndFansActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", mDatas[2].getUid())
                intent.putExtras(bundle)
                startActivity(intent)
            }
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // position indexes the adapter's own data. In non-family mode that data starts at the fourth
    // entry, and in family mode it is the whole list.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!posi.equals("family")) {
            val intent = Intent(activity, FollowAndFansActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("userinfo", this.adapter.data[position].getUid())
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            // Family rows open a host activity named by a fragment string. The family uid and the
            // period travel under the same "fragmentData" and "fragmentType" keys that newInstance
            // uses.
            val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
            intent.putExtra("FRAGMENTNAME", "FamilyAnchorListFragment")
            intent.putExtra("fragmentData", this.adapter.data[position].getUid())
            intent.putExtra("fragmentType", type)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than once means the list refreshes after returning from any
        // screen opened here.
        viewModel.loadRankList(posi, type, family)
    }

    // Called once per header inflation. Each !! throws at bind time if the header layout lacks
    // that id.
    private fun bindViews(view: View) {
        headImgTop1 = view.findViewById(R.id.headImgTop)!!
        headImgTop2 = view.findViewById(R.id.headImgTop2)!!
        headImgTop3 = view.findViewById(R.id.headImgTop3)!!
        specialNickname1 = view.findViewById(R.id.special_nickname)!!
        specialNickname2 = view.findViewById(R.id.special_nickname2)!!
        specialNickname3 = view.findViewById(R.id.special_nickname3)!!
        specialIconLv1 = view.findViewById(R.id.special_icon_lv)!!
        specialIconLv2 = view.findViewById(R.id.special_icon_lv2)!!
        specialIconLv3 = view.findViewById(R.id.special_icon_lv3)!!
        specialContent1 = view.findViewById(R.id.special_content)!!
        specialContent2 = view.findViewById(R.id.special_content2)!!
        specialContent3 = view.findViewById(R.id.special_content3)!!
        special1 = view.findViewById(R.id.special1)!!
        special2 = view.findViewById(R.id.special2)!!
        special3 = view.findViewById(R.id.special3)!!
        ivAnchorLevel = view.findViewById(R.id.iv_anchor_level)!!
        ivAnchorLeve2 = view.findViewById(R.id.iv_anchor_level2)!!
        ivAnchorLeve3 = view.findViewById(R.id.iv_anchor_level3)!!
        newStar1 = view.findViewById(R.id.newStar1)!!
        newStar2 = view.findViewById(R.id.newStar2)!!
        newStar3 = view.findViewById(R.id.newStar3)!!
        // All three slots route to this fragment's onClick, which picks the entry by view id.
        special1.setOnClickListener(this)
        special2.setOnClickListener(this)
        special3.setOnClickListener(this)
    }

    // Slots beyond data.size are hidden first, then each present slot is filled and made visible.
    // INVISIBLE rather than GONE keeps the three-slot layout in place, so with 2 entries slot
    // three keeps its space but shows nothing.
    @SuppressLint("SetTextI18n")
    private fun showTopThree(data: List<RankingListModel>) {
        if (data.size < 3) {
            special3.visibility = View.INVISIBLE
        }
        if (data.size < 2) {
            special2.visibility = View.INVISIBLE
        }
        if (data.isEmpty()) {
            special1.visibility = View.INVISIBLE
        }
        if (data.isNotEmpty()) {
            special1.visibility = View.VISIBLE
            GlideHelper.loadHead(headImgTop1, data[0].getAvatar())
            specialNickname1.text = data[0].getNickname()
            // First-place text depends on the kind. Recharge shows a fixed label plus the level
            // view, spend shows the value with two decimals plus the level view, and every other
            // kind shows the value with a different label and hides the level view.
            if (posi.equals("recharge")) {
                ivAnchorLevel.visibility = View.GONE
                specialContent1.text = "第一名"
                specialIconLv1.visibility = View.VISIBLE
                specialIconLv1.setLevel("" + data[0].level)
            } else if (posi.equals("spend")) {
                ivAnchorLevel.visibility = View.GONE
                specialContent1.text = "幸运值:" + Utility.formatCountTwoDecimals(data[0].getNumval())
                specialIconLv1.visibility = View.VISIBLE
                specialIconLv1.setLevel("" + data[0].level)
            } else {
                specialContent1.text = "魅力值:" + Utility.formatCountTwoDecimals(data[0].getNumval())
                specialIconLv1.visibility = View.GONE
            }
            // TextUtils.isEmpty covers both null and "". In that case the badge keeps whatever
            // visibility it had from the previous result, while any value other than "1".."4"
            // hides it.
            if (!TextUtils.isEmpty(data[0].newStar)) {
                when (data[0].newStar) {
                    "1" -> {
                        newStar1.visibility = View.VISIBLE
                        newStar1.setImageResource(R.drawable.avatar_level_1)
                    }
                    "2" -> {
                        newStar1.visibility = View.VISIBLE
                        newStar1.setImageResource(R.drawable.avatar_level_2)
                    }
                    "3" -> {
                        newStar1.visibility = View.VISIBLE
                        newStar1.setImageResource(R.drawable.avatar_level_3)
                    }
                    "4" -> {
                        newStar1.visibility = View.VISIBLE
                        newStar1.setImageResource(R.drawable.avatar_level_4)
                    }
                    else -> {
                        newStar1.visibility = View.GONE
                    }
                }
            }
        }
        if (data.size >= 2) {
            special2.visibility = View.VISIBLE
            GlideHelper.loadHead(headImgTop2, data[1].getAvatar())
            specialNickname2.text = data[1].getNickname()
            if (posi.equals("recharge")) {
                ivAnchorLeve2.visibility = View.GONE
                // In recharge mode, second and third place show getDiff_numval, the gap to the
                // rank above, instead of their own value.
                specialContent2.text = "距上一名:" + Utility.formatCountTwoDecimals(data[1].getDiff_numval())
                specialIconLv2.visibility = View.VISIBLE
                specialIconLv2.setLevel("" + data[1].level)
            } else if (posi.equals("spend")) {
                ivAnchorLeve2.visibility = View.GONE
                specialContent2.text = "幸运值:" + Utility.formatCountTwoDecimals(data[1].getNumval())
                specialIconLv2.visibility = View.VISIBLE
                specialIconLv2.setLevel("" + data[1].level)
            } else {
                specialContent2.text = "魅力值:" + Utility.formatCountTwoDecimals(data[1].getNumval())
                specialIconLv2.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data[1].newStar)) {
                when (data[1].newStar) {
                    "1" -> {
                        newStar2.visibility = View.VISIBLE
                        newStar2.setImageResource(R.drawable.avatar_level_1)
                    }
                    "2" -> {
                        newStar2.visibility = View.VISIBLE
                        newStar2.setImageResource(R.drawable.avatar_level_2)
                    }
                    "3" -> {
                        newStar2.visibility = View.VISIBLE
                        newStar2.setImageResource(R.drawable.avatar_level_3)
                    }
                    "4" -> {
                        newStar2.visibility = View.VISIBLE
                        newStar2.setImageResource(R.drawable.avatar_level_4)
                    }
                    else -> {
                        newStar2.visibility = View.GONE
                    }
                }
            }
        }
        if (data.size >= 3) {
            special3.visibility = View.VISIBLE
            GlideHelper.loadHead(headImgTop3, data[2].getAvatar())
            specialNickname3.text = data[2].getNickname()
            if (posi.equals("recharge")) {
                ivAnchorLeve3.visibility = View.GONE
                // Same gap-to-previous text as slot two, taken from the third entry.
                specialContent3.text = "距上一名:" + Utility.formatCountTwoDecimals(data[2].getDiff_numval())
                specialIconLv3.visibility = View.VISIBLE
                specialIconLv3.setLevel("" + data[2].level)
            } else if (posi.equals("spend")) {
                ivAnchorLeve3.visibility = View.GONE
                specialContent3.text = "幸运值:" + Utility.formatCountTwoDecimals(data[2].getNumval())
                specialIconLv3.visibility = View.VISIBLE
                specialIconLv3.setLevel("" + data[2].level)
            } else {
                specialContent3.text = "魅力值:" + Utility.formatCountTwoDecimals(data[2].getNumval())
                specialIconLv3.visibility = View.GONE
            }
            // Same badge mapping as slots one and two, applied to newStar3.
            if (!TextUtils.isEmpty(data[2].newStar)) {
                when (data[2].newStar) {
                    "1" -> {
                        newStar3.visibility = View.VISIBLE
                        newStar3.setImageResource(R.drawable.avatar_level_1)
                    }
                    "2" -> {
                        newStar3.visibility = View.VISIBLE
                        newStar3.setImageResource(R.drawable.avatar_level_2)
                    }
                    "3" -> {
                        newStar3.visibility = View.VISIBLE
                        newStar3.setImageResource(R.drawable.avatar_level_3)
                    }
                    "4" -> {
                        newStar3.visibility = View.VISIBLE
                        newStar3.setImageResource(R.drawable.avatar_level_4)
                    }
                    else -> {
                        newStar3.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Only delegates to the base class; the view fields bound in bindViews are not cleared here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a bottom-anchored dialog that edits live beauty parameters on the camera display taken
 * from BeautityManager, grouped into five level 1 options: base beauty, shape, micro shaping,
 * filter and adjustment. init builds one BeautyItem list and adapter per option, except the
 * filter. It fills each item's stored value from the saved 0–1 parameter array scaled by 100. It
 * then wires clicks so that choosing an option or item swaps the adapter shown and points
 * paramIndex at the matching SDK parameter. Dragging the single shared seek bar writes
 * progress/100 to the camera at paramIndex and stores the value back on the selected item. Reset
 * reloads one option's parameters from BeautityManager, pushes them to the camera and refreshes
 * its items and the seek bar.
 */
package com.quararen.beautify

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.quararen.beautify.adapter.BeautyItemAdapter
import com.quararen.beautify.adapter.BeautyOptionsAdapter
import com.quararen.beautify.adapter.FilterAdapter
import com.quararen.beautify.display.CameraDisplayDoubleInputMultithread
import com.quararen.beautify.glutils.STUtils
import com.quararen.beautify.utils.FileUtils
import com.quararen.beautify.view.BeautyItem
import com.quararen.beautify.view.BeautyOptionsItem
import com.quararen.beautify.view.IndicatorSeekBar
import com.quararen.idialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

/**
 * @Description: Beauty Settings Dialog
 */
class BeautitySettingsDialog : BaseDialogFragment() {

    /**
     * SDK Core: Camera Beauty Control
     */
    private var cameraDisplay: CameraDisplayDoubleInputMultithread? = null

    /**
     * Beauty parameters in float format
     * 0-1
     */
    private lateinit var mBeautifyParams: FloatArray

    /**
     * Holds the "from" argument set by newInstance; any non-empty value hides the reset and
     * switch-camera buttons in init.
     */
    private var fromSource: String? = null

    /**
     * Level 1 option titles, built in init in position order 0 to 4; these positions are the same
     * numbers used as keys in optionTypeKeys, mBeautyOptionSelectedIndex and the when branches of
     * mapParamIndex.
     */
    private lateinit var mBeautyOptionsList: ArrayList<BeautyOptionsItem>

    /**
     * Currently selected level 1 option - AdapterPosition
     * Beauty/Shape/Micro Shape
     */
    private var mBeautyOptionsPosition: Int = 0

    /**
     * Level 1 Option Adapter
     */
    private lateinit var mBeautyOptionsAdapter: BeautyOptionsAdapter

    /**
     * Level 1 - Beauty Options - Adapter
     */
    private lateinit var mBeautyBaseAdapter: BeautyItemAdapter

    /**
     * Level 1 - Shape Options - Adapter
     */
    private lateinit var mBeautyProfessionalAdapter: BeautyItemAdapter

    /**
     * Level 1 - Adjust Options - Adapter
     */
    private lateinit var mAdjustAdapter: BeautyItemAdapter

    /**
     * Level 1 - Micro Shape Options - Adapter
     */
    private lateinit var mMicroAdapter: BeautyItemAdapter

    /**
     * Level 1 - Filter Options - Adapter
     */
    private lateinit var mFilterAdapter: FilterAdapter

    /**
     * Level 1 - Beauty, Shape, Micro Shape Options - Spacing Line - DrawDecoration
     */
    private lateinit var beautyOptionsItemDecoration: BeautyItemDecoration
    /**
     * Level 1 - Filter Options - Spacing Line - DrawDecoration
     */
    private lateinit var filterItemDecoration: BeautyItemDecoration
    /**
     * Index of the SDK beauty parameter the seek bar currently edits
     */
    private var paramIndex = 2

    /**
     * Level 2 beauty items, keyed by option type
     */
    private val mBeautylists: HashMap<String, ArrayList<BeautyItem>> = HashMap()

    /**
     * Level 1 option position to option type key
     */
    private val optionTypeKeys: HashMap<Int, String> = HashMap()

    /**
     * Selected level 2 item index of each level 1 option
     */
    private val mBeautyOptionSelectedIndex: HashMap<Int, Int> = HashMap()

    /**
     * Level 2 Beauty Option Adapters集合
     */
    private val adapters: HashMap<String, BeautyItemAdapter> = HashMap()

    /**
     * Whether the selected micro shaping item converts between seek bar progress and value
     */
    private fun isProgressPercentMode(): Boolean {
        // A null entry makes every equality test below false, so the negated group becomes true
        // and the result rests only on the option being micro shaping.
        val selectedPosition = mBeautyOptionSelectedIndex[mBeautyOptionsPosition]
        // True only while option 2 (micro shaping) is shown and its selected item is not 0, 3, 4,
        // 6 or 11 to 15; for example, micro item 7 gives true, micro item 4 gives false, and any
        // item under option 0 gives false.
        return !((null != selectedPosition && 0 == selectedPosition) ||
                (null != selectedPosition && 4 == selectedPosition) ||
                (null != selectedPosition && 6 == selectedPosition) ||
                (null != selectedPosition && 11 == selectedPosition) ||
                (null != selectedPosition && 12 == selectedPosition) ||
                (null != selectedPosition && 13 == selectedPosition) ||
                (null != selectedPosition && 14 == selectedPosition) ||
                (null != selectedPosition && 15 == selectedPosition) ||
                (null != selectedPosition && 3 == selectedPosition)
                ) && 2 == mBeautyOptionsPosition
    }

    /**
     * Anchors the dialog to the bottom by default; show later re-applies gravity from the base
     * class handler, which can replace this value.
     */
    init {
        applyGravity(GravityEnum.Bottom)
    }

    /**
     * Layout that supplies every view id looked up through requireView in init.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_beauttify
    }

    /**
     * Reads arguments, fetches the camera display and saved parameters, then builds all lists,
     * adapters and listeners; all the setup below is skipped when BeautityManager has no camera
     * display, leaving the lateinit adapters unset.
     */
    override fun init() {
        // Arguments exist only when the dialog was made through newInstance; with none, fromSource
        // stays null and both action buttons remain visible.
        arguments?.let {
            fromSource = it.getString("from")
            if (!TextUtils.isEmpty(fromSource)) {
                hideActionButtons()
            }
        }
        // The dialog keeps this display reference until onDestroy, where it shuts the display down
        // and drops it.
        cameraDisplay = BeautityManager.getCameraDisplay()
        // Indices up to 25 are read below (micro items use 10 + i for 16 items), so the loaded
        // array needs at least 26 entries or the setIndex calls throw.
        mBeautifyParams = BeautityManager.loadParams()

        // Nothing to set up without a camera display
        if ((null != cameraDisplay)) {
            // One seek bar serves every option; it edits whichever parameter paramIndex and the
            // selected item point at when the drag happens.
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Only user drags reach the camera; progress set in code when switching options or
                // items, or on reset, arrives with fromUser false and is ignored here.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // In percent mode the raw progress is converted by
                        // STUtils.progressToValue, and that converted number is both shown and
                        // stored, so reopening the item must use valueToProgress to get back to
                        // the same bar position.
                        if (isProgressPercentMode()) {
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(STUtils.progressToValue(progress))
                            // The camera takes parameters on the 0–1 scale of mBeautifyParams, so
                            // the value is divided by 100.
                            cameraDisplay?.setBeautyParam(paramIndex, STUtils.progressToValue(progress) / 100f)
                            // Writes the new value onto the selected item so it survives switching
                            // away and back; the lookup needs a key in optionTypeKeys, which
                            // option 3 lacks, and the bar is hidden while option 3 is shown.
                            mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!]
                                    .setIndex(STUtils.progressToValue(progress))
                        } else {
                            // Outside percent mode progress is used as is: a drag to 35 shows 35,
                            // sends 0.35f to paramIndex and stores 35 on the item.
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)
                            cameraDisplay?.setBeautyParam(paramIndex, progress / 100f)
                            mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!]
                                    .setIndex(progress)
                        }
                        // Redraws only the selected cell so its value label follows the drag
                        // without rebinding the whole row.
                        adapters[optionTypeKeys[mBeautyOptionsPosition]]!!.notifyItemChanged(mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

            })

            /**
             * Filter/Beauty Level
             */
            val beautyLayoutManager = LinearLayoutManager(context)
            // Level 2 items scroll in one horizontal row; the same RecyclerView later hosts every
            // level 2 adapter, including the filter adapter.
            beautyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            // rv_beauty_base is the one container whose adapter and decoration are swapped on each
            // option click.
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).setLayoutManager(beautyLayoutManager)
            // Adds 15dp on both sides of every item, so two neighbouring items end up 30dp apart.
            beautyOptionsItemDecoration = BeautyItemDecoration(
                    STUtils.dip2px(requireContext(), 15f))
            // Filter cells get zero side spacing; a separate decoration exists so the option click
            // handler can swap between the two.
            filterItemDecoration =
                BeautyItemDecoration(
                    STUtils.dip2px(
                        requireContext(),
                        0f
                    )
                )
            // Inserted at index 0 because every option click removes decoration 0 before adding
            // one back, keeping exactly one spacing decoration on the list.
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(beautyOptionsItemDecoration, 0)
            /**
             * Beautification Options
             */
            val mBeautyBaseItem = ArrayList<BeautyItem>()
            /**
             * Beautification
             * 0: whiten 美白
             * 1: redden 红润
             * 2: smooth 磨皮
             * 3: dehighlight 去高光
             */
            mBeautyBaseItem.add(BeautyItem(
                    "美白",
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_whiten_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_whiten_selected)
            ))
            mBeautyBaseItem.add(BeautyItem(
                    "红润",
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_redden_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_redden_selected)
            ))
            mBeautyBaseItem.add(BeautyItem(
                    "磨皮",
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_smooth_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_smooth_selected)
            ))
            mBeautyBaseItem.add(BeautyItem(
                    "去高光",
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_dehighlight_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(requireContext().resources, R.drawable.beauty_dehighlight_selected)
            ))
            // Base item order differs from parameter order: item 0 reads parameter 2, item 1
            // parameter 0, item 2 parameter 1 and item 3 parameter 8. A stored 0.45 becomes 45 and
            // 0.457 truncates to 45.
            mBeautyBaseItem[0].setIndex((mBeautifyParams[2] * 100).toInt())
            mBeautyBaseItem[1].setIndex(
                (mBeautifyParams[0] * 100).toInt()
            )
            mBeautyBaseItem[2].setIndex(
                (mBeautifyParams[1] * 100).toInt()
            )
            mBeautyBaseItem[3].setIndex(
                (mBeautifyParams[8] * 100).toInt()
            )
            // The bar starts on whiten because option 0, item 0 is the default selection and
            // paramIndex starts at 2, the same parameter.
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                (mBeautifyParams[2] * 100).toInt()
            )
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(
                (mBeautifyParams[2] * 100).toInt()
            )
            // The key string links this list to its adapter and to option 0 via optionTypeKeys;
            // all three maps must use the same key.
            mBeautylists["baseBeauty"] = mBeautyBaseItem
            mBeautyBaseAdapter =
                BeautyItemAdapter(
                    context,
                    mBeautyBaseItem
                )
            adapters["baseBeauty"] = mBeautyBaseAdapter
            optionTypeKeys[0] = "baseBeauty"
            // Base beauty is attached first to match mBeautyOptionsPosition starting at 0; the
            // other adapters are attached only when their option is clicked.
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = mBeautyBaseAdapter

            /**
             * Beautification Options - Shaping
             */
            val professionalItemList = ArrayList<BeautyItem>()
            /**
             * 0: shrink_face 瘦脸
             * 1: enlarge_eye 大眼
             * 2: small_face 小脸
             * 3: narrow_face 窄脸
             */
            professionalItemList.add(
                BeautyItem(
                    "瘦脸",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_shrink_face_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_shrink_face_selected
                    )
                )
            )
            professionalItemList.add(
                BeautyItem(
                    "大眼",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_enlargeeye_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_enlargeeye_selected
                    )
                )
            )
            professionalItemList.add(
                BeautyItem(
                    "小脸",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_small_face_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_small_face_selected
                    )
                )
            )
            professionalItemList.add(
                BeautyItem(
                    "窄脸",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_narrow_face_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_narrow_face_selected
                    )
                )
            )
            // Shape items map to parameters 4, 3, 5 and 9 in item order, the same table
            // mapParamIndex and syncItemValues use.
            professionalItemList[0].setIndex(
                (mBeautifyParams[4] * 100).toInt()
            )
            professionalItemList[1].setIndex(
                (mBeautifyParams[3] * 100).toInt()
            )
            professionalItemList[2].setIndex(
                (mBeautifyParams[5] * 100).toInt()
            )
            professionalItemList[3].setIndex(
                (mBeautifyParams[9] * 100).toInt()
            )
            mBeautylists["professionalBeauty"] = professionalItemList
            mBeautyProfessionalAdapter =
                BeautyItemAdapter(
                    context,
                    professionalItemList
                )
            adapters["professionalBeauty"] = mBeautyProfessionalAdapter
            // Option 1 resolves to this list and adapter through the key stored here.
            optionTypeKeys[1] = "professionalBeauty"
            /**
             * Beautification Options - Micro Shaping Options
             */
            val microItemList = ArrayList<BeautyItem>()
            /**
             * Micro Shaping Options, parameters 10-25
             * 0: 瘦鼻翼
             * 1: 长鼻
             * 2: 下巴
             * 3: 嘴型
             * 4: 缩人中
             * 5: 额头
             * 6: 瘦脸型
             * 7: 眼距
             * 8: 眼睛角度
             * 9: 开眼角
             * 10: 侧脸隆鼻
             * 11: 亮眼
             * 12: 祛黑眼圈
             * 13: 祛法令纹
             * 14: 白牙
             * 15: 苹果肌
             */
            microItemList.add(
                BeautyItem(
                    "瘦鼻翼",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_thin_nose_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_thin_nose_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "长鼻",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_long_nose_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_long_nose_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "下巴",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_chin_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_chin_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "嘴型",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_mouth_type_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_mouth_type_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "缩人中",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_philtrum_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_philtrum_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "额头",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_forehead_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_forehead_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "瘦脸型",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_thin_face_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_thin_face_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "眼距",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_eye_distance_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_eye_distance_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "眼睛角度",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_eye_angle_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_eye_angle_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "开眼角",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_open_canthus_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_open_canthus_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "侧脸隆鼻",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_profile_rhinoplasty_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_profile_rhinoplasty_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "亮眼",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_bright_eye_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_bright_eye_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "祛黑眼圈",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_remove_dark_circles_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_remove_dark_circles_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "祛法令纹",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_remove_nasolabial_folds_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_remove_nasolabial_folds_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "白牙",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_white_teeth_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_white_teeth_selected
                    )
                )
            )
            microItemList.add(
                BeautyItem(
                    "苹果肌",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_apple_musle_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_apple_musle_selected
                    )
                )
            )
            // Micro item i reads parameter i + 10, so the 16 items cover parameters 10 to 25;
            // adding an item here also needs a matching parameter and mapParamIndex entry.
            val microSize = microItemList.size
            for (i in 0 until microSize) {
                microItemList[i].setIndex(
                    (mBeautifyParams[i + 10] * 100).toInt()
                )
            }
            // Items keep the value scaled by 100 with no percent conversion here, even for items
            // that later show through valueToProgress.
            mBeautylists["microBeauty"] = microItemList
            mMicroAdapter =
                BeautyItemAdapter(
                    context,
                    microItemList
                )
            adapters["microBeauty"] = mMicroAdapter
            optionTypeKeys[2] = "microBeauty"

            /**
             * Filters
             */
            var filterFiles = FileUtils.getFilterFiles(context, "filter_portrait")
            filterFiles.sortWith(Comparator { first, second -> first.filterKey.compareTo(second.filterKey) })

            mFilterAdapter = FilterAdapter(filterFiles, context)
            mFilterAdapter.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clearing to -1 first resets any previous highlight before the clicked
                    // position is marked.
                    mFilterAdapter.setSelectedPosition(-1)
                    // Each clicked view's tag must hold its adapter position as a number; a
                    // missing or non-numeric tag throws here.
                    val position = v.tag.toString().toInt()
                    mFilterAdapter.setSelectedPosition(position)
                    // Position 0 and -1 both turn filtering off, whatever file sorts to index 0;
                    // any other position applies that file's filterKey and enables filtering.
                    if (-1 != position && 0 != position) {
                        cameraDisplay?.setFilterStyle(filterFiles[position].filterKey)
                        cameraDisplay?.enableFilter(true)
                    } else {
                        cameraDisplay?.enableFilter(false)
                    }
                    // The whole list is rebound so both the old and the new highlight redraw.
                    mFilterAdapter.notifyDataSetChanged()
                }
            })

            /**
             * Adjustment Options
             */
            val adjustItemList = ArrayList<BeautyItem>()
            /**
             * 0: contrast 对比度
             * 1: saturation 饱和度
             */
            adjustItemList.add(
                BeautyItem(
                    "对比度",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_contrast_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_contrast_selected
                    )
                )
            )
            adjustItemList.add(
                BeautyItem(
                    "饱和度",
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_saturation_unselected
                    ),
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        requireContext().resources,
                        R.drawable.beauty_saturation_selected
                    )
                )
            )
            // Contrast reads parameter 6 and saturation parameter 7.
            adjustItemList[0].setIndex(
                (mBeautifyParams[6] * 100).toInt()
            )
            adjustItemList[1].setIndex(
                (mBeautifyParams[7] * 100).toInt()
            )
            mBeautylists["adjustBeauty"] = adjustItemList
            mAdjustAdapter =
                BeautyItemAdapter(
                    context,
                    adjustItemList
                )
            adapters["adjustBeauty"] = mAdjustAdapter
            // Adjust takes key 4 because position 3 belongs to the filter, which has no entry in
            // optionTypeKeys or adapters; the item click loop below therefore never wires the
            // filter adapter.
            optionTypeKeys[4] = "adjustBeauty"

            /**
             * Default selected level 2 item of each level 1 option
             */
            mBeautyOptionSelectedIndex[0] = 0 // Beauty -> 美白选中
            mBeautyOptionSelectedIndex[1] = 0 // Shape -> 瘦脸选中
            mBeautyOptionSelectedIndex[2] = 0 // Micro Shape -> 瘦鼻翼选中
            mBeautyOptionSelectedIndex[3] = 0 // Filter -> 无
            mBeautyOptionSelectedIndex[4] = 0 // Adjust -> 对比度

            /**
             * BeautyOptions
             */
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_options).setLayoutManager(
                StaggeredGridLayoutManager(
                    1,
                    StaggeredGridLayoutManager.HORIZONTAL
                )
            )
            // Offsets come from SpaceItemDecoration with zero top spacing, so only its fixed side
            // padding applies.
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_options).addItemDecoration(
                SpaceItemDecoration(0)
            )
            // Titles are added at explicit indices so list position equals option number used
            // throughout the class.
            mBeautyOptionsList = ArrayList()
            mBeautyOptionsList.add(0, BeautyOptionsItem("基础美颜"))
            mBeautyOptionsList.add(1, BeautyOptionsItem("美形"))
            mBeautyOptionsList.add(2, BeautyOptionsItem("微整形"))
            mBeautyOptionsList.add(3, BeautyOptionsItem("滤镜"))
            mBeautyOptionsList.add(4, BeautyOptionsItem("调整"))
            mBeautyOptionsAdapter =
                BeautyOptionsAdapter(
                    mBeautyOptionsList,
                    context
                )
            requireView().findViewById<RecyclerView>(R.id.rv_beauty_options).adapter = mBeautyOptionsAdapter
            // Switching options restores that option's remembered item selection onto the shared
            // seek bar and swaps the adapter shown in rv_beauty_base.
            mBeautyOptionsAdapter.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val position = v.tag.toString().toInt()
                    mBeautyOptionsAdapter.setSelectedPosition(position)
                    // Must be set before mapParamIndex and isProgressPercentMode run, since both
                    // read the current option.
                    mBeautyOptionsPosition = position

                    // The filter option has no numeric parameter, so the bar is hidden and
                    // paramIndex keeps its last value.
                    if (3 == mBeautyOptionsPosition) {
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.INVISIBLE
                    } else {
                        // Re-points paramIndex at the remembered item of the new option; without
                        // this a drag would keep editing the parameter of the previous option.
                        mapParamIndex(mBeautyOptionsPosition, mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!)
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.VISIBLE
                        // This check follows isProgressPercentMode for converted values, and
                        // otherwise sets progress to the stored value.
                        if (isProgressPercentMode()) {
                            // mBeautyOptionSelectedIndex[position] equals the entry for
                            // mBeautyOptionsPosition here, since both were just set to the same
                            // value.
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                                STUtils.valueToProgress(
                                    mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[position]!!].getIndex()
                                )
                            )
                        } else {
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                                mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[position]!!].getIndex()
                            )
                        }
                        // The indicator always shows the stored item value, while the bar position
                        // may be its converted form in percent mode.
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(
                            mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[position]!!].getIndex()
                        )
                    }
                    // The level 2 area is made visible on every option click, whichever option was
                    // chosen.
                    requireView().findViewById<LinearLayout>(R.id.ll_base_beauty_options).visibility = View.VISIBLE
                    // Removes the single decoration added earlier at index 0, so each branch below
                    // can insert the one suited to its adapter without spacing piling up.
                    requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).removeItemDecorationAt(0)
                    if (0 == position) {
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = adapters["baseBeauty"]
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(
                            beautyOptionsItemDecoration,
                            0
                        )
                        // Returning to base beauty sends the whiten value shown on its item to
                        // the camera again.
                        cameraDisplay?.setBeautyParam(2, mBeautylists["baseBeauty"]!![0].getIndex() / 100f)
                    } else if (1 == position) {
                        // Shape, micro and adjust all reuse the 15dp decoration; only the filter
                        // uses the zero-spacing one.
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(
                            beautyOptionsItemDecoration,
                            0
                        )
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter =
                            adapters["professionalBeauty"]
                    } else if (2 == position) {
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(
                            beautyOptionsItemDecoration,
                            0
                        )
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = adapters["microBeauty"]
                    }else if (3 == position) {
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(
                            filterItemDecoration,
                            0
                        )
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = mFilterAdapter
                    } else if (4 == position) {
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).addItemDecoration(
                            beautyOptionsItemDecoration,
                            0
                        )
                        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).adapter = adapters["adjustBeauty"]
                    }
                    // Rebinds all option titles so the old and new selected option redraw.
                    mBeautyOptionsAdapter.notifyDataSetChanged()
                }
            })

            /**
             * 切换前后摄像头
             */
            requireView().findViewById<TextView>(R.id.switchCamera).setOnClickListener {
                // Runs on every tap with no state kept here; when no display exists the safe call
                // does nothing.
                cameraDisplay?.switchCamera()
            }

            /**
             * 重置当前选项后美颜参数等其他参数
             */
            requireView().findViewById<TextView>(R.id.reset).setOnClickListener {
                // Filter has no parameters to reset, so the button does nothing while option 3 is
                // shown.
                if (3 != mBeautyOptionsPosition) {
                    // A fresh array is filled rather than assigning BeautyManager's array
                    // directly, so later writes here do not alter the array returned by getParams.
                    mBeautifyParams = FloatArray(BeautityManager.getParams().size)
                    System.arraycopy(
                        BeautityManager.getParams(),
                        0,
                        mBeautifyParams,
                        0,
                        BeautityManager.getParams().size
                    )

                    // Only the current option's parameters are pushed and synced
                    pushParamsToCamera(mBeautyOptionsPosition)
                    syncItemValues(mBeautyOptionsPosition)


                    // Rebinds the current option's items so every value label shows the reset
                    // numbers.
                    adapters[optionTypeKeys[mBeautyOptionsPosition]]!!.notifyDataSetChanged()
                    // The bar is reset to the selected item's new value using the same percent
                    // rule as an item click, so the bar and indicator agree.
                    if (isProgressPercentMode()) {
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                            STUtils.valueToProgress(
                                mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!].getIndex()
                            )
                        )
                    } else {
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                            mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!].getIndex()
                        )
                    }
                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![mBeautyOptionSelectedIndex[mBeautyOptionsPosition]!!].getIndex())
                }
            }

            /**
             * 顶部美颜二级
             * 每个选项单独选中
             */
            for ((_, value) in adapters) {
                value.setOnItemClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val position = v.tag.toString().toInt()
                        value.setSelectedPosition(position)
                        // Remembers the selection per option, so returning to this option later
                        // restores the same item.
                        mBeautyOptionSelectedIndex[mBeautyOptionsPosition] = position
                        // Percent mode is checked after recording the new item, since it depends
                        // on the selected index.
                        if (isProgressPercentMode()) {
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                                STUtils.valueToProgress(
                                    mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![position].getIndex()
                                )
                            )
                        } else {
                            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).getSeekBar().setProgress(
                                mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![position].getIndex()
                            )
                        }
                        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!![position].getIndex())
                        // paramIndex is updated after the bar is set; the bar change is not from
                        // the user, so no value is written to the camera until the next drag.
                        mapParamIndex(mBeautyOptionsPosition, position)
                        value.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    fun hideActionButtons() {
        // Uses safe calls so it does nothing when called before a view exists.
        view?.findViewById<TextView>(R.id.reset)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.switchCamera)?.visibility = View.GONE
    }

    override fun createViewModelAndObserveLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The dialog shuts down the display it got from BeautityManager and clears the reference
        // so no listener can reach it afterwards.
        cameraDisplay?.onDestroy()
        cameraDisplay = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window must exist by onStart; both are forced with !!, so a missing
        // one throws.
        val window = dialog!!.window
        val params = window!!.attributes
        // Zero dim keeps the screen behind the dialog at full brightness while parameters are
        // tuned.
        params.dimAmount = 0f
        window.attributes = params
    }

    /**
     * Rewrites each item of one option from mBeautifyParams, scaled by 100 and truncated, so 0.357
     * becomes 35. The branch follows position while the list comes from mBeautyOptionsPosition;
     * reset passes the same value for both.
     */
    private fun syncItemValues(position: Int) {
        if (0 == position) {
            val items = mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!!
            items[0].setIndex((mBeautifyParams[2] * 100).toInt())
            items[1].setIndex((mBeautifyParams[0] * 100).toInt())
            items[2].setIndex((mBeautifyParams[1] * 100).toInt())
            items[3].setIndex((mBeautifyParams[8] * 100).toInt())
        } else if (1 == position) {
            val items = mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!!
            items[0].setIndex((mBeautifyParams[4] * 100).toInt())
            items[1].setIndex((mBeautifyParams[3] * 100).toInt())
            items[2].setIndex((mBeautifyParams[5] * 100).toInt())
            items[3].setIndex((mBeautifyParams[9] * 100).toInt())
        } else if (2 == position) {
            val items = mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!!
            // Loops the full 0 to 15 range, so the micro list must keep exactly 16 items or this
            // throws.
            for (i in 0..15) {
                items[i].setIndex((mBeautifyParams[i + 10] * 100).toInt())
            }
        } else if (4 == position) {
            val items = mBeautylists[optionTypeKeys[mBeautyOptionsPosition]]!!
            items[0].setIndex((mBeautifyParams[6] * 100).toInt())
            items[1].setIndex((mBeautifyParams[7] * 100).toInt())
        }
    }

    /**
     * Sends the stored 0–1 values straight to the camera with no scaling, the same scale the seek
     * bar path produces by dividing by 100; the filter position 3 sends nothing.
     */
    private fun pushParamsToCamera(position: Int) {
        if (0 == position) {
            cameraDisplay?.setBeautyParam(2, mBeautifyParams[2])
            cameraDisplay?.setBeautyParam(0, mBeautifyParams[0])
            cameraDisplay?.setBeautyParam(1, mBeautifyParams[1])
            cameraDisplay?.setBeautyParam(8, mBeautifyParams[8])
        } else if (1 == position) {
            cameraDisplay?.setBeautyParam(4, mBeautifyParams[4])
            cameraDisplay?.setBeautyParam(3, mBeautifyParams[3])
            cameraDisplay?.setBeautyParam(5, mBeautifyParams[5])
            cameraDisplay?.setBeautyParam(9, mBeautifyParams[9])
        } else if (2 == position) {
            for (i in 0..15) {
                cameraDisplay?.setBeautyParam(i + 10, mBeautifyParams[i + 10])
            }
        } else if (4 == position) {
            cameraDisplay?.setBeautyParam(6, mBeautifyParams[6])
            cameraDisplay?.setBeautyParam(7, mBeautifyParams[7])
        }
    }

    /**
     * Maps an option and item position to an SDK parameter index, using the same item-to-parameter
     * table as init, syncItemValues and pushParamsToCamera. Any combination not listed, such as
     * option 3, leaves paramIndex unchanged; for example option 1, item 1 gives parameter 3.
     */
    private fun mapParamIndex(optionPosition: Int, itemPosition: Int) {
        when (optionPosition) {
            0 -> { // base beauty
                when (itemPosition) {
                    0 -> paramIndex = 2
                    1 -> paramIndex = 0
                    2 -> paramIndex = 1
                    3 -> paramIndex = 8
                }
            }
            1 -> { // professional beauty
                when (itemPosition) {
                    0 -> paramIndex = 4
                    1 -> paramIndex = 3
                    2 -> paramIndex = 5
                    3 -> paramIndex = 9
                }
            }
            // Micro item n maps to n + 10, so item 0 gives parameter 10 and item 15 gives
            // parameter 25.
            2 -> { // micro beauty
                when (itemPosition) {
                    0 -> paramIndex = 10
                    1 -> paramIndex = 11
                    2 -> paramIndex = 12
                    3 -> paramIndex = 13
                    4 -> paramIndex = 14
                    5 -> paramIndex = 15
                    6 -> paramIndex = 16
                    7 -> paramIndex = 17
                    8 -> paramIndex = 18
                    9 -> paramIndex = 19
                    10 -> paramIndex = 20
                    11 -> paramIndex = 21
                    12 -> paramIndex = 22
                    13 -> paramIndex = 23
                    14 -> paramIndex = 24
                    15 -> paramIndex = 25
                }
            }
            4 -> { // adjust
                when (itemPosition) {
                    0 -> paramIndex = 6
                    1 -> paramIndex = 7
                }
            }
        }
    }

    /**
     * Re-applies gravity and cancelable from the base class handlers, then adds this fragment with
     * its class simple name as tag; commit runs asynchronously, so the view is not ready when show
     * returns.
     */
    fun show(fragmentManager: FragmentManager) {
        applyGravity(getBaseDialogGravityHandler().getGravity())
        applyCancelable(getBaseCancelableHandler().getCancelable())

        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(this, BeautitySettingsDialog::class.java.simpleName)
        fragmentTransaction.commit()
    }

    /**
     * 原生自身item间隔
     */
    inner class SpaceItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {
        /**
         * Gives no offset to the adapter's first item; every other item gets the configured top
         * space and a fixed 12 on each side in raw pixels, not converted from dp.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space
                outRect.left = 12
                outRect.right = 12
            }
        }
    }

    /**
     * 美颜list的item间隔,自由度高
     */
    inner class BeautyItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {
        /**
         * Sets equal left and right offsets on every item, including the first and last, so the
         * list has half a gap at each edge.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = space
            outRect.right = space
        }
    }

    companion object {
        /**
         * Stores type under "from"; init hides the reset and switch-camera buttons when it is
         * non-empty.
         */
        fun newInstance(type: String): BeautitySettingsDialog {
            val args = Bundle()
            args.putString("from", type)
            val fragment = BeautitySettingsDialog()
            fragment.setArguments(args)
            return fragment
        }
    }
}

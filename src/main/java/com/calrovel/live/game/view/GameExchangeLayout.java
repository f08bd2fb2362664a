/*
 * Custom layout for exchanging game props by count, in two modes: spending the first prop in the
 * list (copper) or spending the coin balance. setData stores the listener, the prop model and the
 * target index, then switchExchangeType computes maxNum and resets the count field. The plus and
 * minus buttons and the TextWatcher keep currentNum in step with the field and enable or disable
 * the buttons at the limits. Confirm checks that the count lies in 1..maxNum before reporting the
 * target prop id, the count and the mode to NumChangeListener. setData must run before any radio
 * change, since both mode paths read propModel.
 */
package com.calrovel.live.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.game.MyPropModel;

/**
 * @description: 游戏兑换礼物
 */
public class GameExchangeLayout extends RelativeLayout {

    private RadioGroup radioGroup;
    private RadioButton copperRadio;
    private RadioButton coinRadio;
    private LinearLayout balanceLayout;
    private TextView coinRemainText;
    private TextView exPropInfoText;
    private TextView propPriceText;
    private LinearLayout coinExchangeLayout;
    private LinearLayout cooperExchangeLayout;
    private ImageView propImg1;
    private ImageView propImg2;
    private TextView propNum1Text;
    private TextView propNum2Text;
    private ImageView numSubButton;
    private ImageView numAddButton;
    private EditText numEdit;
    private TextView exchangeConfirm;

    /**
     * Mode string, either use_copper or use_coin; it is passed back to onExchange and reapplied by
     * setData.
     */
    private String exchangeType = "use_copper";
    /**
     * Recomputed on every mode switch; the plus button, the watcher and confirm all treat it as
     * the upper limit.
     */
    private int maxNum = 0; // 最大兑换数
    /**
     * Mirrors the number in numEdit; the TextWatcher rewrites it on every edit, so the button
     * handlers start from the value the field last parsed.
     */
    private int currentNum = 0; // 当前选择兑换数
    private MyPropModel propModel;
    /**
     * Index into prop_list of the prop to obtain; it defaults to 1, and in copper mode index 0 is
     * always the item spent.
     */
    private int propIndex = 1;
    private NumChangeListener numChangeListener;

    public String getExchangeType() {
        return exchangeType;
    }

    /**
     * onNumChanged can fire more than once per click, because setText on numEdit also triggers the
     * watcher, which notifies too.
     */
    public interface NumChangeListener {
        void onNumChanged(int num);

        void onExchange(String id, int num, String type);
    }

    public GameExchangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added with addView, so the inflated root's layout
        // params are not resolved against this layout.
        View view = inflate(getContext(), R.layout.game_exchange_prop_layout, null);
        radioGroup = view.findViewById(R.id.rgSelect);
        copperRadio = view.findViewById(R.id.rbCopper);
        coinRadio = view.findViewById(R.id.rbCoin);
        balanceLayout = view.findViewById(R.id.llBalanceInfo);
        coinRemainText = view.findViewById(R.id.tvCoinRemain);
        exPropInfoText = view.findViewById(R.id.tvExPropInfo);
        propPriceText = view.findViewById(R.id.tvPropPrice);
        coinExchangeLayout = view.findViewById(R.id.coinExchange);
        cooperExchangeLayout = view.findViewById(R.id.cooperExchange);
        propImg1 = view.findViewById(R.id.ivPropImg1);
        propImg2 = view.findViewById(R.id.ivPropImg2);
        propNum1Text = view.findViewById(R.id.tvPropNum1);
        propNum2Text = view.findViewById(R.id.tvPropNum2);
        // These three ids come from com.renleno.living.R, while the rest come from this module's
        // R.
        numSubButton = view.findViewById(com.renleno.living.R.id.ivNumSub);
        numAddButton = view.findViewById(com.renleno.living.R.id.ivNumAdd);
        numEdit = view.findViewById(com.renleno.living.R.id.etNum);
        exchangeConfirm = view.findViewById(R.id.tvExchangeConfirm);
        // The radio listener reads propModel, so no mode change may happen before setData.
        setupListeners();
        addView(view);
    }

    @SuppressLint("SetTextI18n")
    private void setupListeners() {
        // Maps the two radio ids to mode strings; any other id is ignored.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbCopper: {
                    switchExchangeType("use_copper");
                    break;
                }
                case R.id.rbCoin: {
                    switchExchangeType("use_coin");
                    break;
                }
                default:
                    break;
            }
        });

        // Always re-enables plus first, since lowering the count frees room below maxNum. It
        // decrements only while the field holds more than 1, or more than nine characters, where
        // the value is not parsed. At 1, or with an empty field, it disables itself and shows a
        // toast.
        numSubButton.setOnClickListener(v -> {
            if (Utility.canClick(200L)) {
                numAddButton.setBackgroundResource(R.drawable.exchange_add_bg);
                numAddButton.setEnabled(true);
                if (!TextUtils.isEmpty(numEdit.getText().toString())) {
                    if (numEdit.getText().toString().trim().length() > 9
                            || Integer.parseInt(numEdit.getText().toString()) > 1) {
                        numSubButton.setBackgroundResource(R.drawable.exchange_sub_bg);
                        numSubButton.setEnabled(true);
                        currentNum--;
                        // setText re-enters the TextWatcher, which re-parses currentNum and
                        // notifies the listener as well.
                        numEdit.setText(currentNum + "");
                    } else {
                        numSubButton.setBackgroundResource(R.drawable.exchange_sub_min_bg);
                        numSubButton.setEnabled(false);
                        ToastUtils.show(getContext(), "兑换数量不能小于1");
                    }
                } else {
                    numSubButton.setBackgroundResource(R.drawable.exchange_sub_min_bg);
                    numSubButton.setEnabled(false);
                    ToastUtils.show(getContext(), "请选择正确的兑换数量");
                }
            }
            // Runs even when Utility.canClick rejected the click, so the listener then gets the
            // unchanged count.
            if (null != numChangeListener) {
                numChangeListener.onNumChanged(currentNum);
            }
        });

        // Increments only while the field has at most nine characters and is below maxNum; e.g.
        // with maxNum 3 and a field of 3, plus is disabled and a toast is shown. An empty field
        // counts as 0 (set by the watcher) and goes to 1 without the maxNum check.
        numAddButton.setOnClickListener(v -> {
            if (Utility.canClick(200L)) {
                numSubButton.setBackgroundResource(R.drawable.exchange_sub_bg);
                numSubButton.setEnabled(true);
                if (!TextUtils.isEmpty(numEdit.getText().toString())) {
                    if (numEdit.getText().toString().trim().length() <= 9
                            && Integer.parseInt(numEdit.getText().toString()) < maxNum) {
                        numAddButton.setBackgroundResource(R.drawable.exchange_add_bg);
                        numAddButton.setEnabled(true);
                        currentNum++;
                        numEdit.setText(currentNum + "");
                    } else {
                        numAddButton.setBackgroundResource(R.drawable.exchange_add_max_bg);
                        numAddButton.setEnabled(false);
                        ToastUtils.show(getContext(), "超过最大兑换数量");
                    }
                } else {
                    numAddButton.setBackgroundResource(R.drawable.exchange_add_bg);
                    numAddButton.setEnabled(true);
                    currentNum++;
                    numEdit.setText(currentNum + "");
                }
            }
            if (null != numChangeListener) {
                numChangeListener.onNumChanged(currentNum);
            }
        });

        // Moves the cursor to the end on tap, so typed digits append.
        numEdit.setOnClickListener(v ->
                numEdit.setSelection(numEdit.getText().toString().length()));

        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ten or more digits may not fit an int, so parsing is skipped and currentNum
                // keeps its last value.
                if (s.toString().trim().length() > 9) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    currentNum = 0;
                } else {
                    currentNum = Integer.parseInt(s.toString());
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stops here, leaving the buttons and the listener untouched.
                if (TextUtils.isEmpty(s.toString())) {
                    currentNum = 0;
                    return;
                }
                if (s.toString().trim().length() > 9) {
                    return;
                }
                currentNum = Integer.parseInt(s.toString());
                // Out-of-range counts disable the matching button without changing the text, and
                // confirm rejects them later. In range, only plus is re-enabled, and minus keeps
                // its state.
                if (currentNum <= 0 || currentNum > maxNum) {
                    if (currentNum > maxNum) {
                        numAddButton.setBackgroundResource(R.drawable.exchange_add_max_bg);
                        numAddButton.setEnabled(false);
                    }
                    if (currentNum <= 0) {
                        numSubButton.setBackgroundResource(R.drawable.exchange_sub_min_bg);
                        numSubButton.setEnabled(false);
                    }
                } else {
                    numAddButton.setBackgroundResource(R.drawable.exchange_add_bg);
                    numAddButton.setEnabled(true);
                }
                if (null != numChangeListener) {
                    numChangeListener.onNumChanged(currentNum);
                }
            }
        });

        exchangeConfirm.setOnClickListener(v -> {
            // Accepts only 1..maxNum; e.g. when maxNum is 0, every count is rejected.
            if (currentNum > maxNum || currentNum <= 0) {
                ToastUtils.show(getContext(), "请输入正确的兑换数量");
                return;
            }
            if (null != numChangeListener) {
                // Reports the id of the target prop at propIndex, never that of the item spent.
                numChangeListener.onExchange(propModel.getProp_list().get(propIndex).getPrid(), currentNum, exchangeType);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void switchExchangeType(String type) {
        this.exchangeType = type;
        if ("use_copper".equals(exchangeType)) {
            // Copper mode: the total value of the source item (count × unit price) divided by the
            // target's unit price, truncated; e.g. 10 × 5 / 20 = 2.5 gives 2. Values are parsed as
            // doubles, so a non-numeric string throws NumberFormatException.
            maxNum = Double.valueOf(Double.parseDouble(propModel.getProp_list().get(0).getNum()) *
                    Double.parseDouble(propModel.getProp_list().get(0).getPrize()) /
                    Double.parseDouble(propModel.getProp_list().get(propIndex).getPrize())).intValue();
            balanceLayout.setVisibility(INVISIBLE);
            cooperExchangeLayout.setVisibility(VISIBLE);
            GlideHelper.loadImage(propImg1, propModel.getProp_list().get(0).getImg());
            propNum1Text.setText("×" + propModel.getProp_list().get(0).getNum());
            GlideHelper.loadImage(propImg2, propModel.getProp_list().get(propIndex).getImg());
            propNum2Text.setText("×" + propModel.getProp_list().get(propIndex).getNum());
            // The count starts at the maximum. The watcher fires for this text and may re-enable
            // plus, so plus is disabled after setText to leave it in its at-maximum state.
            numEdit.setText(maxNum + "");
            numAddButton.setBackgroundResource(R.drawable.exchange_add_max_bg);
            numAddButton.setEnabled(false);
        } else {
            // Coin mode: the remaining coins divided by the target's unit price, truncated; e.g.
            // 100 / 30 gives 3.
            maxNum = Double.valueOf(Double.parseDouble(propModel.getCoin_remain()) /
                    Double.parseDouble(propModel.getProp_list().get(propIndex).getPrize())).intValue();
            balanceLayout.setVisibility(VISIBLE);
            cooperExchangeLayout.setVisibility(GONE);
            GlideHelper.loadImage(propImg1, propModel.getProp_list().get(propIndex).getImg());
            propNum1Text.setText("×" + propModel.getProp_list().get(propIndex).getNum());
            exPropInfoText.setText(propModel.getProp_list().get(propIndex).getProp() + "单个价值:");
            coinRemainText.setText(propModel.getCoin_remain());
            propPriceText.setText(propModel.getProp_list().get(propIndex).getPrize());
            // Starting at 0 lets the watcher disable minus, while plus is re-enabled so the user
            // counts up.
            numEdit.setText("0");
            numAddButton.setBackgroundResource(R.drawable.exchange_add_bg);
            numAddButton.setEnabled(true);
        }
    }

    /**
     * Call this before the user can touch the radio group. It reapplies the current mode, so
     * calling it again after a switch keeps that mode.
     */
    public void setData(NumChangeListener listener, MyPropModel propModel, int propIndex) {
        this.numChangeListener = listener;
        this.propModel = propModel;
        this.propIndex = propIndex;
        switchExchangeType(exchangeType);
    }
}

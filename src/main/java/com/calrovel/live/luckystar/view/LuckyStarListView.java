/*
 * Shows at most two lucky-star entries in a vertical RecyclerView under a title image. An entry
 * leaves the list when it is tapped or when the adapter reports that its timer has ended. The view
 * and the adapter share one backing list: each change edits starList, hands it to the adapter
 * again and refreshes it. The title image is shown while entries exist and hidden once the list is
 * empty. A tap passes the model to the listener before the entry is removed.
 */
package com.calrovel.live.luckystar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrovel.live.R;
import com.calrovel.live.luckystar.adapter.LuckyStarListAdapter;
import com.galmeto.base.bean.luckystar.WrapLuckyStarModel;

import java.util.ArrayList;
import java.util.List;

public class LuckyStarListView extends RelativeLayout implements LifecycleObserver, BaseQuickAdapter.OnItemClickListener, LuckyStarListAdapter.TimeEndListener {
    private ImageView titleImage;
    private RecyclerView recyclerView;
    private LuckyStarListAdapter adapter;
    /**
     * Backing list handed to the adapter through setNewData. addModel keeps it at no more than two
     * entries.
     */
    private List<WrapLuckyStarModel> starList;
    private Context context;

    private LuckyStarViewListener viewListener;

    /**
     * Builds no child views and leaves starList, adapter and titleImage null, so every method that
     * uses them needs the two-argument constructor.
     */
    public LuckyStarListView(Context context) {
        super(context);
    }

    /**
     * Does nothing when the list is empty or when the position is negative. Otherwise it removes
     * the entry, resets the adapter data and hides the title once nothing is left.
     */
    private void removeItem(int position) {
        if (starList.size() > 0) {
            if (position < 0) {
                return;
            }

            starList.remove(position);
            adapter.setNewData(starList);
            adapter.notifyDataSetChanged();
            // Checks the adapter's data, which setNewData has just pointed at starList.
            if (adapter.getData().size() == 0) {
                titleImage.setVisibility(GONE);
            }
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LuckyStarListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setTimeEndListener(this);
    }

    /**
     * The layout is inflated without a parent and attached last. The adapter is created before
     * starList exists, so it shows no rows until addModel gives it the list.
     */
    public LuckyStarListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.layout_lucky_star_list, null);
        recyclerView = view.findViewById(R.id.rvLuckyStar);
        titleImage = view.findViewById(R.id.ivStarTitle);

        initAdapter();
        starList = new ArrayList<>();
        addView(view);
    }

    /**
     * Takes a new entry only while fewer than two are held. With two present, a third call is
     * dropped without notice. After an add the size is at least 1, so the title is always shown.
     */
    public void addModel(WrapLuckyStarModel model) {
        if (starList.size() < 2)  {
            starList.add(model);
            if (starList.size() > 0) {
                titleImage.setVisibility(VISIBLE);
            }
            if (adapter != null) {
                adapter.setNewData(starList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Clears the backing list and notifies the adapter, so the rows on screen go and the title is
     * hidden.
     */
    public void clearModels() {
        if (starList != null) {
            starList.clear();
            adapter.notifyDataSetChanged();
            titleImage.setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the entry from the field adapter, not from the parameter, using the position the
        // adapter reports.
        WrapLuckyStarModel model = (WrapLuckyStarModel) this.adapter.getData().get(position);
        if (model == null) {
            return;
        }
        if (viewListener != null) {
            viewListener.onStarSelected(model);
        }
        // Removal comes after the callback, so the listener gets the model while it is still in
        // the list.
        removeItem(position);
    }

    @Override
    public void onTimeEnd(int position) {
        // The adapter reports the row whose timer ran out, and it is removed like a tapped row.
        removeItem(position);
    }

    public void setViewListener(LuckyStarViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface LuckyStarViewListener {
        void onStarSelected(WrapLuckyStarModel model);
    }
}

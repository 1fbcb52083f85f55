package jsc.kit.component.swiperecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for JSCKit's pull-to-refresh list: a SwipeRefreshLayout around a RecyclerView with an
 * empty view laid over it. Pulling down reports onRefresh; scrolling to the end while load-more
 * is enabled reports onLoadMore once until loadMoreComplete.
 */
public class SwipeRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private OnCustomRefreshListener customRefreshListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;

    public SwipeRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        content.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(emptyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The pull starts only when the list itself is at its top, not when its wrapper is.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return emptyContainer.getVisibility() != VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (customRefreshListener != null) {
                    customRefreshListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreEnable && !loadingMore && !swipeRefreshLayout.isRefreshing()
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    if (customRefreshListener != null) {
                        customRefreshListener.onLoadMore();
                    }
                }
            }
        });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Rows arriving in the adapter hide the empty view again.
     */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hideEmptyViewIfFilled(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hideEmptyViewIfFilled(adapter);
            }
        });
    }

    private void hideEmptyViewIfFilled(RecyclerView.Adapter adapter) {
        if (adapter.getItemCount() > 0) {
            emptyContainer.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier empty view; it shows only through showEmptyViewIfNecessary.
     */
    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            emptyContainer.addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the empty view when the list has no rows, hides it otherwise.
     */
    public void showEmptyViewIfNecessary() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyContainer.setVisibility(empty && emptyContainer.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setCustomRefreshListener(OnCustomRefreshListener customRefreshListener) {
        this.customRefreshListener = customRefreshListener;
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Shows the spinner and reports onRefresh after the delay, as a pull would.
     */
    public void refreshDelay(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (customRefreshListener != null) {
                    customRefreshListener.onRefresh();
                }
            }
        }, delayMillis);
    }

    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public interface OnCustomRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}

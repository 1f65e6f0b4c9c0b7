// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x API), which no registry serves:
// a RecyclerView adapter that inflates the item layout and calls convert(helper, item), with an empty
// view, a load-more footer driven by a RequestLoadMoreListener, a load animation and item clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.chad.library.adapter.base.loadmore.LoadMoreView.STATUS_DEFAULT;
import static com.chad.library.adapter.base.loadmore.LoadMoreView.STATUS_END;
import static com.chad.library.adapter.base.loadmore.LoadMoreView.STATUS_FAIL;
import static com.chad.library.adapter.base.loadmore.LoadMoreView.STATUS_LOADING;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int LOADING_VIEW = 0x00000222;
    private static final int EMPTY_VIEW = 0x00000555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * An item click listener, given to setOnItemClickListener (its onItemClick runs when a row's view
     * is clicked) or to RecyclerView.addOnItemTouchListener (taps reach onSimpleItemClick, which calls
     * onItemClick). It is the touch listener too because, inside an adapter class, this member hides
     * the imported listener.OnItemClickListener, and the code there adds it as a touch listener.
     */
    public abstract static class OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            onItemClick(adapter, view, position);
        }
    }

    /** The context of the RecyclerView, set when the first holder is made. */
    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;
    private int autoLoadMoreSize = 1;
    private boolean openAnimation;
    private int lastAnimatedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the rows; a new list starts a new round of load-more. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loadMoreStatus = STATUS_DEFAULT;
        loadMoreEndGone = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /** Shown as the only row while there is no data. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void openLoadAnimation() {
        openAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Requests run on recyclerView's queue, after the layout pass that bound the last rows. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        notifyDataSetChanged();
    }

    /** Load-more is requested when one of the last {@code size} rows binds. */
    public void setAutoLoadMoreSize(int size) {
        autoLoadMoreSize = Math.max(1, size);
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnable != enable) {
            loadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return loadMoreStatus == STATUS_LOADING;
    }

    /** A page has arrived: the next time the last rows bind, the next page is requested. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer shows its end view, or goes away when {@code gone}. */
    public void loadMoreEnd(boolean gone) {
        loadMoreEndGone = gone;
        loadMoreStatus = STATUS_END;
        notifyDataSetChanged();
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (isFooterShown()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean isEmptyShown() {
        return emptyView != null && data.isEmpty();
    }

    private boolean isFooterShown() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty()
                && !(loadMoreStatus == STATUS_END && loadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return data.size() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        return position == data.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    int getItemLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            container.addView(emptyView);
            return createBaseViewHolder(container);
        }
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(loadMoreView.createView(parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreStatus == STATUS_FAIL) { // a tap on the failed footer retries
                        setLoadMoreStatus(STATUS_DEFAULT);
                    }
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder, loadMoreStatus);
            autoLoadMore(holder);
            return;
        }
        convert(holder, data.get(position));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onItemClickListener != null && pos >= 0 && pos < data.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        if (position >= data.size() - autoLoadMoreSize) {
            autoLoadMore(holder);
        }
    }

    /** Asks the listener for the next page once; the call waits until the current layout pass is over. */
    private void autoLoadMore(K holder) {
        if (!isFooterShown() || loadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreStatus == STATUS_LOADING && isFooterShown()) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        (recyclerView != null ? recyclerView : holder.itemView).post(request);
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        int viewType = holder.getItemViewType();
        if (openAnimation && viewType != EMPTY_VIEW && viewType != LOADING_VIEW && position > lastAnimatedPosition) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.4f, 1f);
            fadeIn.setDuration(300);
            holder.itemView.startAnimation(fadeIn);
            lastAnimatedPosition = position;
        }
    }

    /** Makes the holder class that the subclass names as K, or a BaseViewHolder when it names none. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass(getClass());
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }

    private static Class<?> findHolderClass(Class<?> type) {
        for (Class<?> c = type; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }
}

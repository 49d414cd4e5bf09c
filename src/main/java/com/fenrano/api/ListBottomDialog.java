/*
 * Shows a list in a bottom dialog, with a title bar, an optional top image, confirm and
 * continue-wait buttons, a loading panel that can replace the buttons, and a loading toast. The
 * caller sets an adapter (a subclass of the inner ListAdapter) with setAdapter and the items with
 * setItems, then calls showWithData. bindData copies the items into the adapter and, if they
 * differ from before, resizes the list and refreshes it. Item taps go to the ItemClickCallback.
 * The confirm button sets confirmClicked before hiding, so onDismissed calls onCancelled only for
 * other dismissals.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.AdapterScaleImageView;
import com.didi.sdk.view.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

public class ListBottomDialog<T> extends BottomDialogBase implements AdapterView.OnItemClickListener{

    /**
     * Lists with 6 or more items (count > 5.5) get a height of 5.5 item heights, so half of a row
     * shows at the bottom.
     */
    private static final float SCROLL_ITEM_THRESHOLD = 5.5f;

    /**
     * The caller's list; bindData copies it into the adapter on each bind.
     */
    private List<T> items;

    /**
     * For a new item view, bindView runs once; bindItem runs on every getView, including recycled
     * views.
     */
    public interface ItemBinder<T> {
        void bindView(View view, T data);
        void bindItem(T data);
    }

    public interface ItemClickCallback<T> {
        void onItemSelected(T result, View view);
    }

    /**
     * Raw type, so onItemClick passes the item as a plain Object.
     */
    ItemClickCallback itemClickCallback;

    /**
     * A non-static inner class, so instances need an enclosing dialog (dialog.new ListAdapter...).
     * Its T is its own type parameter, separate from the dialog's.
     */
    public abstract class ListAdapter<T> extends BaseAdapter {
        List<T> data;

        /**
         * Private, but bindData in the enclosing dialog calls it; this is the only place data is
         * set.
         */
        private void setData(List<T> data) {
            this.data = data;
        }

        public List<T> getItems() {
            return data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public T getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = getItem(position);
            ItemBinder holder;
            View itemView;
            // A recycled view reuses the ItemBinder stored in its tag. A new view gets a fresh
            // binder, one bindView call, and the binder stored as its tag.
            if (convertView != null) {
                itemView = convertView;
                holder = (ItemBinder) itemView.getTag();
            } else {
                itemView = createItemView(parent);
                holder = createViewHolder(itemView);
                holder.bindView(itemView, item);
                itemView.setTag(holder);
            }
            holder.bindItem(item);
            return itemView;
        }

        public int indexOf(T t) {
            // Returns 0 when data or t is null or t is absent, so 0 does not tell the first item
            // apart from a missing one.
            int index = data != null && t != null ? data.indexOf(t) : 0;
            return index != -1 ? index : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListAdapter<?> that = (ListAdapter<?>) o;

            // Two adapters of the same class are equal when their data lists are equal element by
            // element.
            return data.equals(that.data);

        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        protected abstract View createItemView(ViewGroup parent);

        protected abstract ItemBinder createViewHolder(View itemView);
    }

    private AdapterScaleImageView topImageView;
    protected RelativeLayout listContainer;
    protected ListView listView;
    private RelativeLayout loadingToastLayout;
    private TextView loadingToastText;

    private CommonTitleView titleView;
    private TextView confirmButton;
    private TextView continueWaitButton;

    private RelativeLayout loadingContainer;
    private RelativeLayout loadingLayout;
    private ImageView loadingCloseButton;
    private View lineUp;
    private View lineDown;

    private boolean confirmClicked = false;

    private RelativeLayout bottomLayout;

    public ListBottomDialog(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setLoadingState(boolean flag, View view) {
        // The loading panel replaces the bottom buttons only when the flag is true and a view is
        // given; any other call brings the buttons back.
        if (flag && view != null) {
            setLoadingContent(view);
            loadingLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void setLoadingContent(View view) {
        // Removes the previous loading view, so the container holds only one at a time.
        loadingContainer.removeAllViews();
        loadingContainer.addView(view);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.wait_rsp_basic_list_bottom_dialog, null);
        titleView = (CommonTitleView) contentView.findViewById(R.id.basic_list_title);
        listView = (ListView) contentView.findViewById(R.id.lv_basic_list);
        listView.setOnItemClickListener(this);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_basic_list_confirm);
        continueWaitButton = (TextView) contentView.findViewById(R.id.tv_basic_list_continue_wait);
        bottomLayout = (RelativeLayout) contentView.findViewById(R.id.rl_basic_list_bottom_dialog);
        loadingLayout = (RelativeLayout) contentView.findViewById(R.id.rl_basic_list_loading);
        loadingContainer = (RelativeLayout) contentView.findViewById(R.id.rl_loading_container);
        loadingCloseButton = (ImageView) contentView.findViewById(R.id.iv_loading_dialog_close);

        confirmButton.setOnClickListener(this);
        continueWaitButton.setOnClickListener(this);
        loadingCloseButton.setOnClickListener(this);
        // The title's close icon goes through onClick too, which hides the dialog.
        titleView.setCloseClickListener(this);
        lineUp = contentView.findViewById(R.id.view_line_up);
        lineDown = contentView.findViewById(R.id.view_line_down);
        loadingContainer = (RelativeLayout) contentView.findViewById(R.id.rl_loading_container);
        loadingToastLayout = (RelativeLayout) contentView.findViewById(R.id.rl_loading_toast);
        listContainer = (RelativeLayout) contentView.findViewById(R.id.rl_basic_list);
        loadingToastText = (TextView) contentView.findViewById(R.id.loading_toast_tv);
        topImageView = (AdapterScaleImageView) contentView.findViewById(R.id.basic_list_top_image_view);

        return contentView;
    }

    @Override
    protected void bindData(Object data) {
        // The argument is ignored. Both setAdapter and setItems must come before showWithData, or
        // nothing is bound.
        if (listView.getAdapter() == null || items == null) {
            return;
        }
        ListAdapter adapter = (ListAdapter) listView.getAdapter();
        List oriData = adapter.data;
        // A copy, so later changes to the caller's list do not reach the adapter until the next
        // bind.
        List newData = new ArrayList();
        newData.addAll(items);
        adapter.setData(newData);
        // On the first bind oriData is null, so the list is always resized. If [a,b] is shown and
        // [a,b] is bound again, nothing happens; binding [a,b,c] resizes and refreshes.
        if (!newData.equals(oriData)) {
            updateListHeight(listView, adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_close || id == R.id.iv_loading_dialog_close) {
            hide();
        } else if (id == R.id.tv_basic_list_confirm) {
            // Set before hide(), so the dismissal that follows does not call onCancelled.
            confirmClicked = true;
            onConfirm();
            hide();
        } else if (id == R.id.tv_basic_list_continue_wait) {
            // Does not set confirmClicked, so this close also leads to onCancelled.
            hide();
        }
    }

    @Override
    protected void onDismissed() {
        // Covers the close icons, continue-wait, outside taps and the back key.
        if (!confirmClicked) {
            onCancelled();
        }
    }

    protected void onCancelled() {
    }

    public void applyStyle() {
    }

    protected void onConfirm() {
    }

    public void setTopImage(String url, float scale) {
        // !(scale > 0) rejects zero, negative values and NaN.
        if (TextUtils.isEmpty(url) || !(scale > 0)) {
            topImageView.setVisibility(View.GONE);
            return;
        }
        topImageView.setVisibility(View.VISIBLE);
        topImageView.setScale(scale);
        topImageView.loadImage(url);
    }

    public void setConfirmBackground(int resId) {
        confirmButton.setBackgroundResource(resId);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setConfirmTypeface(Typeface typeface) {
        confirmButton.setTypeface(typeface);
    }

    public void setContinueWaitBackground(int resId) {
        continueWaitButton.setBackgroundResource(resId);
    }

    public void setContinueWaitTypeface(Typeface typeface) {
        continueWaitButton.setTypeface(typeface);
    }

    public void setContinueWaitTextColor(int color) {
        continueWaitButton.setTextColor(color);
    }

    public void setBottomLayoutBackground(int resId) {
        bottomLayout.setBackgroundResource(resId);
    }


    protected void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    public void setAdapter(ListAdapter<T> adapter) {
        if (adapter == null) {
            return;
        }
        listView.setAdapter(adapter);
    }

    // Lists longer than the threshold get a fixed height so they scroll; shorter ones wrap their content.
    protected void updateListHeight(ListView listView, ListAdapter<T> adapter) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // With 6 items one item view is measured; with 5 the list wraps its content.
        int maxItemHeight = adapter.getCount() > SCROLL_ITEM_THRESHOLD ?
                measureItemsHeight((ViewGroup) listView, adapter) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // A measured height of 0 falls back to WRAP_CONTENT.
        int maxHeight = maxItemHeight > 0 ? maxItemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Layout params are only set again when the height changes.
        if (params.height != maxHeight) {
            params.height = maxHeight;
            listView.setLayoutParams(params);
        }
    }

    // Measures one item view and returns the height of SCROLL_ITEM_THRESHOLD items.
    private int measureItemsHeight(ViewGroup listView, ListAdapter<T> adapter) {
        // A fresh item view with no data bound, so its height comes from the layout alone.
        View itemView = adapter.createItemView(listView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        int itemHeight = params != null && params.height > 0
                ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width spec 0 is UNSPECIFIED. A fixed item height becomes an EXACTLY spec; WRAP_CONTENT
        // becomes UNSPECIFIED.
        itemView.measure(0, ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), 0, itemHeight));
        // The cast truncates: a 45px item gives 247.5, stored as 247; a 48px item gives 264.
        return (int) (itemView.getMeasuredHeight() * SCROLL_ITEM_THRESHOLD);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = adapterView.getItemAtPosition(i);
        // Null items, or no callback, are skipped silently.
        if (item != null && null != itemClickCallback) {
            itemClickCallback.onItemSelected(item, view);
        }
    }

    public void showLoadingToast(String content){
        loadingToastLayout.setVisibility(View.VISIBLE);
        startLoading();
        setLoadingToastText(content);
    }

    public void hideLoadingToast(){
        loadingToastLayout.setVisibility(View.GONE);
    }

    private void setLoadingToastText(String content){
        // An empty string keeps the text shown before.
        if(!TextUtils.isEmpty(content)){
            loadingToastText.setText(content);
        }
    }

    private void startLoading(){

    }

    public void setTitleMaxLine(int titleMaxLine) {
        titleView.setTitleMaxLine(titleMaxLine);
    }

    public void setTitle(String title) {
        titleView.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        titleView.setSubTitle(subTitle, 0);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setContinueWaitText(String text) {
        continueWaitButton.setText(text);
        // Setting the text also makes the continue-wait button visible.
        continueWaitButton.setVisibility(View.VISIBLE);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setLineUpMargin(int topMargin) {
        RelativeLayout.LayoutParams lineUpParam = (RelativeLayout.LayoutParams) lineUp.getLayoutParams();
        // topMargin is in dp and is converted to pixels here.
        lineUpParam.topMargin = DensityUtil.dp2px(mContext, topMargin);
        lineUp.setLayoutParams(lineUpParam);
    }

    public void hideLines() {
        lineUp.setVisibility(View.GONE);
        lineDown.setVisibility(View.GONE);
    }

    public void hideLineDown() {
        lineDown.setVisibility(View.GONE);
    }

    public void setSubTitleTopMargin(int subTitleTopMargin) {
        titleView.setSubTitleTopMargin(subTitleTopMargin);
    }
}

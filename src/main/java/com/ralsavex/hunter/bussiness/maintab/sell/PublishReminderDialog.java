/*
 * Shows a dialog with a title, two vertical lists (icon-and-text content rows and plain reminder
 * lines) and confirm and close buttons. It is registered by DialogDataType under the name
 * publishReminderDialog. bindView looks up the views and attaches the two inner adapters.
 * initViews then copies a PublishReminderDialogVo from the config through bindData and calls
 * refreshViews. The adapters read the dialog's contents and reminders fields directly, so every
 * replacement of those fields has to be followed by a notify. The confirm button opens jumpUrl and
 * closes the dialog; the close button only closes it.
 */
package com.ralsavex.hunter.bussiness.maintab.sell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.PublishReminderDialogVo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.util.FrescoImageUtils;
import lib.base.ui.image.ImageUtils;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

import java.util.ArrayList;

/**
 * Description : 发布预判信弹窗
 *
 */
@DialogDataType(name = "publishReminderDialog")
public class PublishReminderDialog extends BaseDialog<Object> implements View.OnClickListener {

    /**
     * 预判信内容RV列表
     */
    private RecyclerView contentList;

    /**
     * 预判信reminder文字列表
     */
    private RecyclerView reminderList;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 按钮
     */
    private TextView confirmButton;

    /**
     * 预判信内容RV adapter
     */
    private MyContentAdapter contentAdapter = new MyContentAdapter();

    /**
     * 预判信reminder文字 adapter
     */
    private MyReminderAdapter reminderAdapter = new MyReminderAdapter();

    /**
     * Its only action is to dismiss the dialog.
     */
    private ImageView closeButton;

    /**
     * These start as empty lists so the adapters have a list to count before any data is bound.
     * bindData replaces them together with the strings below.
     */
    private ArrayList<PublishReminderDialogVo.ContentItem> contents = new ArrayList<>();
    private ArrayList<String> reminders = new ArrayList<>();
    private String title;
    private String buttonDesc;
    private String jumpUrl;

    /**
     * Both lists are notified because bindData swapped the lists they read. titleView and
     * confirmButton must already be set by bindView.
     */
    private void refreshViews() {
        contentAdapter.notifyDataSetChanged();
        reminderAdapter.notifyDataSetChanged();
        titleView.setText(this.title);
        confirmButton.setText(this.buttonDesc);
    }


    @Override
    public void initViews() {
        // With no config, or with data of another type, the dialog keeps its empty lists and unset
        // texts.
        if (getConfig() == null || !(getConfig().getData() instanceof PublishReminderDialogVo)) {
            return;
        }
        bindData((PublishReminderDialogVo) getConfig().getData());
        refreshViews();
    }

    @Override
    public void bindView(BaseDialog<Object> baseDialog, @NonNull View rootView) {
        // The confirm and close buttons share this dialog as their listener, and onClick tells
        // them apart by view id.
        titleView = rootView.findViewById(R.id.title);
        confirmButton = rootView.findViewById(R.id.bk3);
        confirmButton.setOnClickListener(this);
        contentList = rootView.findViewById(R.id.b0b);
        reminderList = rootView.findViewById(R.id.b0w);
        closeButton = rootView.findViewById(R.id.a6x);
        closeButton.setOnClickListener(this);

        // Each list gets its own vertical LinearLayoutManager, built from the activity supplied by
        // resourceUtils.
        LinearLayoutManager contentLayout = new LinearLayoutManager(
                UtilsRegistry.resourceUtils.getActivity());
        contentLayout.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(contentLayout);
        contentList.setAdapter(contentAdapter);


        LinearLayoutManager reminderLayout = new LinearLayoutManager(
                UtilsRegistry.resourceUtils.getActivity());
        reminderLayout.setOrientation(RecyclerView.VERTICAL);
        reminderList.setLayoutManager(reminderLayout);
        reminderList.setAdapter(reminderAdapter);
    }

    /**
     * A null vo leaves the earlier values in place. The lists are taken by reference and cast to
     * ArrayList, so the vo's lists must be ArrayLists.
     */
    public void bindData(PublishReminderDialogVo vo) {
        if (vo != null) {
            this.contents = (ArrayList<PublishReminderDialogVo.ContentItem>) vo.getContents();
            this.reminders = (ArrayList<String>) vo.getRemind();
            this.title = vo.getTitle();
            this.buttonDesc = vo.getButtonDesc();
            this.jumpUrl = vo.getJumpUrl();
        }
    }


    /**
     * An inner, non-static class, so it can read the dialog's contents field at bind time.
     */
    public class MyContentAdapter extends RecyclerView.Adapter {

        private MyContentAdapter() {}

        /**
         * When the icon URL is empty the image is cleared. Holders are recycled, so without this a
         * row with no icon would show the image of an earlier row.
         */
        public void bindContent(@NonNull MyContentHolder holder, int position) {
            PublishReminderDialogVo.ContentItem item = UtilsRegistry.collectionUtils
                    .getItem(contents, position);
            if (item != null) {
                holder.contentView.setText(item.getContent());
                if (!UtilsRegistry.stringUtils.isEmpty(item.getIcon(), true)) {
                    FrescoImageUtils.setImageUrl(
                            holder.icon,
                            ImageUtils.convertImageUrl(item.getIcon(), 0));
                } else {
                    holder.icon.setImageDrawable(null);
                }
            }
        }

        @NonNull
        public MyContentHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only for its layout params.
            View root = LayoutInflater.from(WebCookieUtils.getAppContext())
                    .inflate(R.layout.wz, parent, false);
            MyContentHolder holder = new MyContentHolder(root);
            return holder;
        }

        @Override
        public int getItemCount() {
            return UtilsRegistry.collectionUtils.getSize(contents);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder in this adapter returns only
            // MyContentHolder.
            bindContent((MyContentHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            return createContentHolder(parent, viewType);
        }
    }

    public class MyReminderAdapter extends RecyclerView.Adapter {

        private MyReminderAdapter() {}

        /**
         * A null entry leaves the holder's text as it was.
         */
        public void bindReminder(@NonNull MyRemindHolder holder, int position) {
            String reminder = UtilsRegistry.collectionUtils
                    .getItem(reminders, position);
            if (reminder != null) {
                holder.textView.setText(reminder);
            }
        }

        @NonNull
        public MyRemindHolder createReminderHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(WebCookieUtils.getAppContext())
                    .inflate(R.layout.x1, parent, false);
            MyRemindHolder holder = new MyRemindHolder(root);
            return holder;
        }

        @Override
        public int getItemCount() {
            return UtilsRegistry.collectionUtils.getSize(reminders);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // As with the content list, only MyRemindHolder is ever created here.
            bindReminder((MyRemindHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            return createReminderHolder(parent, viewType);
        }
    }

    /**
     * Looks up the icon and text views once per row view, so that binding reuses them.
     */
    public static class MyContentHolder extends RecyclerView.ViewHolder {

        private ZZSimpleDraweeView icon;

        private TextView contentView;

        public MyContentHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.a0v);
            contentView = itemView.findViewById(R.id.ng);
        }
    }

    public static class MyRemindHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public MyRemindHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.aw7);
        }
    }

    @Override
    public void onClick(View view) {
        // The tracking call runs before the id check, so a click on either button is recorded.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        if (view.getId() == R.id.bk3) {
            // Routes jumpUrl from the current activity first and only then dismisses, so
            // navigation starts while the activity is still current.
            RouteHelper.fromUrl(jumpUrl).navigate(UtilsRegistry.resourceUtils.getActivity());
            dismissDialog();
        } else if (view.getId() == R.id.a6x) {
            dismissDialog();
        }
    }

    @Override
    public int getLayoutId() {
        // The dialog layout whose child ids bindView looks up.
        return R.layout.x0;
    }
}

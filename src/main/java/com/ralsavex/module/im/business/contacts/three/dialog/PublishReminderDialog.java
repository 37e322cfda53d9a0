/*
 * Shows a dialog with a title, a list of content rows that may have icons, a list of reminder
 * strings, a confirm button that routes to a URL, and a close icon. bindView finds the views and
 * attaches the two adapters. initViews then copies the data from the dialog config into fields and
 * refreshes the views. Both adapters are inner classes that read the dialog's contents and
 * reminders fields directly, so replacing those lists only shows on screen after
 * notifyDataSetChanged. Each handled click ends in dismissDialog.
 */
package com.ralsavex.module.im.business.contacts.three.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.module.im.business.contacts.three.vo.PublishReminderDialogVo;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

import java.util.ArrayList;

@DialogDataType(name = "publishReminderDialog")
public class PublishReminderDialog extends BaseDialog<Object> implements View.OnClickListener{

    private TextView titleView;
    private TextView confirmButton;
    private ImageView closeView;
    private RecyclerView contentRecycler;
    private RecyclerView reminderRecycler;
    /**
     * The adapters are created along with the dialog, so bindView can attach them before any data
     * arrives; until then both lists are empty and show no rows.
     */
    private MyContentAdapter contentAdapter = new MyContentAdapter();
    private MyReminderAdapter reminderAdapter = new MyReminderAdapter();
    private ArrayList<PublishReminderDialogVo.ContentItem> contents = new ArrayList<>();
    private ArrayList<String> reminders = new ArrayList<>();
    private String title;
    private String buttonDesc;
    /**
     * The route opened by the confirm button stays null until setDialogData supplies one.
     */
    private String jumpUrl;


    @Override
    public int getLayoutId() {
        return R.layout.im_publish_reminder_dialog_layout;
    }

    @Override
    public void initViews() {
        // Data is applied only when the config carries a PublishReminderDialogVo. Any other
        // payload keeps the empty lists, and the title and button text are never set.
        if (getConfig() != null && getConfig().getData() instanceof PublishReminderDialogVo) {
            setDialogData((PublishReminderDialogVo) getConfig().getData());
            refreshViews();
        }
    }

    /**
     * Needs the views found in bindView, so it may run only after bindView has run.
     */
    private void refreshViews() {
        contentAdapter.notifyDataSetChanged();
        reminderAdapter.notifyDataSetChanged();
        titleView.setText(title);
        confirmButton.setText(buttonDesc);
    }

    @Override
    public void bindView(BaseDialog<Object> dialog, @NonNull View currentView) {
        titleView = currentView.findViewById(R.id.title);
        confirmButton = currentView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        contentRecycler = currentView.findViewById(R.id.rv_content);
        reminderRecycler = currentView.findViewById(R.id.rv_reminder);
        closeView = currentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // Each RecyclerView gets its own vertical LinearLayoutManager, because a layout manager
        // can be attached to only one RecyclerView at a time.
        LinearLayoutManager llm1 = new LinearLayoutManager(ServiceLocator.appUtil().getTopContext());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(llm1);
        contentRecycler.setAdapter(contentAdapter);
        LinearLayoutManager llm2 = new LinearLayoutManager(ServiceLocator.appUtil().getTopContext());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        reminderRecycler.setLayoutManager(llm2);
        reminderRecycler.setAdapter(reminderAdapter);
    }

    /**
     * Swaps in the VO's lists by reference without copying them, and leaves every field unchanged
     * when given null. The casts expect the VO to return ArrayList instances. Data set after
     * initViews only appears once the adapters are notified, which here only refreshViews does.
     */
    public void setDialogData(PublishReminderDialogVo dialogData) {
        if (dialogData != null) {
            this.contents = (ArrayList<PublishReminderDialogVo.ContentItem>) dialogData.getContents();
            this.reminders = (ArrayList<String>) dialogData.getRemind();
            this.title = dialogData.getTitle();
            this.buttonDesc = dialogData.getButtonDesc();
            this.jumpUrl = dialogData.getJumpUrl();
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm routes to jumpUrl from the top activity context and then dismisses. Close only
        // dismisses, and any other view is ignored.
        if (v.getId() == R.id.tv_confirm) {
            RouteHelper.fromUrl(jumpUrl).navigate(ServiceLocator.appUtil().getTopContext());
            dismissDialog();
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
        }
    }

    /**
     * Non-static so it can read the outer contents field; both the row count and each item come
     * from that field at the time of the call.
     */
    public class MyContentAdapter extends RecyclerView.Adapter {

        private MyContentAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createContentHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindContentItem((MyContentHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return ServiceLocator.listUtil().getSize(contents);
        }

        @NonNull
        public MyContentHolder createContentHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyContentHolder(LayoutInflater.from(ServiceLocator.appUtil().getContext()).inflate(R.layout.im_publish_reminder_dialog_content_item, parent, false));
        }

        public void bindContentItem(@NonNull MyContentHolder remindHolder, int position) {
            // A null item leaves the row's views untouched.
            PublishReminderDialogVo.ContentItem contentItem = ServiceLocator.listUtil().getItem(contents, position);
            if (contentItem != null) {
                remindHolder.contentText.setText(contentItem.getContent());
                // A blank icon URL clears the image view.
                if (!ServiceLocator.stringUtil().isEmpty(contentItem.getIcon(), true)) {
                    FrescoImageUtils.setImageUrlNoAutoPlay(remindHolder.icon, FrescoImageUtils.resizeUrl(contentItem.getIcon(), 0));
                } else {
                    remindHolder.icon.setImageURI((String) null);
                }
            }
        }
    }

    /**
     * A static holder that keeps the icon and text views, so binding needs no further view
     * lookups.
     */
    public static class MyContentHolder extends RecyclerView.ViewHolder {

        private ZZSimpleDraweeView icon;
        private TextView contentText;

        public MyContentHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Works the same way as the content adapter, but for plain reminder strings read from the
     * outer reminders field.
     */
    public class MyReminderAdapter extends RecyclerView.Adapter {

        private MyReminderAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createRemindHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRemindItem((MyRemindHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return ServiceLocator.listUtil().getSize(reminders);
        }

        @NonNull
        public MyRemindHolder createRemindHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyRemindHolder(LayoutInflater.from(ServiceLocator.appUtil().getContext()).inflate(R.layout.im_publish_reminder_dialog_remind_item, parent, false));
        }

        public void bindRemindItem(@NonNull MyRemindHolder remindHolder, int position) {
            String remindItem = ServiceLocator.listUtil().getItem(reminders, position);
            if (remindItem != null) {
                remindHolder.remindText.setText(remindItem);
            }
        }
    }

    /**
     * Keeps the single reminder text view of a row.
     */
    public static class MyRemindHolder extends RecyclerView.ViewHolder {

        private TextView remindText;

        public MyRemindHolder(@NonNull View itemView) {
            super(itemView);
            remindText = itemView.findViewById(R.id.remind);
        }
    }
}
